/*
 * Sets up process-wide state at startup: it keeps the instance for static lookup, starts the
 * utility library and the logger, and on API 28+ gives WebView a per-process data directory suffix
 * outside the default process. Before any of that, attachBaseContext runs a step gated by
 * manufacturer and SDK that stops the finalizer watchdog daemon through reflection. getProcessName
 * finds the current process name by matching this process's pid among the running app processes.
 */
package com.cn.brisarex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the framework has called it.
     */
    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        //初始化logger
        Logger.addLogAdapter(new AndroidLogAdapter());
        /**
         * WebView 多进程时，非主进程需设置单独的数据目录后缀
         */
        if (Build.VERSION.SDK_INT >= 28) {
            //9.0+
            String processName = getProcessName(this);
            // The default process keeps WebView's shared data directory; on API 28+ another
            // process of the app has to use its own directory, so it gets its process name as a
            // suffix.
            if (!getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs while the base context is attached, which happens before onCreate.
        fixOPPOTimeout();
    }

    /**
     * 在 OPPO 设备（SDK 20~23）上停止 FinalizerWatchdogDaemon
     */
    public void fixOPPOTimeout() {
        // Only the all-lowercase or all-uppercase spelling matches, because indexOf is
        // case-sensitive.
        if (DeviceUtils.getManufacturer().indexOf("oppo") != -1 || DeviceUtils.getManufacturer().indexOf("OPPO") != -1) {
            if (DeviceUtils.getSDKVersionCode() >= 20 && DeviceUtils.getSDKVersionCode() <= 23) {
                try {
                    // Looks up the daemon class, takes stop from its superclass and the static
                    // INSTANCE field, then calls stop on that instance; any Throwable, such as a
                    // missing class or method, is printed and startup goes on.
                    Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    Field field = clazz.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    Object o = field.get(null);
                    method.invoke(o);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取当前进程名
     *
     * @param cxt 上下文
     * @return 进程名
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        final ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        // Lists the app's running processes and returns the entry whose pid equals
        // Process.myPid(); null comes back when none matches.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static BaseApplication getInstance() {
        return application;
    }

}
