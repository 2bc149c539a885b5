/*
 * Application subclass that keeps a static reference to itself and, when asked, starts the push,
 * verification, link, crash-reporting and analytics SDKs. initOtherSdk does that setup behind a
 * one-time flag and also registers activity lifecycle callbacks through listener(). Those
 * callbacks pass resume and pause to MobclickAgent. On each foreground resume they also replay a
 * push payload saved under PUSH_INFO in the "auto_clean_sp" preferences, then clear it. onCreate
 * does not start the SDKs, so they stay off until initOtherSdk is called.
 */
package com.cn.rennorix.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.base.CommonConfig;
import com.cn.brisarex.service.DeviceUtils;
import com.cn.rennorix.JGPush.JpushHelp;
import com.cn.rennorix.model.login.ui.IndexActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class ShipperApplication extends BaseApplication {

    /**
     * Set in onCreate to the first instance created in the process; a later instance leaves it
     * unchanged.
     */
    public static ShipperApplication application;

    /**
     * Guard for initOtherSdk: once true, further calls return at once, so SDK setup and callback
     * registration happen at most once per instance.
     */
    private boolean isInit;

    @Override
    public void onCreate() {
        super.onCreate();
        if (application == null) {
            application = this;
        }
    }

    /**
     * Push, verification, link and analytics logging follow CommonConfig.DEBUG, which also picks
     * the crash reporter's app id. In debug builds the verification SDK gets a callback that only
     * logs its result code and message; release builds init it without one.
     */
    public void initOtherSdk() {
        if (isInit) {
            return;
        }
        isInit = true;
        //极光推送
        JPushInterface.setDebugMode(CommonConfig.DEBUG);
        JPushInterface.init(this);
        JVerificationInterface.setDebugMode(CommonConfig.DEBUG);
        if (CommonConfig.DEBUG) {
            JVerificationInterface.init(this, new RequestCallback<String>() {
                @Override
                public void onResult(int i, String s) {
                    Log.d("JVerificationInterface", "code = " + i + " msg = " + s);
                }
            });
        } else {
            JVerificationInterface.init(this);
        }
        // 初始化JMLink拉起配置
        JMLinkAPI.getInstance().setDebugMode(CommonConfig.DEBUG);
        JMLinkAPI.getInstance().init(this);
        //腾讯bugly
        CrashReport.initCrashReport(
                getApplicationContext(),
                CommonConfig.DEBUG ? "YOUR_BUGLY_DEBUG_APP_ID" : "YOUR_BUGLY_RELEASE_APP_ID",
                true);
        CrashReport.setUserId(DeviceUtils.getUniqueId(BaseApplication.getInstance()));
        //友盟
        listener();
        // Page tracking relies on the MobclickAgent onResume/onPause calls made by the lifecycle
        // callbacks registered just above.
        UMConfigure.setLogEnabled(CommonConfig.DEBUG);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Preferences key for a pending push payload; an empty value is skipped by the resume check.
     */
    public static final String PUSH_INFO = "push_info";

    private void listener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                Log.v("Shipper", activity + "onActivityStopped");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v("Shipper", activity + "onActivityStarted");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.v("Shipper", activity + "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MobclickAgent.onResume(activity);
                Log.v("Shipper", activity + "onActivityResumed");
                // When the app is in the foreground, a non-empty stored payload goes to parseJpush
                // unless the top activity is IndexActivity. In that case it stays stored and is
                // tried again on the next resume.
                if (AppUtils.isAppForeground()) {
                    String pushInfo = SPUtils.getInstance("auto_clean_sp").getString(PUSH_INFO, "");
                    if (!TextUtils.isEmpty(pushInfo)) {
                        if (!(ActivityUtils.getTopActivity() instanceof IndexActivity)) {
                            parseJpush(pushInfo);
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.v("Shipper", activity + "onActivityPaused");
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.v("Shipper", activity + "onActivityDestroyed");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.v("Shipper", activity + "onActivityCreated");
            }
        });
    }

    /**
     * Parses the payload through JpushHelp with true as the second argument, then overwrites it
     * with an empty string so later resumes skip it. If parsing throws, the clear never runs and
     * the payload stays.
     */
    private void parseJpush(String pushInfo) {
        JpushHelp.getInstance().parseNotification(pushInfo, true);
        SPUtils.getInstance("auto_clean_sp").put(PUSH_INFO, "");
    }
}
