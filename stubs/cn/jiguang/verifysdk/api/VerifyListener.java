/**
 * Stand-in for the JVerification SDK (not served by any registry): the result callback of loginAuth
 * (code, login token or error message, carrier).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
