package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxLife's Scope (com.rxjava.rxlife is not served by any registry): something whose
 * end disposes the subscriptions started in it.
 */
public interface Scope {

    /**
     * A subscription starts in this scope; it is disposed when the scope ends.
     */
    void onScopeStart(Disposable disposable);

    /**
     * The subscription ended by itself (terminated or disposed); the scope forgets it.
     */
    void onScopeEnd(Disposable disposable);
}
