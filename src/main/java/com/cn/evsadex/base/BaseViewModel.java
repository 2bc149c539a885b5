/*
 * ViewModel base that exposes four one-shot LiveData events: error, loading text, finish and
 * delayed finish. LiveDataActivity observes them to show dialogs, toggle the loading view and
 * close the page. Subclasses call the protected helpers, and the loading event serves as both the
 * show and the close signal.
 */
package com.cn.evsadex.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.ScopeViewModel;

/**
 * Description: ViewModel基类
 * 无网络请求等
 */
public class BaseViewModel extends ScopeViewModel {

    private SingleLiveEvent<Throwable> error;
    private SingleLiveEvent<String> loading;
    private SingleLiveEvent<Boolean> finishThis;
    private SingleLiveEvent<Boolean> delayedFinishThis;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        if (error == null) {
            error = new SingleLiveEvent<>();
        }
        if (loading == null) {
            loading = new SingleLiveEvent<>();
        }
        if (finishThis == null) {
            finishThis = new SingleLiveEvent<>();
        }
        if (delayedFinishThis == null) {
            delayedFinishThis = new SingleLiveEvent<>();
        }
    }

    public MutableLiveData<Throwable> getError() {
        return error;
    }

    public MutableLiveData<String> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getFinishThis() {
        return finishThis;
    }

    public SingleLiveEvent<Boolean> getDelayedFinishThis() {
        return delayedFinishThis;
    }

    /**
     * postValue lets this be called from a background thread such as a network callback, unlike
     * the setValue helpers below, which LiveData requires on the main thread.
     */
    protected void postError(Throwable throwable) {
        if (getError() != null) {
            getError().postValue(throwable);
        }
    }

    /**
     * 弹出 Loading 框
     */
    protected void showLoading() {
        showLoading("");
    }

    /**
     * 关闭 Loading 框
     */
    protected void closeLoading() {
        if (loading != null) {
            // A null value is the close signal: the observer shows loading for any non-null text
            // and closes it on null.
            loading.setValue(null);
        }
    }


    /**
     * 弹出 Loading 框
     *
     * @param text 文本内容
     */
    protected void showLoading(String text) {
        if (loading != null) {
            // Null text is mapped to empty so a show request can never be read as the null close
            // signal.
            loading.setValue(text == null ? "" : text);
        }
    }


    /**
     * 关闭页面
     */
    protected void finishThis() {
        finishThis.setValue(true);
    }

    /**
     * 延时关闭页面
     */
    protected void delayedFinishThis() {
        delayedFinishThis.setValue(true);
    }

}
