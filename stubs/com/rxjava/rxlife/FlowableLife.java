package com.rxjava.rxlife;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for RxLife's FlowableLife (com.rxjava.rxlife is not served by any registry): a Flowable
 * whose subscription lives in a Scope and is cancelled when the scope ends.
 */
public class FlowableLife<T> {
    private final Flowable<T> upstream;
    private final Scope scope;
    private final boolean onMain;

    FlowableLife(Flowable<T> upstream, Scope scope, boolean onMain) {
        this.upstream = upstream;
        this.scope = scope;
        this.onMain = onMain;
    }

    public void subscribe(Subscriber<? super T> subscriber) {
        subscribeLife(subscriber);
    }

    private Disposable subscribeLife(Subscriber<? super T> subscriber) {
        LifeSubscriber<T> lifeSubscriber = new LifeSubscriber<>(subscriber, scope);
        Flowable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        source.subscribe(lifeSubscriber);
        return lifeSubscriber;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribeLife(new LambdaSubscriber<>(onNext, onError, Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * Forwards to the downstream subscriber while the scope has not cancelled it.
     */
    static final class LifeSubscriber<T> extends AtomicReference<Subscription>
            implements FlowableSubscriber<T>, Subscription, Disposable {
        private final Subscriber<? super T> downstream;
        private final Scope scope;

        LifeSubscriber(Subscriber<? super T> downstream, Scope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.setOnce(this, s)) {
                scope.onScopeStart(this);
                downstream.onSubscribe(this);
            }
        }

        /**
         * An exception thrown by the downstream onNext goes straight back upstream here. RxLife's
         * LifeSubscriber instead catches it, cancels the upstream and passes it on to onError.
         */
        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (isDisposed()) {
                RxJavaPlugins.onError(t);
                return;
            }
            lazySet(SubscriptionHelper.CANCELLED);
            scope.onScopeEnd(this);
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (isDisposed()) {
                return;
            }
            lazySet(SubscriptionHelper.CANCELLED);
            scope.onScopeEnd(this);
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            get().request(n);
        }

        @Override
        public void cancel() {
            if (SubscriptionHelper.cancel(this)) {
                scope.onScopeEnd(this);
            }
        }

        @Override
        public void dispose() {
            cancel();
        }

        @Override
        public boolean isDisposed() {
            return get() == SubscriptionHelper.CANCELLED;
        }
    }
}
