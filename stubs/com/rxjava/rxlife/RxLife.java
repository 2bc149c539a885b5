package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife (com.rxjava.rxlife is not served by any registry). Use as
 * {@code observable.as(RxLife.as(owner))}: the subscription is disposed when the LifecycleOwner is
 * destroyed or the ScopeViewModel is cleared. The asOnMain forms also deliver the events on the
 * main thread.
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(new LifecycleScope(owner), false);
    }

    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<>(new LifecycleScope(owner), true);
    }

    public static <T> RxConverter<T> as(Scope scope) {
        return new RxConverter<>(scope, false);
    }

    public static <T> RxConverter<T> asOnMain(Scope scope) {
        return new RxConverter<>(scope, true);
    }
}
