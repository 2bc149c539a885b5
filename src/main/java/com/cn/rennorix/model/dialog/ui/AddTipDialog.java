/*
 * Bottom-anchored dialog offering three fixed tip amounts or a custom amount typed into a field.
 * selectView remembers the single highlighted option. Tapping a preset selects it and takes focus
 * off the field, while focusing or typing in the field selects the custom option. The left button
 * turns the selection into a BigDecimal for OnPriceSelectListener through setResult and closes the
 * dialog; the right button only closes it.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.RegexUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.edittext.AmoutEdittext;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

import java.math.BigDecimal;

public class AddTipDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_add_tip_other)
    AmoutEdittext etAddTipOther;
    @BindView(R.id.btn_add_tip_5)
    LinearLayout btnAddTip5;
    @BindView(R.id.btn_add_tip_10)
    LinearLayout btnAddTip10;
    @BindView(R.id.btn_add_tip_15)
    LinearLayout btnAddTip15;
    @BindView(R.id.btn_add_tip_other)
    LinearLayout btnAddTipOther;
    @BindView(R.id.btn_left)
    CustomTextView btnLeft;
    @BindView(R.id.btn_right)
    CustomTextView btnRight;
    private OnPriceSelectListener onPriceSelectListener;
    /**
     * The highlighted option row, or null before any choice; each change unselects the previous
     * row first so only one row is selected.
     */
    private View selectView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        etAddTipOther.setMaxNum(200);
        // Gaining focus highlights the custom option, and losing focus changes nothing, so preset
        // taps reset the selection themselves.
        etAddTipOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectView != null) {
                        selectView.setSelected(false);
                    }
                    btnAddTipOther.setSelected(true);
                    selectView = btnAddTipOther;
                }
            }
        });
    }

    public AddTipDialog(Context context) {
        super(context);
    }


    public void setOnPriceSelectListener(OnPriceSelectListener onPriceSelectListener) {
        this.onPriceSelectListener = onPriceSelectListener;
    }

    /**
     * Fires before each edit, so even the first keystroke in the field selects the custom option.
     */
    @OnTextChanged(value = R.id.et_add_tip_other, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        if (selectView != null) {
            selectView.setSelected(false);
        }
        btnAddTipOther.setSelected(true);
        selectView = btnAddTipOther;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_tip;
    }

    @OnClick({R.id.btn_left, R.id.btn_right,
            R.id.btn_add_tip_5, R.id.btn_add_tip_10, R.id.btn_add_tip_15, R.id.btn_add_tip_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // When ClickUtils.check reports true for this id, the tap is ignored and the
                // dialog stays open.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                setResult();
                dismiss();
                break;
            case R.id.btn_right:
                dismiss();
                break;
            case R.id.btn_add_tip_5:
                if (selectView != null) {
                    selectView.setSelected(false);
                }
                // Clearing focus stops the field holding focus while a preset is highlighted; when
                // focus returns to the field, the custom option is selected again.
                etAddTipOther.clearFocus();
                btnAddTip5.setSelected(true);
                selectView = btnAddTip5;
                break;
            case R.id.btn_add_tip_10:
                if (selectView != null) {
                    selectView.setSelected(false);
                }
                etAddTipOther.clearFocus();
                btnAddTip10.setSelected(true);
                selectView = btnAddTip10;
                break;
            case R.id.btn_add_tip_15:
                if (selectView != null) {
                    selectView.setSelected(false);
                }
                etAddTipOther.clearFocus();
                btnAddTip15.setSelected(true);
                selectView = btnAddTip15;
                break;
            case R.id.btn_add_tip_other:
                if (selectView != null) {
                    selectView.setSelected(false);
                }
                btnAddTipOther.setSelected(true);
                selectView = btnAddTipOther;
                break;
        }
    }

    /**
     * With no listener or no selection, nothing is reported, and the dialog still closes
     * afterwards.
     */
    private void setResult() {
        if (onPriceSelectListener == null) {
            return;
        }
        if (selectView != null) {
            if (selectView == btnAddTip5) {
                onPriceSelectListener.onPriceSelect(new BigDecimal("5"));
            } else if (selectView == btnAddTip10) {
                onPriceSelectListener.onPriceSelect(new BigDecimal("10"));
            } else if (selectView == btnAddTip15) {
                onPriceSelectListener.onPriceSelect(new BigDecimal("15"));
            } else if (selectView == btnAddTipOther) {
                // The custom text must be an integer or decimal with an optional sign and digits
                // on both sides of any point. For example, "12.5" and "-3" pass, while ".5" and
                // "12." do not, and text that fails reports nothing.
                if (RegexUtils.isMatch("^[\\-\\+]?[0-9]+(\\.[0-9]+)?$", etAddTipOther.getText().toString().trim())) {
                    onPriceSelectListener.onPriceSelect(new BigDecimal(etAddTipOther.getText().toString().trim()));
                }
            }
        }

    }

    /**
     * Receives the chosen tip amount once, when the left button confirms a valid selection.
     */
    public interface OnPriceSelectListener {
        void onPriceSelect(BigDecimal price);
    }
}
