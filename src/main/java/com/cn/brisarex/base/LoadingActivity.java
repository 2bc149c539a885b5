/*
 * Activity base that sets the subclass layout, binds ButterKnife and implements ILoadingView with
 * one lazily built loading AlertDialog and toasts. The dialog and its inflated view are created on
 * first use and reused after that. Once checkDestroy reports that the activity is finishing,
 * showing is refused and the dialog reference is dropped. onDestroy closes any dialog still
 * showing.
 */
package com.cn.brisarex.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.cn.brisarex.R;
import com.cn.brisarex.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class LoadingActivity extends SupportActivity implements ILoadingView {
    /**
     * Created at the first showLoading and reused; set back to null only while the activity is
     * finishing.
     */
    private AlertDialog loadingDialog;
    private View loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setBaseContentView is the overridable step that sets content; ButterKnife binds after it
        // because it looks up views in that content.
        setBaseContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected void setBaseContentView(@LayoutRes int viewId) {
        setContentView(viewId);
    }

    @Override
    public void showLoading(String msg) {
        // Once the activity is finishing, nothing is shown; closeLoading dismisses a showing
        // dialog and drops the reference.
        if (checkDestroy()) {
            closeLoading();
            return;
        }
        // A null or empty message becomes the default loading string.
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.loading);
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(LoadingActivity.this).inflate(R.layout.loading_layout, null);
        }
        if (loadingDialog == null) {
            // Builder.show() both creates and displays the dialog; outside touches are then
            // blocked and the message set.
            loadingDialog = new AlertDialog.Builder(this)
                    .setView(loadingView)
                    .show();
            loadingDialog.setCanceledOnTouchOutside(false);
            TextView tvMsg = loadingView.findViewById(R.id.tv_msg);
            tvMsg.setText(msg);
        } else {
            loadingDialog.setCanceledOnTouchOutside(false);
            TextView tvMsg = loadingView.findViewById(R.id.tv_msg);
            tvMsg.setText(msg);
            // Reuses the existing dialog and view, updating only the message text before showing
            // it again.
            loadingDialog.show();
        }
    }

    @Override
    public void showLoading() {
        // Passes the default loading string directly, which gives the same result as calling with
        // an empty message.
        showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public void closeLoading() {
        // While finishing, a showing dialog is dismissed and the reference is dropped.
        if (checkDestroy()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is finishing, a showing dialog is dismissed and the reference cleared.
        // Otherwise a showing dialog is dismissed.
        closeLoading();
    }

    @Override
    public boolean isShowLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

    @LayoutRes
    protected abstract int getLayoutId();


    @Override
    public boolean checkDestroy() {
        // Only isFinishing counts, so a dialog can still be shown while the activity is not
        // finishing.
        return isFinishing();
    }
}
