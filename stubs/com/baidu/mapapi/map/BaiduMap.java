package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's BaiduMap (com.baidu.lbsyun map SDK is not served by any
 * registry): the state of one map without drawing it. It keeps the map status (centre and zoom; it
 * starts on Beijing at zoom 12), the overlays added (getOverlayOptions, an addition of this
 * stand-in for the host), the info window shown, the ui settings and the my-location data.
 * setMapStatus and animateMapStatus change the status at once and then, as the map does, tell the
 * status-change listener set at that moment, on the main thread: onMapStatusChangeStart (both
 * forms), onMapStatusChange and onMapStatusChangeFinish with the new status. clear() removes the
 * overlays and the info window.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** The reason the SDK gives for a status change made by the app's own call. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private OnMapStatusChangeListener statusListener;
    private boolean myLocationEnabled;
    private MyLocationData locationData;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        final MapStatus status = update.applyTo(mapStatus);
        mapStatus = status;
        final OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            });
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
    }

    /** The overlays on the map now, in the order added (for the host; the SDK has no such call). */
    public List<OverlayOptions> getOverlayOptions() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Shows the window in place of the one shown before. */
    public void showInfoWindow(InfoWindow infoWindow) {
        infoWindows.clear();
        infoWindows.add(infoWindow);
    }

    public List<InfoWindow> getAllInfoWindows() {
        return Collections.unmodifiableList(new ArrayList<>(infoWindows));
    }

    public void clear() {
        overlays.clear();
        infoWindows.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}
