/*
 * Base RxJava observer that checks each response before passing it to onSuccess. A BaseBean whose
 * status is not SUCCESS becomes a DataException carrying the bean as JSON, which LiveDataActivity
 * parses back for its dialog.
 */
package com.cn.evsadex.base;

import com.alibaba.fastjson.JSON;
import com.cn.brisarex.network.DataException;
import com.cn.evsadex.bean.BaseBean;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Description: 自定义BaseObserver
 */
public abstract class BaseBeanCallBack<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T data) {
        if (data == null) {
            onError(new IllegalStateException(RequestCode.ERROR_CODE_1));
        }
        if (data instanceof BaseBean) {
            if (((BaseBean) data).getStatus() != RequestCode.SUCCESS) {
                onError(new DataException(JSON.toJSONString(data)));
            } else {
                onSuccess(data);
            }
        } else {
            onSuccess(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // DataException marks a server-side status failure, so only other errors are sent to Bugly
        // crash reporting.
        if (!(e instanceof DataException)) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onComplete() {

    }
}
