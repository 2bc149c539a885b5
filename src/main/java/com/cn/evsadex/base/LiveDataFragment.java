/*
 * Fragment counterpart of LiveDataActivity that binds the ViewModel's error and loading events,
 * but not the finish events, and maps errors to messages the same way. Prompts and error dialogs
 * are delegated to the host activity when it implements IBaseView, so fragment and activity share
 * one prompt. Otherwise the fragment keeps its own builder. Error dialogs are shown only through
 * such a host.
 */
package com.cn.evsadex.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.cn.brisarex.R;
import com.cn.brisarex.base.LoadingFragment;
import com.cn.brisarex.network.DataException;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.dialog.CustomPromptDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Description: 统一的错误信息提示 等等
 */
public abstract class LiveDataFragment<T extends BaseViewModel> extends LoadingFragment implements IBaseView {

    /**
     * Set in onCreate; a null ViewModel leaves both observers unregistered.
     */
    protected T mViewModel;

    private CustomPromptDialog.Builder promptDialog;

    /**
     * 创建VM
     *
     * @return viewModel
     */
    protected abstract T getViewModel();

    /**
     * 加载viewmodel与lifecycle绑定
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = getViewModel();
        observeError();
        observeLoding();
    }


    private void observeError() {
        if (mViewModel != null) {
            mViewModel.getError().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(@Nullable Throwable throwable) {
                    closeLoading();
                    // As in the activity, the offline check comes before the error type, so every
                    // error shows the no-connection text when disconnected.
                    if (!NetworkUtils.isConnected()) {
                        showErrorDialog(RequestCode.ERROR, getResources().getString(R.string.error_connected));
                    } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
                        showErrorDialog(RequestCode.ERROR, getResources().getString(R.string.error_host));
                    } else if (throwable instanceof SocketTimeoutException) {
                        showErrorDialog(RequestCode.ERROR, getResources().getString(R.string.error_timeout));
                    } else if (throwable instanceof IllegalStateException) {
                        showErrorDialog(RequestCode.ERROR, getResources().getString(R.string.error_illegalstate) + throwable.getMessage());
                    } else if (throwable instanceof HttpException) {
                        showErrorDialog(RequestCode.ERROR, ((HttpException) throwable).code() + "\n" + getResources().getString(R.string.error_http));
                    } else if (throwable instanceof DataException) {
                        // Recovers the failed BaseBean from the JSON message, so a server status
                        // of ERROR_TYPE_2 reaches the host's login prompt.
                        BaseBean baseBean = JSON.parseObject(throwable.getMessage(), BaseBean.class);
                        showErrorDialog(baseBean.getStatus(), baseBean.getMessage());
                    } else {
                        showErrorDialog(RequestCode.ERROR, throwable.getMessage());
                    }
                }
            });
        }
    }

    private void observeLoding() {
        if (mViewModel != null) {
            mViewModel.getLoading().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String text) {
                    // Null means close; any other text, even empty, shows the loading view.
                    if (text != null) {
                        showLoading(text);
                    } else {
                        closeLoading();
                    }
                }
            });
        }
    }

    @Override
    public CustomPromptDialog.Builder initPromptDialog() {
        // Using the host's builder keeps a single prompt per screen and lets the activity dismiss
        // it in its own onDestroy.
        if (getActivity() instanceof IBaseView) {
            return ((IBaseView) getActivity()).initPromptDialog();
        }
        if (promptDialog == null) {
            // The fragment uses its own builder only for hosts that are not IBaseView; it is
            // created once and reset on reuse.
            promptDialog = new CustomPromptDialog.Builder(getContext());
        } else {
            promptDialog.resetData();
        }
        return promptDialog;
    }

    @Override
    public void closePromptDialog() {
        // Inside an IBaseView activity the prompt came from the activity, so the activity closes it.
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).closePromptDialog();
        } else if (promptDialog != null) {
            promptDialog.dismiss();
            // Nulling the field lets the next initPromptDialog create a fresh builder.
            promptDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Only the fragment's own builder; the activity's prompt is the activity's to close.
        if (promptDialog != null) {
            // The field is not cleared here because the fragment is being destroyed.
            promptDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showErrorDialog(int code, String message) {
        // With a host that is not IBaseView the error is dropped and nothing is shown.
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).showErrorDialog(code, message);
        }
    }

}
