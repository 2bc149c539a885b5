/*
 * Amount input field checked twice: the CashierInputFilter installed in the constructor rejects
 * single edits, and afterTextChanged re-checks the whole text. When a rule fails, afterTextChanged
 * restores the copy that beforeTextChanged saved in bValue. setMaxNum and setPointLength set
 * limits for both checks.
 */
package com.cn.brisarex.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.RegexUtils;

public class AmoutEdittext extends AppCompatEditText implements TextWatcher {

    /**
     * Optional sign, digits, then an optional point with digits: "12.5" matches, "12." does not.
     */
    public static final String REGEX_FLOAT = "^[\\-\\+]?[0-9]+(\\.[0-9]+)?$";
    private CashierInputFilter inputFilter;
    private String bValue;
    private float MAX_VALUE = 10000;


    public AmoutEdittext(Context context) {
        this(context, null);
        addTextChangedListener(this);
    }

    public AmoutEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AmoutEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputFilter = new CashierInputFilter();
        bValue = "";

        addTextChangedListener(this);
        setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Appends the new filters after those already installed instead of replacing them.
        InputFilter[] blockFilters = this.getFilters();
        InputFilter[] inputFilters = new InputFilter[blockFilters.length + filters.length];
        int index = 0;
        for (int i = 0; i < blockFilters.length; i++) {
            inputFilters[index] = blockFilters[i];
            index++;
        }
        for (int i = blockFilters.length; i < blockFilters.length + filters.length; i++) {
            inputFilters[index] = filters[i - blockFilters.length];
            index++;
        }
        super.setFilters(inputFilters);
    }

    public void setMaxNum(float num) {
        MAX_VALUE = num;
        if (inputFilter != null) {
            // The filter's limit is static, so this changes it for every CashierInputFilter.
            CashierInputFilter.setMaxValue(num);
        }
    }

    public void setPointLength(int length) {
        if (inputFilter != null) {
            CashierInputFilter.setPointerLength(length);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        bValue = this.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(getText().toString())) {
            String vaule = getText().toString();
            boolean ismatch = RegexUtils.isMatch(REGEX_FLOAT, vaule);
            if (!ismatch) {
                // Clearing re-enters afterTextChanged with empty text, which the isEmpty check
                // skips.
                this.setText("");
                return;
            }

            // Rolls back a TYPE_CLASS_NUMBER text starting with "0", or any text starting with "."
            // or "00" or above MAX_VALUE. With the default 10000, typing a fifth 9 after "9999"
            // restores "9999".
            if ((this.getInputType() == InputType.TYPE_CLASS_NUMBER) && vaule.startsWith("0") || vaule.startsWith(".") || vaule.startsWith("00") || (Float.parseFloat(getText().toString()) > MAX_VALUE)) {
                this.setText(bValue);
                // Keeps the cursor at the end of the restored text.
                this.setSelection(this.getText().toString().length());
            }
        }
    }


}
