package com.cn.rennorix.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for local work (timers, sorting, parsing) where only onNext matters. Errors are printed
 * and otherwise ignored; subclasses may override onError and call super.
 */
public abstract class DefaultCallBack<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
