/*
 * A PIN-style entry made of a full-size hidden EditText under a row of equal-width TextView cells
 * with thin divider views between them, one cell per digit. The constructors build nothing;
 * initStyle creates the EditText and the cells, and the other methods use those objects. After
 * each edit, afterTextChanged copies the text into the cells through initDatas. It then reports
 * onFinish once the length reaches pwdlength, and onEditing otherwise.
 */
package com.cn.rennorix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PayPwdEditText extends RelativeLayout {
    private Context context;
    private EditText editText;
    private OnTextFinishListener onTextFinishListener;
    private TextView[] textViews;
    /**
     * Stays 6 until initStyle sets it. The length filter and the cell loops in clearText and
     * initDatas all read it.
     */
    private int pwdlength = 6;
    private LinearLayout linearLayout;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * @param backResId   edit和showinput整体的背景
     * @param itemBackGround  itemtextview的背景
     * @param length      密码的长度
     * @param strokeWidth itemtextview之间的竖线，线的宽度（单位dp）
     */
    public void initStyle(int backResId,int itemBackGround, int length, float strokeWidth, int color, int textColor,
        int textSize) {
        pwdlength = length;
        // The EditText is added before the cell row, so the row is drawn over it.
        initEdit(backResId);
        initShowInput(backResId,itemBackGround, length, strokeWidth, color, textColor, textSize);
    }

    private void initEdit(int backResId) {
        editText = new EditText(context);
        editText.setBackgroundResource(backResId);
        editText.setCursorVisible(false);
        // A text size of 0 keeps typed digits invisible in the EditText, so they are seen only in
        // the cells.
        editText.setTextSize(0);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps input at pwdlength. Because initStyle passes the same length to
        // initShowInput, every index initDatas writes stays inside textViews.
        editText.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(pwdlength)
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CharSequence cs = editText.getText();
                // Moving the selection to the end before each change makes typing append and
                // deleting remove from the end.
                Selection.setSelection((Editable) cs, cs.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                initDatas(s);
                // Example with pwdlength 6: the sixth digit triggers onFinish with all six, and
                // deleting one then triggers onEditing with five.
                if (s.length() == pwdlength) {
                    // 输入完毕的回调
                    if (null != onTextFinishListener) {
                        onTextFinishListener.onFinish(s.toString().trim());
                    }
                } else {
                    if (null != onTextFinishListener) {
                        onTextFinishListener.onEditing(s.toString().trim());
                    }
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        // -1 equals RelativeLayout.TRUE, which turns the bottom alignment on.
        params.addRule(ALIGN_PARENT_BOTTOM, -1);
        addView(editText, params);
    }

    /**
     * @param backResId   edit和showinput整体的背景
     * @param itemBackGround  itemtextview的背景
     * @param length      密码的长度
     * @param strokeWidth itemtextview之间的竖线，线的宽度（单位dp）
     */
    public void initShowInput(int backResId,int itemBackGround, int length, float strokeWidth, int color, int textColor,
        int textSize) {
        linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(backResId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout);

        textViews = new TextView[length];

        // Each cell has width 0 and weight 1, so the cells split the space left after the
        // fixed-width dividers equally.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        itemParams.weight = 1;
        itemParams.gravity = Gravity.CENTER;

        // The divider width arrives in dp and is converted to pixels here.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
            PayPwdEditText.dip2px(context, strokeWidth),
            LayoutParams.MATCH_PARENT);
        for (int i = 0; i < textViews.length; i++) {
            TextView tv = new TextView(context);
            // -1 means no per-cell background.
            if (itemBackGround!=-1){
                tv.setBackgroundResource(itemBackGround);
            }
            tv.setGravity(Gravity.CENTER);
            textViews[i] = tv;
            textViews[i].setTextSize(textSize);
            // textColor and color are color resource ids resolved here, not ARGB values.
            textViews[i].setTextColor(context.getResources().getColor(textColor));
            textViews[i].setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            linearLayout.addView(tv, itemParams);

            // For length 6 this adds 6 cells and 5 dividers, 11 children in all.
            if (i < textViews.length - 1) {// 最后一个不需要竖线
                View view = new View(context);
                view.setBackgroundColor(context.getResources().getColor(color));
                linearLayout.addView(view, viewParams);
            }
        }
    }

    /**
     * 设置输入的文字是否是密码格式的
     */
    public void setShowPwd(boolean enable) {
        int i = 0;
        for (int j = textViews.length; i < j; i++) {
            // true masks each cell's digit with a dot; false shows it, with
            // HideReturnsTransformationMethod hiding only line breaks.
            if (enable) {
                // 设置是否显示明文
                textViews[i].setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                textViews[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    /**
     * 设置输入法的类型
     */
    public void setInputType(int type) {
        int i = 0;
        for (int j = textViews.length; i < j; i++) {
            textViews[i].setInputType(type);
        }
    }

    /**
     * 清除内容
     */
    public void clearText() {
        // Clearing the EditText also fires afterTextChanged, which blanks the cells and reports
        // onEditing with an empty string before the loop below runs.
        editText.setText("");
        for (int i = 0; i < pwdlength; i++) {
            textViews[i].setText("");
        }
    }

    /**
     * 输入完毕的回调
     */
    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * 输入的动态数据
     */
    public void initDatas(Editable s) {
        // Example with pwdlength 6 and input "123": cells 0 to 2 get 1, 2 and 3, and cells 3 to 5
        // are blanked.
        if (s.length() > 0) {
            int inputLength = s.length();
            for (int i = 0; i < pwdlength; i++) {
                if (i < inputLength) {
                    for (int j = 0; j < inputLength; j++) {
                        char ch = s.charAt(j);
                        String str = String.valueOf(ch);
                        textViews[j].setText(str);
                    }
                } else {
                    textViews[i].setText("");
                }
            }
        } else {
            for (int i = 0; i < pwdlength; i++) {
                textViews[i].setText("");
            }
        }
    }

    public String getPwdText() {
        if (editText != null) {
            // Returns an empty string if initStyle has not run yet.
            return editText.getText().toString().trim();
        } else {
            return "";
        }
    }

    // 屏幕适配，dp 转为 px
    public static int dip2px(Context ctx, float f) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1 dp at density
        // 2.75 gives 3.25, which becomes 3.
        return (int) (0.5F + f * ctx.getResources().getDisplayMetrics().density);
    }

    public interface OnTextFinishListener {
        //输入完毕回调
        void onFinish(String str);

        //输入中实时返回
        void onEditing(String str);
    }

    /**
     * 设置焦点
     */
    public void setFocus() {
        editText.requestFocus();
        editText.setFocusable(true);
        showKeyBord(editText);
    }

    /**
     * 弹出软键盘
     */
    public  void showKeyBord(View view){
        InputMethodManager imm = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is closed explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
