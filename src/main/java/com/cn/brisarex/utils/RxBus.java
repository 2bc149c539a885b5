/*
 * Provides an app-wide tag-based event bus built on one serialized PublishProcessor. post wraps
 * the tag and payload in an RxBusEntity and pushes it through the processor. register returns a
 * Flowable that lets through only entities with the requested tag and a payload of the requested
 * type, and delivers them on a chosen scheduler, the main thread by default. The processor does
 * not replay events, so a subscriber receives only events posted after it subscribes.
 */
package com.cn.brisarex.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    /**
     * toSerialized makes onNext calls from different threads run one after another, which a plain
     * processor would not do.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    /**
     * The field is volatile so that the double-checked locking in getDefault never hands another
     * thread an instance that is only partly built.
     */
    private static volatile RxBus mInstance;

    public static RxBus getDefault() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(@NonNull String tag, @NonNull Object obj) {
        RxBusEntity entity = new RxBusEntity();
        entity.setTag(tag);
        entity.setObject(obj);
        bus.onNext(entity);
    }

    public <T> Flowable<T> register(@NonNull String tag, @NonNull Class<T> clazz) {
        return register(tag, clazz, AndroidSchedulers.mainThread());
    }

    public <T> Flowable<T> register(@NonNull String tag, Class<T> clazz, Scheduler scheduler) {
        return bus.filter(obj -> {
            if (obj instanceof RxBusEntity) {
                RxBusEntity busEntity = (RxBusEntity) obj;
                // Events with an empty tag never match any subscriber.
                if (TextUtils.isEmpty(busEntity.getTag()))
                    return false;
                if (busEntity.getTag().equals(tag)) {
                    // The payload type is checked before the later cast, so cast(clazz) cannot
                    // fail. For example, register("login", String.class) skips a "login" event
                    // whose payload is an Integer.
                    return clazz.isInstance(busEntity.getObject());
                }
            }
            return false;
        })
                .map(obj -> {
                    RxBusEntity busEntity = (RxBusEntity) obj;
                    return busEntity.getObject();
                })
                .cast(clazz)
                .observeOn(scheduler);
    }
    
    /**
     * Accepts any number of subscriptions and skips null entries and ones that are already
     * disposed.
     */
    public void unregister(Disposable...disposable) {
        if (disposable == null) 
            return;
        for (int i = 0; i < disposable.length; i++) {
            if (disposable[i] != null && !disposable[i].isDisposed())
                disposable[i].dispose();
        }
    }

}
