/*
 * A client object that keeps a Context and, at construction, passes the app key and context to the
 * object returned by f.a(). Wake-up, URI and install requests are forwarded to that object with
 * the listener wrapped in a companion callback (b_2, c_2, d_2, e_2) that also receives this
 * client. Effect points are saved through e.f, and the first-launch flag is read and cleared under
 * the key "FM_first". Two methods decide from an Intent's data, extras, action and categories
 * whether it should be treated as a wake-up.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fm.openinstall.a.b;
import com.fm.openinstall.a.f;
import com.fm.openinstall.f.d;
import com.fm.openinstall.f.e;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenInstall 的客户端<br/>
 *
 */
public class a_2 {
    /**
     * The same context is passed to b.a, d and e.f.a for the whole lifetime of this client.
     */
    private Context a;

    public a_2(Context context, String app_key) {
        this.a = context;
        // Runs during construction, so it happens before any other method of this client is
        // called.
        f.a().a(app_key, context);
    }

    /**
     * 将 JSON 字符串解析为 AppData，"c" 为渠道，"d" 为数据
     */
    private AppData a(String data) throws JSONException {
        // Null or empty input gives null rather than an empty AppData.
        if (TextUtils.isEmpty(data))
            return null;
        AppData appData = new AppData();
        // Malformed JSON makes the constructor throw JSONException, which propagates to the
        // caller.
        JSONObject object = new JSONObject(data);
        if (object.has("c")) {
            appData.setChannel(object.optString("c"));
        }
        // An explicit null under "d" is skipped: {"c":"x","d":null} gives channel "x" and no data.
        if (object.has("d") && !object.isNull("d")) {
            appData.setData(object.optString("d"));
        }
        return appData;
    }

    private void a(Uri uri, com.fm.openinstall.b.a_2 config, final AppWakeUpListener listener) {
        // b.a(a).c() runs before the request is forwarded.
        b.a(a).c();
        f.a().a(uri, config, new b_2(this, listener, uri));
    }


    /**
     * 注册 e_2 回调
     */
    public void a() {
        f.a().a(new e_2(this));
    }

    /**
     * 解析来自OpenInstall的唤醒数据
     *
     * @param intent                   携带唤醒数据的 Intent
     * @param appWakeUpCallbackAdapter OpenInstall SDK 的唤醒回调接口
     */
    public void a(Intent intent, final AppWakeUpListener appWakeUpCallbackAdapter) {
        // The intent must not be null, since getData is called on it directly; a null data Uri is
        // passed on as is.
        Uri data = intent.getData();
        if (com.fm.openinstall.f.b.a) {
            com.fm.openinstall.f.b.a("decodeWakeUp");
        }
        // The ordinary wake-up path passes no config, unlike the YYB path, which passes no Uri but
        // a config from b.a(a).b().
        a(data, null, appWakeUpCallbackAdapter);
    }

    /**
     * 处理 Uri 形式的唤醒数据
     *
     * @param data 跳转页面的数据
     */
    public void a(Uri data) {
        // A null Uri is forwarded as a null string, not as "null".
        f.a().a(data == null ? null : data.toString(), new d_2(this));
    }

    /**
     * 获取安装数据
     */
    public void a(final AppInstallListener callback, long clipboardDelay) {
        f.a().a(new c_2(this, callback), clipboardDelay);
    }

    /**
     * 解析应用宝(YYB)的唤醒数据
     */
    public void a(AppWakeUpListener callback) {
        if (com.fm.openinstall.f.b.a) {
            com.fm.openinstall.f.b.a("decodeWakeUpYYB");
        }
        a(null, b.a(a).b(), callback);
    }

    /**
     * 保存效果点
     *
     * @param effectID    效果点ID
     * @param effectValue 效果点对应的数值
     */
    public void a(String effectID, long effectValue) {
        if (com.fm.openinstall.f.b.a) {
            com.fm.openinstall.f.b.a("save effectPoint : (%s, %d)", effectID, effectValue);
        }
        com.fm.openinstall.e.f.a(a).a(effectID, effectValue);
    }

    /**
     * 根据 Uri 的 host 判断该 Intent 是不是OpenInstall拉起的
     *
     * @param intent 要解析的Intent
     * @return true 为由openinstall拉起
     */
    public boolean a(Intent intent) {
        if (intent == null)
            return false;
        Uri data = intent.getData();
        // Equivalent to data != null && e.a(host): true only when the Intent has data and its host
        // passes e.a.
        return !(data == null || !e.a(data.getHost()));
    }

    /**
     * 返回是否是第一次启动
     *
     * @return 是否是第一次启动
     */
    public boolean b() {
        // Defaults to true when the key was never written, so it stays true until c() runs.
        return d.b(a, "FM_first", true);
    }

    /**
     * 判断当前的Intent是否需要获取唤醒数据
     */
    public boolean b(Intent intent) {
        // Checks run in a fixed order: null intent, the openinstall_intent extra, the key extra,
        // the launcher test, then b.a(a).a() as the final answer.
        if (intent == null)
            return false;

        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.getBoolean("openinstall_intent", false))
                return false;

            String key = extras.getString(com.fm.openinstall.f.a_2.a);
            // Matching ignores case, and a missing key skips straight to the action check.
            if (key != null && (com.fm.openinstall.f.a_2.b.equalsIgnoreCase(key)
                    || com.fm.openinstall.f.a_2.c.equalsIgnoreCase(key))) {
                return true;
            }
        }


        String action = intent.getAction();
        Set<String> categories = intent.getCategories();
        // A plain launcher start (ACTION_MAIN with CATEGORY_LAUNCHER) never asks for wake-up data.
        if (action != null && categories != null
                && action.equals(Intent.ACTION_MAIN)
                && categories.contains(Intent.CATEGORY_LAUNCHER)) {
            return false;
        }


        return b.a(a).a();
    }

    /**
     * 清除是否是第一次启动的 Tag
     */
    public void c() {
        // Writes false under "FM_first", so every later b() returns false.
        d.a(a, "FM_first", false);
    }
}
