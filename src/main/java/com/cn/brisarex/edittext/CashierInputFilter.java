/*
 * Rejects an edit by returning "" when the text it would produce starts with "." or "00", fails
 * the pattern, has more than POINTER_LENGTH decimals, or exceeds a non-zero MAX_VALUE. Both limits
 * are static and so shared by every instance.
 */
package com.cn.brisarex.edittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;

public class CashierInputFilter implements InputFilter {

    private static final String POINTER = ".";
    private static int POINTER_LENGTH = 2;
    private static float MAX_VALUE;
    private static final String match = "[0-9]+\\.?[]0-9]*";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //整个输入框的文字
        String input = source.toString();
        String wholeText = dest.toString();
        // An empty source means a deletion; returning "" lets it through unchanged.
        if (TextUtils.isEmpty(input)) {//如果删除了，则不做过滤
            return "";
        }

        // The candidate text is dest with the range dstart to dend replaced by the input.
        String result = new StringBuffer(dest).replace(dstart, dend, input).toString();


        if (result.startsWith(POINTER) || result.startsWith("00")) {//保持一个0，如果是小数点开头不允许输入
            return "";
        } else {
            if (RegexUtils.isMatch(match, result)) { //匹配验证
                if (result.contains(POINTER)) {//限制小数位数
                    int pointerIndex = result.indexOf(POINTER);
                    // Digits after the point: "12.345" gives 6 - 2 - 1 = 3, which is over the
                    // default 2, so the edit is rejected.
                    int length = result.length() - pointerIndex - 1;
                    if (length > POINTER_LENGTH) {
                        return "";
                    }
                }

                // Zero, the initial value, means no upper limit.
                if (MAX_VALUE != 0) {//最大值限制
                    float value = Float.parseFloat(result);
                    if (value > MAX_VALUE) {
                        return "";
                    }
                }
            } else {
                return "";
            }
        }

        return source;
    }

    public static void setMaxValue(float value) {
        MAX_VALUE = value;
    }

    public static void setPointerLength(int length) {
        POINTER_LENGTH = length;
    }
}
