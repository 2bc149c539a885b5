/*
 * Wraps one AMapLocationClient, built on the application instance with default options applied at
 * construction. Callers register a listener, may swap options, then call start, and stop or
 * onDestroy end the work. Construction, start, stop and onDestroy run under objLock, while
 * registerListener, setLocationOption and isStart do not.
 */
package com.cn.evsadex.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cn.brisarex.base.BaseApplication;

public class LocationService {
    private AMapLocationClient locationClient = null;
    /**
     * The lock belongs to each instance, so it only orders calls on the same LocationService.
     */
    private Object objLock = new Object();

    public LocationService() {
        synchronized (objLock) {

            // The field was just initialised to null, so in the constructor this check always
            // passes.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(BaseApplication.getInstance());
                setLocationOption(getDefaultLocationClientOption());
            }
        }

    }

    /**
     * 注册定位监听
     *
     * @param listener
     * @return
     */
    public boolean registerListener(AMapLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            // A null listener returns false without touching the client.
            locationClient.setLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销定位监听
     *
     * @param listener
     */
    public void unregisterListener(AMapLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位参数
     *
     * @return
     */
    public boolean setLocationOption(AMapLocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {

            // A running client is stopped before new options are applied and is not restarted
            // here, so start must be called again.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }

            locationClient.setLocationOption(option);
            isSuccess = true;

        }
        return isSuccess;
    }

    /**
     * 获取单次定位参数
     *
     * @return
     */
    public AMapLocationClientOption getOneLocationClientOption() {
        // The same as the defaults except that it locates only once.
        return getDefaultLocationClientOption().setOnceLocation(true);
    }

    /**
     * 获取默认定位参数
     *
     * @return
     */
    public AMapLocationClientOption getDefaultLocationClientOption() {
        // Defaults are network-first positioning, a 2000 ms interval, a 30000 ms HTTP timeout,
        // address lookup, sensors, WIFI scanning and caching; the protocol setter below is static,
        // so it affects all options, not just this one.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        /**
         * 设置是否优先返回GPS定位结果
         */
        mOption.setGpsFirst(false);
        // 设置网络请求超时时间,单位毫秒
        mOption.setHttpTimeOut(30000);

        // 设置定位间隔,单位毫秒
        mOption.setInterval(2000);

        /**
         * 设置是否返回地址信息
         */
        mOption.setNeedAddress(true);
        /**
         * 设置是否只定位一次
         */
        mOption.setOnceLocation(false);

        mOption.setOnceLocationLatest(true);

        // 设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        mOption.setSensorEnable(true);
        // 设置WIFI主动扫描。开启后会消耗更多电力
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * 启动定位
     */
    public void start() {
        synchronized (objLock) {

            // Checking isStarted makes a repeated start a no-op.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.startLocation();
            }

        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (objLock) {

            // Stopping an idle client is skipped.
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        }
    }

    public void onDestroy() {
        synchronized (objLock) {

            if (locationClient != null) {
                // The field is not cleared after onDestroy, so later calls still reach the
                // destroyed client.
                locationClient.onDestroy();
            }

        }
    }

    /**
     * 是否启动定位
     *
     * @return 启动状态
     */
    public boolean isStart() {
        return locationClient.isStarted();
    }

    public AMapLocationClient getLocationClient() {
        return locationClient;
    }
}
