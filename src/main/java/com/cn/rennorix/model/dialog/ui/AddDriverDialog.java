/*
 * Dialog that collects a phone number and hands it to a registered OnConfirmDriver callback when
 * the user confirms. Both buttons close the dialog.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class AddDriverDialog extends BaseDialog {
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.user_phone)
    FileterEdittext userPhone;
    @BindView(R.id.btn_confirm)
    CustomTextView btnConfirm;
    private OnConfirmDriver onConfirmDriver;

    public AddDriverDialog(Context context) {
        super(context);
    }

    public void setOnConfirmDriver(OnConfirmDriver onConfirmDriver) {
        this.onConfirmDriver = onConfirmDriver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
    }


    @OnClick({R.id.btn_close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            // The trimmed text is passed even when it is empty; with no listener set, the dialog
            // just closes.
            case R.id.btn_confirm:
                if (onConfirmDriver != null) {
                    onConfirmDriver.onConfirm(userPhone.getText().toString().trim());
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_driver;
    }

    /**
     * Receives the trimmed phone text when the confirm button is pressed.
     */
    public interface OnConfirmDriver {
        void onConfirm(String phone);
    }
}
