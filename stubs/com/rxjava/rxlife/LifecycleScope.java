package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Part of the RxLife stand-in (not served by any registry): the scope of a LifecycleOwner. Its
 * subscriptions are disposed when the owner reaches ON_DESTROY; the lifecycle observer is held
 * only while subscriptions are running.
 */
final class LifecycleScope implements Scope, LifecycleEventObserver {
    private final Lifecycle lifecycle;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean observing;

    /**
     * This stub always disposes at ON_DESTROY; RxLife can also bind a scope to another lifecycle
     * event that the caller chooses.
     */
    LifecycleScope(LifecycleOwner owner) {
        this.lifecycle = owner.getLifecycle();
    }

    @Override
    public void onScopeStart(final Disposable disposable) {
        disposables.add(disposable);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    disposable.dispose();
                } else if (!observing && !disposable.isDisposed()) {
                    observing = true;
                    lifecycle.addObserver(LifecycleScope.this);
                }
            }
        });
    }

    @Override
    public void onScopeEnd(Disposable disposable) {
        disposables.delete(disposable);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (observing && disposables.size() == 0) {
                    observing = false;
                    lifecycle.removeObserver(LifecycleScope.this);
                }
            }
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            observing = false;
            lifecycle.removeObserver(this);
            disposables.clear();
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
