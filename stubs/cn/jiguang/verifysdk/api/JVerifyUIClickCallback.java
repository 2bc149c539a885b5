/**
 * Stand-in for the JVerification SDK (not served by any registry): the click callback of a custom view on the
 * auth page. The stand-in shows no auth page, so it is never called.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
