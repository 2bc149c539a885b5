/**
 * Stand-in for the JVerification SDK (not served by any registry): the result callback of init.
 */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
