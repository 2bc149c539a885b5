package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for RxLife's ObservableLife (com.rxjava.rxlife is not served by any registry): an
 * Observable whose subscription lives in a Scope and ends with it.
 */
public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Scope scope;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, Scope scope, boolean onMain) {
        this.upstream = upstream;
        this.scope = scope;
        this.onMain = onMain;
    }

    public void subscribe(Observer<? super T> observer) {
        subscribeLife(observer);
    }

    private Disposable subscribeLife(Observer<? super T> observer) {
        LifeObserver<T> lifeObserver = new LifeObserver<>(observer, scope);
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        source.subscribe(lifeObserver);
        return lifeObserver;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING);
    }

    /**
     * The longest subscribe here takes onNext and onError, so completion always goes to an empty
     * action; RxLife's ObservableLife also has overloads that take onComplete and onSubscribe,
     * which this stub lacks.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribeLife(new LambdaObserver<>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Forwards to the downstream observer while the scope has not ended it.
     */
    static final class LifeObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
        private final Observer<? super T> downstream;
        private final Scope scope;

        LifeObserver(Observer<? super T> downstream, Scope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                try {
                    scope.onScopeStart(this);
                    downstream.onSubscribe(this);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    d.dispose();
                    onError(e);
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                try {
                    downstream.onNext(t);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    get().dispose();
                    onError(e);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (isDisposed()) {
                RxJavaPlugins.onError(e);
                return;
            }
            lazySet(DisposableHelper.DISPOSED);
            scope.onScopeEnd(this);
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (isDisposed()) {
                return;
            }
            lazySet(DisposableHelper.DISPOSED);
            scope.onScopeEnd(this);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            if (DisposableHelper.dispose(this)) {
                scope.onScopeEnd(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }
    }
}
