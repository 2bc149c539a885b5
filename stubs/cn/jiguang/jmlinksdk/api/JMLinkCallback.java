/**
 * Stand-in for the JMLink SDK (not served by any registry): the handler of a routed link, given the link's query
 * parameters and the link itself.
 */
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

public interface JMLinkCallback {
    void execute(Map<String, String> param, Uri data);
}
