/*
 * Activity base that binds a BaseViewModel's events to the UI. Errors become a toast or a login
 * prompt, loading text shows or hides the loading view, and finish events close the page either
 * now or after 500 ms. onCreate gets the ViewModel from the subclass and registers all four
 * observers against this lifecycle, so getViewModel must return a ready instance by then. One
 * CustomPromptDialog builder is reused for every prompt and is dismissed in onDestroy.
 */
package com.cn.evsadex.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.cn.brisarex.base.LoadingActivity;
import com.cn.brisarex.network.DataException;
import com.cn.brisarex.utils.RxBus;
import com.cn.evsadex.R;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.dialog.CustomPromptDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * Description: 统一的错误信息提示 等等
 */
public abstract class LiveDataActivity<T extends BaseViewModel> extends LoadingActivity implements IBaseView {

    /**
     * Set in onCreate from getViewModel; if null, none of the observers are registered.
     */
    protected T mViewModel;

    /**
     * Reused prompt builder; null until the first initPromptDialog and again after
     * closePromptDialog.
     */
    private CustomPromptDialog.Builder promptDialog;

    /**
     * 创建VM
     *
     * @return viewModel
     */
    protected abstract T getViewModel();

    /**
     * 加载viewmodel与lifecycle绑定
     * 用于接收错误信息
     * 错误信息统一提示弹框
     *
     * @param savedInstanceState bundle对象
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel must be fetched before the observe calls below, each of which skips
        // registration when it is null.
        mViewModel = getViewModel();
        observeError();
        observeLoding();
        observeFinish();
        observeDelayedFinish();
    }

    /**
     * 沉浸式状态栏
     */
    protected void setTransparentStatueBar() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.transparent));
        BarUtils.setStatusBarLightMode(this,true);
    }

    /**
     * 设置StatusBar颜色和黑白模式
     *
     * @param color
     */
    public void setWindowStatusBarColor(@ColorRes int color) {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,color));
        BarUtils.setStatusBarLightMode(this,true);
    }

    /**
     * 设置StatusBar颜色和黑白模式
     *
     * @param color         背景颜色
     * @param isDarkContent 是否为黑色模式
     */
    public void setWindowStatusBarColor(int color, boolean isDarkContent) {
        BarUtils.setStatusBarColor(this, color);
        BarUtils.setStatusBarLightMode(this,isDarkContent);
    }


    private void observeError() {
        if (mViewModel != null) {
            mViewModel.getError().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(@Nullable Throwable throwable) {
                    closeLoading();
                    // Connectivity is checked first, so while offline every error type shows the
                    // same no-connection message.
                    if (!NetworkUtils.isConnected()) {
                        showErrorDialog(RequestCode.ERROR, getResources().getString(R.string.error_connected));
                    } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
                        showErrorDialog(RequestCode.ERROR, getResources().getString(R.string.error_host));
                    } else if (throwable instanceof SocketTimeoutException) {
                        showErrorDialog(RequestCode.ERROR, getResources().getString(R.string.error_timeout));
                    } else if (throwable instanceof IllegalStateException) {
                        // IllegalStateException covers the null-response case from
                        // BaseBeanCallBack, whose message is ERROR_CODE_1 and is appended to the
                        // text.
                        showErrorDialog(RequestCode.ERROR, getResources().getString(R.string.error_illegalstate) + throwable.getMessage());
                    } else if (throwable instanceof HttpException) {
                        // Shows the HTTP status code on its own line, for example 404 followed by
                        // the generic HTTP error text.
                        showErrorDialog(RequestCode.ERROR, ((HttpException) throwable).code() + "\n" + getResources().getString(R.string.error_http));
                    } else if (throwable instanceof DataException) {
                        // The message is the JSON of the failed BaseBean written by
                        // BaseBeanCallBack, so parsing it restores the server status and message.
                        // A status of ERROR_TYPE_1 or ERROR_TYPE_2 then opens the login prompt
                        // instead of a toast.
                        BaseBean baseBean = JSON.parseObject(throwable.getMessage(), BaseBean.class);
                        showErrorDialog(baseBean.getStatus(), baseBean.getMessage());
                    } else {
                        showErrorDialog(RequestCode.ERROR, throwable.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public CustomPromptDialog.Builder initPromptDialog() {
        // One builder serves every prompt of this activity: it is created on first use and reset
        // through resetData on later calls, and the fragment base also borrows it.
        if (promptDialog == null) {
            promptDialog = new CustomPromptDialog.Builder(this);
        } else {
            promptDialog.resetData();
        }
        return promptDialog;
    }

    private void observeLoding() {
        if (mViewModel != null) {
            mViewModel.getLoading().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String text) {
                    // Non-null text, including the empty string from showLoading(), shows loading;
                    // null closes it.
                    if (text != null) {
                        showLoading(text);
                    } else {
                        closeLoading();
                    }
                }
            });
        }
    }

    private void observeFinish() {
        if (mViewModel != null) {
            mViewModel.getFinishThis().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean finish) {
                    // The Boolean may be null, so it is checked before unboxing to avoid a
                    // NullPointerException.
                    if (finish != null && finish) {
                        finish();
                    }
                }
            });
        }
    }

    private void observeDelayedFinish() {
        if (mViewModel != null) {
            mViewModel.getDelayedFinishThis().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean finish) {
                    if (finish != null && finish) {
                        delayedFinish();
                    }
                }
            });
        }
    }

    @Override
    public void closePromptDialog() {
        if (promptDialog != null) {
            promptDialog.dismiss();
            // Nulling the field makes the next initPromptDialog build a new builder instead of
            // resetting the dismissed one.
            promptDialog = null;
        }
    }

    @Override
    public void showErrorDialog(int code, String message) {
        // ERROR_TYPE_1 and ERROR_TYPE_2 differ only in the button label, and both turn off back
        // dismissal. Their button clears the token and user info and posts TO_LOGIN on RxBus. Any
        // other code, such as ERROR or a server status like 10003, is shown as a toast.
        if (code == RequestCode.ERROR_TYPE_1) {
            initPromptDialog().setValue(message)
                    .setCanBackDismiss(false)
                    .setLeft(R.string.to_register)
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SpKeyConfig.putToken("");
                            SpKeyConfig.putUserInfo(null);
                            // With the credentials already cleared, the TO_LOGIN tag is posted
                            // with true for RxBus subscribers to react to.
                            RxBus.getDefault().post(RequestCode.TO_LOGIN, true);
                        }
                    })
                    .show();
        } else if (code == RequestCode.ERROR_TYPE_2) {
            initPromptDialog().setValue(message)
                    .setCanBackDismiss(false)
                    .setLeft(R.string.to_login)
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SpKeyConfig.putToken("");
                            SpKeyConfig.putUserInfo(null);
                            RxBus.getDefault().post(RequestCode.TO_LOGIN, true);
                        }
                    })
                    .show();
        } else {
            showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open prompt and clears the shared builder as the activity goes away.
        closePromptDialog();
    }

    public void delayedFinish() {
        // Waits 500 ms and then finishes on the main thread through RxLife, which ties the
        // subscription to this activity; timer errors are ignored.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
