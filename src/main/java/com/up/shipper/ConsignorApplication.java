package com.up.shipper;

import android.content.ContextWrapper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cn.brisarex.base.BaseApplication;
import com.up.common.utils.StorageUtil;

/**
 * The old screens' handle on the running application (the manifest's application is the
 * program's; this wraps it, created on first use). It also runs the location for the home screen:
 * starLocation stores the first usable fix (city, city code, district) and then tells the
 * listener.
 */
public class ConsignorApplication extends ContextWrapper {

    public static ConsignorApplication consignorApplication = new ConsignorApplication();

    private LocationClient locationClient;

    private ConsignorApplication() {
        super(BaseApplication.getInstance());
    }

    public interface LocationResultListener {
        void LocationResult();
    }

    /**
     * A new call stops the run of an earlier one; only the listener given last is told.
     */
    public void starLocation(final LocationResultListener listener) {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        final LocationClient client = locationClient;
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(1000);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS, network and offline fixes that name a city count; the client keeps
                // running until one arrives.
                if (location == null || location.getCity() == null || location.getCity().length() == 0
                        || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                    return;
                }
                client.stop();
                StorageUtil.put(ConsignorApplication.this, "SP_LOCATION_CITY_NAME", location.getCity());
                StorageUtil.put(ConsignorApplication.this, "SP_LOCATION_CITY_CODE", location.getCityCode());
                StorageUtil.put(ConsignorApplication.this, "SP_LOCATION_AREA_NAME", location.getDistrict());
                if (listener != null) {
                    listener.LocationResult();
                }
            }
        });
        client.start();
    }
}
