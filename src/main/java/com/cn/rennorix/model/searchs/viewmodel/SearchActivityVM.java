/*
 * Drives a place-search screen that keeps the current city, map center, history, keyword results
 * and nearby results as LiveData, all fed from AMap searches through AmapSearchUtils. initData
 * must run first with the address being edited. It loads history and then picks the city and map
 * center from the adcode first, then the city name, then the coordinates. Keyword searches page
 * through results, and a sequence number drops the results of superseded searches. A city picked
 * over RxBus re-centers the map. Selecting an address keeps the original house number when the
 * unit address is unchanged.
 */
package com.cn.rennorix.model.searchs.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.poisearch.PoiSearch;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.ItemCityBean;
import com.cn.rennorix.utils.AmapSearchUtils;
import com.cn.rennorix.utils.SearchHistoryUtils;
import com.cn.rennorix.utils.SearchResultListener;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.SearchBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchActivityVM extends BaseViewModel {
    /**
     * First page number for keyword searches; it is static and not final, so changing it moves
     * where every new search starts.
     */
    public static int INIT_PAGE = 1;

    private MutableLiveData<String> nowCityLiveData;//当前选中的城市
    private MutableLiveData<LatLng> mapCenterLiveData;//地图的中心点位置，location得z坐标，需要选择得话则是选择得坐标
    private MutableLiveData<List<SearchBean>> historyLiveData;//历史搜索记录
    private MutableLiveData<Boolean> toMapSearchLiveData;//是否跳转到地图点击选点
    private MutableLiveData<List<SearchBean>> searchListOfKeyLiveData;//搜索关键字返回的地址列表
    private MutableLiveData<String> searchKeyLiveData;//当前搜索的关键字
    private MutableLiveData<List<SearchBean>> searchListOfBoundLiveData;//以当前地图中心位置搜索到的地址列表
    private MutableLiveData<Boolean> resetEditLiveData;//改变编辑框光标
    private MutableLiveData<Boolean> editClickLiveData;//edit框是否获取过焦点
    private MutableLiveData<BaseAddressBean> selectAddressLiveData;//已选择的地址

    /**
     * Current keyword-search page. It changes before the request is sent, and each request keeps
     * its own copy for when the result arrives.
     */
    private int PAGE = INIT_PAGE;
    private int searchSeq;//每次新关键字搜索递增，用于丢弃旧搜索的结果
    /**
     * Address being edited; null until initData, which getDataLoc and updateBaseAddress both rely
     * on. Each selection replaces it.
     */
    private BaseAddressBean baseAddressBean;
    private BaseAddressBean defaultAddressBean;//防止按单位地址对比过程中，其他地方修改了baseAddressBean
    private boolean hasDefaultAddress = true;//是否添加过默认地址
    private String resultCode;//使用该类页面传的code返回

    public SearchActivityVM(@NonNull Application application) {
        super(application);
        if (nowCityLiveData == null) {
            nowCityLiveData = new MutableLiveData<>();
        }
        if (mapCenterLiveData == null) {
            mapCenterLiveData = new MutableLiveData<>();
        }
        if (historyLiveData == null) {
            historyLiveData = new MutableLiveData<>();
            historyLiveData.setValue(new ArrayList<>());
        }
        if (toMapSearchLiveData == null) {
            toMapSearchLiveData = new MutableLiveData<>();
            toMapSearchLiveData.setValue(false);
        }
        if (searchListOfKeyLiveData == null) {
            searchListOfKeyLiveData = new MutableLiveData<>();
            searchListOfKeyLiveData.setValue(new ArrayList<>());
        }
        if (searchKeyLiveData == null) {
            searchKeyLiveData = new MutableLiveData<>();
            searchKeyLiveData.setValue("");
        }
        if (searchListOfBoundLiveData == null) {
            searchListOfBoundLiveData = new MutableLiveData<>();
            searchListOfBoundLiveData.setValue(new ArrayList<>());
        }
        if (resetEditLiveData == null) {
            resetEditLiveData = new MutableLiveData<>();
            resetEditLiveData.setValue(false);
        }
        if (editClickLiveData == null) {
            editClickLiveData = new MutableLiveData<>();
            editClickLiveData.setValue(false);
        }
        if (selectAddressLiveData == null) {
            selectAddressLiveData = new MutableLiveData<>();
        }
        // The city-change subscription is live from construction and ends with the view model
        // through RxLife.
        regitterCitySelct();

    }

    public MutableLiveData<String> getNowCityLiveData() {
        return nowCityLiveData;
    }

    public MutableLiveData<LatLng> getMapCenterLiveData() {
        return mapCenterLiveData;
    }

    public MutableLiveData<List<SearchBean>> getHistoryLiveData() {
        return historyLiveData;
    }

    public MutableLiveData<Boolean> getToMapSearchLiveData() {
        return toMapSearchLiveData;
    }

    public MutableLiveData<List<SearchBean>> getSearchListOfKeyLiveData() {
        return searchListOfKeyLiveData;
    }

    public MutableLiveData<String> getSearchKeyLiveData() {
        return searchKeyLiveData;
    }

    public MutableLiveData<List<SearchBean>> getSearchListOfBoundLiveData() {
        return searchListOfBoundLiveData;
    }

    public MutableLiveData<Boolean> getResetEditLiveData() {
        return resetEditLiveData;
    }

    public MutableLiveData<Boolean> getEditClickLiveData() {
        return editClickLiveData;
    }

    public MutableLiveData<BaseAddressBean> getSelectAddressLiveData() {
        return selectAddressLiveData;
    }

    public BaseAddressBean getBaseAddressBean() {
        return baseAddressBean;
    }

    public boolean isHasDefaultAddress() {
        return hasDefaultAddress;
    }

    public String getResultCode() {
        return resultCode;
    }

    public List<SearchBean> getSearchList() {
        return searchListOfKeyLiveData.getValue();
    }

    public String getNowCity() {
        return nowCityLiveData.getValue();
    }

    public List<SearchBean> getHistoryLists() {
        return historyLiveData.getValue();
    }

    public String getSearchKey() {
        return searchKeyLiveData.getValue();
    }

    public int getPAGE() {
        return PAGE;
    }

    public List<SearchBean> getSearchListOfBound() {
        return searchListOfBoundLiveData.getValue();
    }

    public LatLng getMapCenter() {
        return mapCenterLiveData.getValue();
    }

    public void resetEdit() {
        // Asks the view to reset the edit box and marks it as not focused.
        resetEditLiveData.setValue(true);
        editClickLiveData.setValue(false);
    }

    public void editClick() {
        editClickLiveData.setValue(true);
    }

    /**
     * Null when the bean reports no location; otherwise its BigDecimal latitude and longitude
     * become a LatLng.
     */
    private LatLng getDataLoc() {
        return baseAddressBean.isVoid() ? null : new LatLng(baseAddressBean.getLat().doubleValue(), baseAddressBean.getLng().doubleValue());
    }
    public void initData(BaseAddressBean baseAddressBean, boolean hasDefaultAddress, String resultCode) {
        this.baseAddressBean = baseAddressBean;
        // The clone is a fixed reference, so later in-place edits to baseAddressBean cannot change
        // the unit address it is compared against.
        this.defaultAddressBean = (BaseAddressBean) baseAddressBean.clone();
        this.hasDefaultAddress = hasDefaultAddress;
        this.resultCode = resultCode;
        //历史地址
        getHistoryAddress();
        //计算当前城市
        String cityName = baseAddressBean.getCityName();
        //城市名为空时使用首页选择的城市
        String nowCity = TextUtils.isEmpty(baseAddressBean.getCityName()) ? SpKeyConfig.getHomeSelectCity() : cityName;
        //初始化城市
        initCityAndMapCenter(nowCity, baseAddressBean.getAdcode(), getDataLoc());
    }

    /**
     * 修改地址，将修改的地址改为旧的地址避免丢失单位地址
     *
     * @param baseAddressBean
     */
    private void updateBaseAddress(BaseAddressBean baseAddressBean) {
        //只要选的地址是原始单位地址就保存原来的门牌号
        if (defaultAddressBean.getUnitAddress().equals(baseAddressBean.getUnitAddress()) && TextUtils.isEmpty(baseAddressBean.getHouseNumber())) {
            // Happens only when the new place has the original unit address and no house number of
            // its own. For example, re-picking the same building with an empty number restores the
            // old number. The original's unit address must be non-null for the equals call.
            baseAddressBean.setHouseNumber(defaultAddressBean.getHouseNumber());
        }
        // This is the same object that selectAddress publishes, so the restored house number is
        // visible to observers.
        this.baseAddressBean = baseAddressBean;
    }

    /**
     * 城市初始化优先级：行政区adcode，城市，位置，都没有则提示错误
     *
     * @param nowCity
     * @param adcode
     * @param latLng
     */
    private void initCityAndMapCenter(String nowCity, String adcode, LatLng latLng) {
        // Adcode wins: the map center is set even if latLng is null, the district lookup resolves
        // the city, and the city center is searched only when there are no coordinates.
        if (!TextUtils.isEmpty(adcode)) {
            updateMapCenter(latLng);
            searchDistrict(adcode, latLng == null);
        } else if (!TextUtils.isEmpty(nowCity)) {
            nowCityLiveData.setValue(nowCity);
            if (latLng == null) {
                searchCityCenter(nowCity);
            } else {
                updateMapCenter(latLng);
            }
        } else if (latLng != null) {
            // With only coordinates, the nearby search fills the bound list and sets the city from
            // its first result.
            searchBound(latLng);
            mapCenterLiveData.setValue(latLng);
        } else {
            // With no adcode, city or location, only an error toast is shown.
            ToastUtils.showToast(getApplication().getResources().getString(R.string.msg_error));
        }
    }

    /**
     * 更新城市，需要时更新地图中心位置
     *
     * @param cityName
     * @param needSearchCityCenter
     */
    private void updateNowCity(String cityName, boolean needSearchCityCenter) {
        nowCityLiveData.setValue(cityName);
        if (needSearchCityCenter) {
            // Looking up the center moves the map to the new city.
            searchCityCenter(cityName);
        }
    }

    public void updateMapCenter(LatLng latLng) {
        mapCenterLiveData.setValue(latLng);
    }

    /**
     * 获取缓存记录
     */

    private void getHistoryAddress() {
        // History is reloaded from storage into the same list, which is then set again to notify
        // observers.
        List<SearchBean> searchBeans = SearchHistoryUtils.getHistoryData();
        historyLiveData.getValue().clear();
        historyLiveData.getValue().addAll(searchBeans);
        historyLiveData.setValue(historyLiveData.getValue());
    }

    /**
     * 根据用户输入的关键字重新搜索
     *
     * @param key
     */
    public void searchKey(String key) {
        // The key is passed directly, so the order of these two lines does not affect this search.
        // loadMoreOfKey later reads the key stored here.
        searchAddress(key, getNowCity(), false);
        searchKeyLiveData.setValue(key);
    }

    public void loadMoreOfKey() {
        // Load-more reuses the stored key and whatever city is current at that moment.
        searchAddress(getSearchKey(), getNowCity(), true);
    }

    /**
     * 根据关键字搜索出的列表结果
     *
     * @param list
     */
    private void addSearchResult(List<SearchBean> list) {
        // Results are appended in place, then the list is set again to notify observers.
        searchListOfKeyLiveData.getValue().addAll(list);
        searchListOfKeyLiveData.setValue(searchListOfKeyLiveData.getValue());
    }

    private void clearAllSearch() {
        searchListOfKeyLiveData.getValue().clear();
        searchListOfKeyLiveData.setValue(searchListOfKeyLiveData.getValue());
    }

    /**
     * 添加历史记录
     */
    public void addHistoryAddress(SearchBean searchBean) {
        // Null selections are ignored, so nothing is written to history.
        if (searchBean == null) {
            return;
        }
        SearchHistoryUtils.addSearchHistory(searchBean);
        // Rereading after the write keeps historyLiveData in the same order as storage.
        getHistoryAddress();
    }

    public void toMapSearch() {
        toMapSearchLiveData.setValue(true);
    }

    /**
     * 已选择地址
     *
     * @param baseAddressBean
     */
    public void selectAddress(BaseAddressBean baseAddressBean) {
        // updateBaseAddress may fill in the house number on this same object before it is
        // published.
        updateBaseAddress(baseAddressBean);
        selectAddressLiveData.setValue(baseAddressBean);
    }

    /**
     * 查询城市中心点
     *
     * @param cityName
     */
    private void searchCityCenter(String cityName) {
        // The first match's latitude and longitude strings are parsed through BigDecimal. An empty
        // result leaves the map center as it was.
        AmapSearchUtils.searchDistrictCenter(getApplication(), cityName, new SearchResultListener() {
            @Override
            public void onSearchResult(List<SearchBean> searchBeans, int code, PoiSearch.Query query) {
                if (searchBeans.size() > 0) {
                    SearchBean searchBean = searchBeans.get(0);
                    updateMapCenter(new LatLng(new BigDecimal(searchBean.getLatitude()).doubleValue(), new BigDecimal(searchBean.getLongitude()).doubleValue()));
                }
            }
        });
    }

    /**
     * 注册城市切换监听
     */
    private void regitterCitySelct() {
        // Each city picked under this key sets the current city and then searches its center.
        RxBus.getDefault().register("SEARCH_TO_CITY_SELECT", ItemCityBean.class).as(RxLife.as(this)).subscribe(new DefaultSubscriber<ItemCityBean>() {
            @Override
            public void onNext(ItemCityBean cityBean) {
                updateNowCity(cityBean.getName(), true);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 查询行政区所在城市，需要时同时搜索城市中心点
     *
     * @param adcode
     */
    private void searchDistrict(String adcode, boolean needSearchcenter) {
        // Only the first match's city name is used; needSearchcenter decides whether a second
        // lookup moves the map.
        AmapSearchUtils.searchDistrictCenter(getApplication(), adcode, new SearchResultListener() {
            @Override
            public void onSearchResult(List<SearchBean> searchBeans, int code, PoiSearch.Query query) {
                if (searchBeans.size() > 0) {
                    SearchBean searchBean = searchBeans.get(0);
                    updateNowCity(searchBean.getCity(), needSearchcenter);
                }

            }
        });
    }

    private void searchAddress(String key, String city, boolean isLoad) {
        if (isLoad) {
            // PAGE changes before the request goes out, so a load-more asks for the page after the
            // current one.
            PAGE++;
        } else {
            PAGE = INIT_PAGE;
        }
        final int page = PAGE;
        // A new search increments searchSeq, while a load-more reuses it. Example: search "a"
        // takes seq 1 and search "b" takes seq 2, so late results for "a" are dropped, while
        // load-more pages of "b" keep seq 2 and are appended.
        final int seq = isLoad ? searchSeq : ++searchSeq;
        AmapSearchUtils.searchKeywords(getApplication(), key, city, PAGE, new SearchResultListener() {
            @Override
            public void onSearchResult(List<SearchBean> searchBeans, int code, PoiSearch.Query query) {
                //第一页时先清空旧的结果
                if (seq != searchSeq) {
                    // Results from a search that a newer keyword search has replaced are
                    // discarded.
                    return;
                }
                if (page == INIT_PAGE) {
                    // This check uses the page this request asked for, so a later load-more does
                    // not skip the clear.
                    clearAllSearch();
                }
                // Later pages are appended after the earlier ones.
                addSearchResult(searchBeans);
            }
        });
    }

    /**
     * 查询中心位置周边，并根据第一个结果更新当前城市
     *
     * @param latLng
     */
    public void searchBound(LatLng latLng) {
        // The first result can change the current city but never triggers a city-center search,
        // because the map is already centered here.
        AmapSearchUtils.searchBound(getApplication(), latLng, 300, new SearchResultListener() {
            @Override
            public void onSearchResult(List<SearchBean> searchBeans, int code, PoiSearch.Query query) {
                if (searchBeans.size() > 0) {
                    SearchBean searchBean = searchBeans.get(0);
                    // The first result's city must be non-null for equals. The city is updated
                    // when it differs from the current one or when no city is set yet.
                    if (!searchBean.getCity().equals(getNowCity()) || TextUtils.isEmpty(getNowCity())) {
                        updateNowCity(searchBean.getCity(), false);
                    }
                }
                // The list is refilled even when the result is empty, so an empty search clears
                // the old nearby places.
                getSearchListOfBound().clear();
                getSearchListOfBound().addAll(searchBeans);
                // postValue lets this update be delivered to observers on the main thread even if
                // the callback runs on another thread.
                searchListOfBoundLiveData.postValue(getSearchListOfBound());
            }
        });
    }

}
