/**
 * Stand-in for the QQ open SDK (not served by any registry): the error handed to IUiListener.onError; the app reads
 * none of its members, and the stand-in Tencent never fails.
 */
package com.tencent.tauth;

public class UiError {
}
