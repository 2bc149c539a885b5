/*
 * Requests the location permission, and once it is granted builds a fresh LocationService,
 * registers one forwarding listener and starts locating. The forwarding listener passes each fix
 * to the caller's listener and, on success, saves the adcode and district to SpKeyConfig. In
 * one-shot mode it tears the service down after the first result. starLocation stores the
 * listener, isOne and callback, which the permission callback and forwarding listener read later.
 */
package com.cn.evsadex.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.cn.evsadex.config.SpKeyConfig;

import java.util.List;

public class LocationServiceUtil {
    private AMapLocationListener aMapLocationListener;
    private PermissionUtils.FullCallback callback;
    private LocationService locationService;
    private boolean isOne;
    /**
     * A single stable instance is used, so the same object can be registered and later
     * unregistered.
     */
    private AMapLocationListener finalListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Without a listener there is nobody to notify
            if (aMapLocationListener != null) {
                aMapLocationListener.onLocationChanged(aMapLocation);
                // Adcode and district are stored only when a caller listener is set and the fix
                // reports success.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    SpKeyConfig.putAdcode(aMapLocation.getAdCode());
                    SpKeyConfig.putDistrict(aMapLocation.getDistrict());
                }
            }
            // The one-shot teardown runs even for a failed fix or when no caller listener is set.
            if (isOne) {
                locationService.unregisterListener(finalListener);
                locationService.onDestroy();
            }
        }
    };
    private PermissionUtils.FullCallback fullCallback = new PermissionUtils.FullCallback() {
        @Override
        public void onGranted(List<String> granted) {
            if (callback != null) {
                callback.onGranted(granted);
            }
            // The service from the constructor or an earlier grant is destroyed and replaced, so
            // each grant starts a new client with the current isOne.
            if (locationService != null) {
                locationService.onDestroy();
            }
            locationService = new LocationService();
            // When isOne is false, the continuous defaults with their 2000 ms interval stay in
            // place.
            if (isOne) {
                locationService.setLocationOption(locationService.getOneLocationClientOption());
            }
            locationService.registerListener(finalListener);
            locationService.start();
        }

        @Override
        public void onDenied(List<String> deniedForever, List<String> denied) {
            if (callback != null) {
                callback.onDenied(deniedForever, denied);
            }
            if (locationService != null) {
                // On denial the existing service is destroyed but not replaced, and the field
                // still refers to it.
                locationService.unregisterListener(finalListener);
                locationService.onDestroy();
            }
        }
    };

    public LocationServiceUtil() {
        locationService = new LocationService();
    }


    public void starLocation(AMapLocationListener listener) {
        // The single-argument form locates once and has no permission callback.
        starLocation(listener, true, null);
    }

    public void starLocation(AMapLocationListener aMapLocationListener, boolean isOne) {
        starLocation(aMapLocationListener, isOne, null);

    }

    public void starLocation(AMapLocationListener aMapLocationListener, boolean isOne, PermissionUtils.FullCallback callback) {
        this.aMapLocationListener = aMapLocationListener;
        this.isOne = isOne;
        this.callback = callback;
        // The fields must be set before the request because the callbacks read them.
        PermissionUtils.permission("LOCATION").callback(fullCallback).request();

    }

    public void stopLocation() {
        if (locationService != null) {
            locationService.stop();
        }
    }

    public void destory() {
        // Clearing the references stops any late fix from being forwarded before the service is
        // unregistered, stopped and destroyed.
        aMapLocationListener = null;
        callback = null;
        if (locationService != null) {
            locationService.unregisterListener(finalListener);
            stopLocation();
            locationService.onDestroy();
        }
    }

    public LocationService getLocationService() {
        return locationService;
    }
}
