/**
 * Stand-in for the JMLink SDK (not served by any registry): the answer of replay (a deferred link was, or was not,
 * handed on).
 */
package cn.jiguang.jmlinksdk.api;

public interface ReplayCallback {
    void onSuccess();

    void onFailed();
}
