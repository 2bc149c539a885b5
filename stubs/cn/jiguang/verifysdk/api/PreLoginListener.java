/**
 * Stand-in for the JVerification SDK (not served by any registry): the result callback of preLogin; the app passes
 * null, this type only gives the parameter its type.
 */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
