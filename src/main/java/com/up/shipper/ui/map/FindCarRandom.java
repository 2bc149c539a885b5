/*
 * Draws a random scatter of markers around a given point. The constructor makes 1000 random
 * candidate points, each offset by up to 0.2 degrees in latitude and longitude. It keeps only
 * those within 2000 m straight-line distance, collects their marker options in a list and adds
 * them to the map in one call.
 */
package com.up.shipper.ui.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.up.shipper.R;

import java.util.ArrayList;
import java.util.List;

public class FindCarRandom {
    //地图
    BaiduMap mBaiduMap;
    LatLng point, pt;
    double x, y;
    List<OverlayOptions> options = new ArrayList<OverlayOptions>();
    //Marker图标

    BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.mipmap.map_end_point);

    public FindCarRandom(BaiduMap mBaiduMap, LatLng point){
        this.mBaiduMap = mBaiduMap;
        double xp = point.latitude;
        double yp = point.longitude;

        for(int i = 0;i < 1000; i++) {
            // The box spans ±0.2 degrees around the point, far wider than 2000 m, so most
            // candidates are dropped and the marker count varies from run to run.
            x = RandomNumBoth((-0.2), (0.2)) + xp;
            y = RandomNumBoth((-0.2), (0.2)) + yp;
            pt = new LatLng(x,y);

            //返回两点间距离(默认单位米)
            double distance = DistanceUtil.getDistance(point, pt);
            if(distance <= 2000){
                OverlayOptions option = new MarkerOptions()
                        .position(pt)
                        .icon(bitmap);
                //加入待添加到地图上的Marker列表
                options.add(option);
            }
        }
        // Markers go onto the map in one batch after the loop; the options list stays on the
        // instance.
        mBaiduMap.addOverlays(options);
    }

    /**
     * Uniform value in [Min, Max), because Math.random is in [0, 1): with Min -0.2, Max 0.2 and
     * Rand 0.25 this gives -0.2 + 0.4 × 0.25 = -0.1.
     */
    public double RandomNumBoth(double Min,double Max){
        double Range = Max - Min;
        double Rand = (double) (Math.random());
        double num = Min + (Range * Rand);
        return num;
    }
}
