/*
 * Draws an order's route on a static, non-interactive map whose data comes from the
 * activity-shared OrderDetailsActivityVM. Whenever the route list changes, it clears the map,
 * draws the points as a textured polyline, adds a marker for each non-void address bean, and moves
 * the camera to fit those addresses. The fragment forwards its lifecycle calls to the map view. It
 * turns off automatic unbinding so onDestroy can clear and destroy the map before it unbinds the
 * views itself.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.ScreenUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.order.viewModel.OrderDetailsActivityVM;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

/**
 * 订单路线地图
 */

public class OrderDetailMapFragment extends LiveDataFragment<OrderDetailsActivityVM> {
    @BindView(R.id.map_paths)
    TextureMapView mapPaths;
    @BindView(R.id.layout_content)
    ConstraintLayout layoutContent;

    /**
     * This is cached from mapPaths in onInit, and every drawing call after that goes through this
     * instance.
     */
    private AMap aMap;

    @Override
    protected OrderDetailsActivityVM getViewModel() {
        return ViewModelProviders.of(getActivity()).get(OrderDetailsActivityVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With auto unbind off, the views stay bound until onDestroy. onDestroy then calls
        // unbinder.unbind itself after the map has been torn down.
        isAutoUnBind = false;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        //执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapPaths.onCreate(savedInstanceState);
        // The null check keeps the map instance already cached if onInit runs again.
        if (aMap == null) {
            aMap = mapPaths.getMap();
        }
        //禁止地图的缩放按钮可点击
        mapPaths.getMap().getUiSettings().setZoomControlsEnabled(false);
        //禁止地图所有手动操作
        mapPaths.getMap().getUiSettings().setAllGesturesEnabled(false);
        observeAllAddressPath();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The map view's pause and resume follow the fragment's own lifecycle calls.
        mapPaths.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapPaths.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This lets the map view save its state into the same bundle that onCreate later passes
        // back through onInit.
        mapPaths.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlays are cleared and the map view destroyed while the views are still bound.
        // Unbinding happens last because mapPaths is needed until then.
        aMap.clear();
        mapPaths.onDestroy();
        unbinder.unbind();
    }

    /**
     * 监听订单路线
     */
    private void observeAllAddressPath() {
        mViewModel.getAllAddressPathLiveData().observe(this, new Observer<List<LatLng>>() {
            @Override
            public void onChanged(List<LatLng> latLngs) {
                // A null list hides the map. Otherwise each emission clears the earlier polyline
                // and markers before drawing the new ones.
                if (latLngs == null) {
                    layoutContent.setVisibility(View.GONE);
                } else {
                    layoutContent.setVisibility(View.VISIBLE);
                    aMap.clear();

                    //设置轨迹路线
                    addMapPath(latLngs);
                    //设置轨迹图标
                    addPlaceMarker();
                }
            }
        });
    }

    /**
     * 添加地图轨迹路线
     */
    private void addMapPath(List<LatLng> latLngs) {
        // The line is 40 pixels wide and is drawn with the tracelinetexture.png asset as its
        // texture, with gradient turned off.
        aMap.addPolyline(new PolylineOptions()
                .color(getResources().getColor(R.color.green))
                .addAll(latLngs)
                .setUseTexture(true)
                .useGradient(false)
                .width(40)
                .setCustomTexture(BitmapDescriptorFactory.fromAsset("tracelinetexture.png")));
    }


    /**
     * 添加轨迹地点
     */
    private void addPlaceMarker() {
        // Markers and camera bounds come from the view model's address beans, not from the route
        // points passed to addMapPath. Void beans are skipped in both places, and the list must
        // not be null.
        List<BaseAddressBean> beans = mViewModel.getAllAddressBeans();
        for (int i = 0; i < beans.size(); i++) {
            BaseAddressBean bean = beans.get(i);
            if (!bean.isVoid()) {
                addMarker(beans.get(i));
            }
        }

        //所有地点的经纬度需要显示在视野中
        setSeeRect(beans);

    }

    /**
     * 添加marker
     */
    private void addMarker(BaseAddressBean bean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_place_marker, null);
        ImageView imgPlace = view.findViewById(R.id.img_place);
        TextView tvPlacePosition = view.findViewById(R.id.tv_place_position);
        // A waypoint type other than the three cases keeps the start icon and leaves the label
        // text unset.
        int drawableId = R.mipmap.icon_place_star;
        switch (bean.getWaypointsType()) {
            case PlaceType.PATH_STAR://起点
                drawableId = R.mipmap.icon_place_star;
                tvPlacePosition.setText(ResourcesUtils.getString(R.string.text_star));
                break;
            case PlaceType.PATH_CENTER://途经点
                drawableId = R.mipmap.icon_place_center;
                // A route waypoint is labelled with its number, so waypoint 2 shows "2".
                tvPlacePosition.setText(bean.getWaypointsNo() + "");
                break;
            case PlaceType.PATH_END://终点
                drawableId = R.mipmap.icon_place_end;
                tvPlacePosition.setText(ResourcesUtils.getString(R.string.text_end));
                break;
        }
        imgPlace.setImageResource(drawableId);
        //在地点位置添加一个 Marker 覆盖物
        LatLng latLng = new LatLng(bean.getLat().doubleValue(), bean.getLng().doubleValue());
        aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view))
                .position(latLng));
    }

    /**
     * 设置最好可视的定位
     */
    private void setSeeRect(List<BaseAddressBean> beans) {
        // The bounds cover only the non-void addresses, the same set that got markers.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < beans.size(); i++) {
            if (!beans.get(i).isVoid()) {
                builder.include(new LatLng(beans.get(i).getLat().doubleValue(), beans.get(i).getLng().doubleValue()));
            }
        }
        // The bounds fit an area as wide as the screen and as tall as the dp_193 dimension, with
        // dp_40 padding on each side, and the camera animates to it.
        mapPaths.getMap().animateCamera(CameraUpdateFactory
                                                .newLatLngBounds(builder.build(), ScreenUtils.getScreenWidth(),
                                                    (int) ResourcesUtils.getDimension(R.dimen.dp_193), (int) ResourcesUtils.getDimension(R.dimen.dp_40)));
    }
}
