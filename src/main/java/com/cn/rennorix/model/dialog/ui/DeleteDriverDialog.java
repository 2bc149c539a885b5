/*
 * Centered confirmation dialog for removing a driver. Its single bound button calls the optional
 * listener and then always dismisses, so the caller only has to supply the delete action.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.rennorix.R;

public class DeleteDriverDialog extends BaseDialog {

    private OnDeleteDriverClickListener onDeleteDriverClickListener;

    public void setOnDeleteDriverClickListener(DeleteDriverDialog.OnDeleteDriverClickListener onDeleteDriverClickListener) {
        this.onDeleteDriverClickListener = onDeleteDriverClickListener;
    }

    public DeleteDriverDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete_driver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // The window animation style is the same DialogAnimation used by the bottom time picker.
        getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The navigation bar is hidden each time the dialog starts.
        BarUtils.setNavBarVisibility(getWindow(),false);
    }

    @OnClick(R.id.btn_delete_driver)
    public void onViewClicked() {
        // The listener is optional; with none set, the button just closes the dialog.
        if (onDeleteDriverClickListener != null) {
            onDeleteDriverClickListener.onClick();
        }
        dismiss();
    }

    public interface OnDeleteDriverClickListener {
        void onClick();
    }
}
