/*
 * Drives a map-based address picker: a pin fixed at a screen pixel marks the camera target, and
 * the screen offers a nearby-results list, a paged keyword-search list and a history list, all fed
 * by one activity-scoped view model. Every address pick, and each successful location fix, goes
 * through updateMapCenter, and the center observer animates the camera there. When a camera move
 * finishes, a nearby search runs on the new target unless the move came from a nearby-list click,
 * which the shared isClick flag marks. The nearby-results observer then selects the first row and
 * fills the pin's bubble, and the confirm button hands the selected row to the view model as an
 * address.
 */
package com.cn.rennorix.model.searchs.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.PermissionTipsUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.searchs.adapter.SearchAddressAdapter;
import com.cn.rennorix.model.searchs.adapter.SearchBoundsAdapter;
import com.cn.rennorix.model.searchs.viewmodel.SearchActivityVM;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.rennorix.utils.MapInfoWindowUtils;
import com.cn.rennorix.utils.MapUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.SearchBean;
import com.cn.evsadex.utils.LocationServiceUtil;
import com.cn.evsadex.utils.ResourcesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 模块 :      地图界面
 * 说明 :       用来完成地图功能的逻辑
 */
public class MapSearchFragment extends LiveDataFragment<SearchActivityVM> implements AMap.OnCameraChangeListener, AMapLocationListener {
    @BindView(R.id.map_view)
    TextureMapView mapView;
    @BindView(R.id.rv_search_bound)
    RecyclerView rvSearchBound;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.rv_input_search)
    RecyclerView rvInputSearch;
    @BindView(R.id.refresh_input_search)
    SmartRefreshLayout refreshInputSearch;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    @BindView(R.id.layout_search_rv)
    ConstraintLayout layoutSearchRv;

    //地图气泡窗口的工具类
    private MapInfoWindowUtils mapInfoWindowUtils;

    //定位工具类
    private LocationServiceUtil locationServiceUtil;

    /**
     * Set only by a nearby-list click, so the camera move that click causes does not run
     * searchBound and replace the list the user is choosing from; onCameraChangeFinish clears it
     * after every move.
     */
    private boolean isClick;

    @Override
    protected SearchActivityVM getViewModel() {
        // The instance is keyed to the hosting activity, so anything in that activity asking for
        // SearchActivityVM gets this same view model and its lists and LiveData.
        return ViewModelProviders.of(getActivity()).get(SearchActivityVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_search;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Goes with the explicit unbinder.unbind() at the end of onDestroy, which has to run after
        // mapView.onDestroy because unbinding sets mapView to null.
        isAutoUnBind = false;

        // The map view must get the fragment's lifecycle calls; onCreate comes before initMapView
        // touches getMap, and onSaveInstanceState, onResume, onPause and onDestroy forward the
        // same way below.
        mapView.onCreate(savedInstanceState);
        initMapView();
        initRecycleOfBound();
        initSearchList();
        initHistory();
        // Observers are registered before the first center is pushed below, so that push already
        // has its listeners in place.
        observeMapCenter();
        observeEditClick();

        //初始化一次  触发中心点事件
        mViewModel.updateMapCenter(mViewModel.getMapCenter());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationServiceUtil != null) {
            locationServiceUtil.stopLocation();
            locationServiceUtil.destory();
        }
        // The camera listener is removed before the map is destroyed, so no camera callback
        // reaches this fragment afterwards.
        mapView.getMap().setOnCameraChangeListener(null);
        mapView.onDestroy();
        // Must stay after mapView.onDestroy since unbind nulls mapView; a second unbind would
        // throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * 初始化控件
     */
    private void initMapView() {
        mapInfoWindowUtils = new MapInfoWindowUtils(getContext());
        // Makes the MapUtils pixel the map's center point, so every camera target is the location
        // under that pixel, which is where the pin from addPlaceStarMarkerBypixels is drawn; pinch
        // zoom then keeps that point fixed too.
        mapView.getMap().setPointToCenter(MapUtils.getMapCenterX(), MapUtils.getMapCenterY());
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mapView.getMap().getUiSettings().setGestureScaleByMapCenter(true);
        mapView.getMap().setOnCameraChangeListener(this);
        mapView.getMap().setInfoWindowAdapter(mapInfoWindowUtils.getInfoWindowAdapter());
        addPlaceStarMarkerBypixels();
    }

    /**
     * 添加一个需要的图标马克
     */
    private void addPlaceStarMarkerBypixels() {
        // The pin is rebuilt only when the screen does not hold exactly one marker; otherwise the
        // existing one is kept and no duplicate is added.
        if (mapView.getMap().getMapScreenMarkers().size() != 1) {
            mapView.getMap().clear(true);
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_place_marker, null);
            Marker addMarker = mapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)));
            addMarker.showInfoWindow();
            // Pinned by pixels, the marker stays at the center pixel while the map pans under it,
            // and its bubble content comes from the info window adapter set above.
            addMarker.setPositionByPixels(MapUtils.getMapCenterX(), MapUtils.getMapCenterY());
        }
    }


    /**
     * 跟通过经纬度改变镜头位置
     *
     * @param latLng
     */
    private void changeCamera(LatLng latLng) {
        // Each recenter also resets the zoom to level 17, whatever zoom the user had.
        CameraUpdate updateS = CameraUpdateFactory.newLatLngZoom(latLng, 17f);
        mapView.getMap().animateCamera(updateS);
    }


    /**
     * 初始化listView
     */
    private void initRecycleOfBound() {
        //设置选中条目的监听器
        final SearchBoundsAdapter searchAddressAdapter = new SearchBoundsAdapter(getContext(), R.layout.item_search_bound, mViewModel.getSearchListOfBound(), false);
        rvSearchBound.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchBound.setAdapter(searchAddressAdapter);
        searchAddressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns early when ClickUtils.check reports true for this view id, so such a
                // click changes nothing.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                // Must be set before updateMapCenter: the camera move it starts then finishes
                // without a new nearby search, so the list and this selection stay.
                isClick = true;

                SearchBean baseAddressBean = searchAddressAdapter.getDatas().get(position);
                searchAddressAdapter.setSelect(position);
                searchAddressAdapter.notifyDataSetChanged();

                //记录当前的选中的地址信息为历史记录
                mViewModel.addHistoryAddress(baseAddressBean);

                //修改中心点的位置
                mViewModel.updateMapCenter(new LatLng(new BigDecimal(baseAddressBean.getLatitude()).doubleValue(),
                        new BigDecimal(baseAddressBean.getLongitude()).doubleValue()));

                //更改气泡窗口显示的内容
                setMapInfoWindowInfo(((SearchBoundsAdapter) rvSearchBound.getAdapter()).getSelectSearchBean());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Rows come from the list object the adapter got from getSearchListOfBound, so the
        // observer only has to call notifyDataSetChanged when that list changes.
        observeSearchBound();
    }

    private void initSearchList() {
        //设置选中条目的监听器
        final SearchAddressAdapter searchAddressAdapter = new SearchAddressAdapter(getContext(), R.layout.item_search_address, mViewModel.getSearchList(), false);
        rvInputSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInputSearch.setAdapter(searchAddressAdapter);
        refreshInputSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Halts any fling in progress before the view model is asked for the next page of
                // keyword results.
                rvInputSearch.stopScroll();
                mViewModel.loadMoreOfKey();
            }
        });
        searchAddressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtils.check(view.getId())) {
                    return;
                }

                // Unlike a nearby-list click, this pick leaves isClick false, so once the camera
                // arrives a nearby search runs around the picked point and the nearby list and
                // bubble refresh.
                hideSoftInput();

                SearchBean baseAddressBean = searchAddressAdapter.getDatas().get(position);
                // 更改地址的位置
                mViewModel.updateMapCenter(new LatLng(new BigDecimal(baseAddressBean.getLatitude()).doubleValue(),
                        new BigDecimal(baseAddressBean.getLongitude()).doubleValue()));
                //添加地址为历史地址
                mViewModel.addHistoryAddress(baseAddressBean);
                mViewModel.resetEdit();


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeSearchList();
        observeSearchKey();
    }

    /**
     * 初始化历史记录
     */
    private void initHistory() {
        //设置选中条目的监听器
        final SearchAddressAdapter searchAddressAdapter = new SearchAddressAdapter(getContext(), R.layout.item_search_address, mViewModel.getHistoryLists(), true);

        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHistory.setAdapter(searchAddressAdapter);
        searchAddressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtils.check(view.getId())) {
                    return;
                }

                // As with keyword results, isClick stays false, so the camera move runs a nearby
                // search at the history address; history order is not changed here.
                hideSoftInput();

                SearchBean baseAddressBean = searchAddressAdapter.getDatas().get(position);

                // 更改地址的位置
                mViewModel.updateMapCenter(new LatLng(new BigDecimal(baseAddressBean.getLatitude()).doubleValue(),
                        new BigDecimal(baseAddressBean.getLongitude()).doubleValue()));
                mViewModel.resetEdit();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        observeHistory();
    }


    /**
     * 观察搜索输入结果
     */
    private void observeSearchList() {
        mViewModel.getSearchListOfKeyLiveData().observe(this, new Observer<List<SearchBean>>() {
            @Override
            public void onChanged(List<SearchBean> searchBeans) {
                // The payload is ignored; the adapter already holds the view model's list object,
                // so the view model must change that same list for new rows to show.
                rvInputSearch.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void observeHistory() {
        mViewModel.getHistoryLiveData().observe(this, new Observer<List<SearchBean>>() {
            @Override
            public void onChanged(List<SearchBean> searchBeans) {
                rvHistory.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * 观察查询结果
     */
    private void observeSearchBound() {
        mViewModel.getSearchListOfBoundLiveData().observe(this, new Observer<List<SearchBean>>() {
            @Override
            public void onChanged(List<SearchBean> searchBeans) {
                // Each new nearby result resets the selection to row 0 and scrolls to the top, so
                // after a drag the bubble shows the first result, e.g. the nearest place returned
                // for the new center.
                rvSearchBound.getAdapter().notifyDataSetChanged();
                ((SearchBoundsAdapter) rvSearchBound.getAdapter()).setSelect(0);
                rvSearchBound.getLayoutManager().scrollToPosition(0);
                setMapInfoWindowInfo(((SearchBoundsAdapter) rvSearchBound.getAdapter()).getSelectSearchBean());
            }
        });
    }

    /***
     * 设置地图气泡的信息
     * @param searchBean
     */
    private void setMapInfoWindowInfo(SearchBean searchBean) {
        // A null bean leaves the bubble unchanged, which covers no selection.
        if (searchBean == null) {
            return;
        }
        mapInfoWindowUtils.setTitleText(searchBean.getUnit());
        mapInfoWindowUtils.setSnippetText(searchBean.getDetailAddr(), false);
    }


    private void observeMapCenter() {
        mViewModel.getMapCenterLiveData().observe(this, new Observer<LatLng>() {
            @Override
            public void onChanged(com.amap.api.maps.model.LatLng latLng) {
                // Null centers are ignored, so the camera only moves for a real coordinate.
                if (latLng != null) {
                    changeCamera(latLng);
                }
            }
        });
    }

    /**
     * 观察关键字的输入
     */
    private void observeSearchKey() {

        // Before any key arrives, an empty keyword list shows history instead of the load-more
        // list; if the list already has rows, both keep their layout visibility until the key
        // observer runs.
        if (mViewModel.getSearchList().size() == 0) {
            rvHistory.setVisibility(View.VISIBLE);
            refreshInputSearch.setVisibility(View.GONE);
        }

        mViewModel.getSearchKeyLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // An empty or null key shows history, any other key shows keyword results; e.g.
                // typing then clearing the box switches back to history.
                if (TextUtils.isEmpty(s)) {
                    rvHistory.setVisibility(View.VISIBLE);
                    refreshInputSearch.setVisibility(View.GONE);
                } else {
                    rvHistory.setVisibility(View.GONE);
                    refreshInputSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 观察选中的事件的回调
     */
    private void observeEditClick() {
        mViewModel.getEditClickLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                //选中且列表隐藏时显示，其余情况隐藏
                if (aBoolean && layoutSearchRv.getVisibility() == View.GONE) {
                    layoutSearchRv.setVisibility(View.VISIBLE);
                } else {
                    layoutSearchRv.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.btn_location, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                starLocation();
                break;
            case R.id.btn_confirm:
                // The selection comes from the nearby list, not from the keyword or history lists.
                SearchBean selectSearchBean = ((SearchBoundsAdapter) rvSearchBound.getAdapter()).getSelectSearchBean();
                if (selectSearchBean == null) {
                    // With no selected nearby result, e.g. before the first nearby search returns,
                    // only a waiting toast is shown and nothing is selected.
                    showToast(ResourcesUtils.getString(R.string.waiting));
                } else {
                    //转换为地址对象后选中
                    mViewModel.selectAddress(AddressUtils.searchBeanToBaseAddressBean(mViewModel.getBaseAddressBean(), selectSearchBean));
                    mViewModel.addHistoryAddress(selectSearchBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开启定位
     */
    private void starLocation() {

        // Created on the first button press and reused by later presses; onDestroy stops and
        // destroys it.
        if (locationServiceUtil == null) {
            locationServiceUtil = new LocationServiceUtil();
        }
        locationServiceUtil.starLocation(this, true, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                showToast(getResources().getString(R.string.positioning));
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Only the non-permanent denials are turned into the dialog text; the permanently
                // denied list is not used here.
                PermissionTipsUtils.showDialog(getContext(), PermissionTipsUtils.transformText(permissionsDenied), null);
            }
        });
    }

    /**
     * 当前坐标的位置发生变化的时候调用
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result or any error code other than success shows the error toast and leaves the
        // map where it is.
        if (null == aMapLocation || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            showToast(getResources().getString(R.string.location_error));
        } else {
            // Any successful location recenters the map. That camera move then runs a nearby search,
            // because isClick is false.
            mViewModel.updateMapCenter(new com.amap.api.maps.model.LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
    }


    /**
     * 移动中
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // While a move not caused by a list click is in progress, the bubble snippet shows the
        // moving text until the nearby search result replaces it.
        if (mapInfoWindowUtils != null && !isClick) {
            mapInfoWindowUtils.setSnippetText(getResources().getString(R.string.moving), true);
        }
    }

    /**
     * 移动完毕
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs the nearby search at the settled camera target, e.g. after a drag ends; after a
        // nearby-list click it skips once, and the reset below makes the next move search again.
        if (!isClick) {
            mViewModel.searchBound(new com.amap.api.maps.model.LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
        }
        isClick = false;
    }

}
