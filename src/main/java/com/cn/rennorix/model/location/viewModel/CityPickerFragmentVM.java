/*
 * Holds the city picker's data: the full city list, search results filtered from it, and a
 * recent-city history stored as JSON through SpKeyConfig. requestCityList sends the cached list
 * version to the server. When the response's enable flag is set, when it carries no cities, or
 * when the request fails, the cached JSON list is loaded instead; otherwise the new list is
 * flattened, cached with its version and published. Each LiveData keeps one list object that is
 * cleared and refilled in place before being set again. queryCity does nothing until the full list
 * has been loaded.
 */
package com.cn.rennorix.model.location.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.bean.CitiesBean;
import com.cn.rennorix.bean.ItemCityBean;
import com.cn.rennorix.netapi.LocationApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPickerFragmentVM extends BaseViewModel {
    private MutableLiveData<List<ItemCityBean>> searchCityLiveData;
    private MutableLiveData<List<ItemCityBean>> allCityLiveData;
    private List<ItemCityBean> historyCityList;

    public CityPickerFragmentVM(@NonNull Application application) {
        super(application);
        // History comes from the stored JSON; when that yields no list, an empty one is used so
        // addHistory can always add to it.
        historyCityList = getLocHistory();
        if (historyCityList == null) {
            historyCityList = new ArrayList<>();
        }
        // Both LiveData start out holding an empty list, so getAllCityList and getSearchList
        // return a list before any load finishes.
        if (searchCityLiveData == null) {
            searchCityLiveData = new MutableLiveData<>();
            searchCityLiveData.setValue(new ArrayList<ItemCityBean>());
        }
        if (allCityLiveData == null) {
            allCityLiveData = new MutableLiveData<>();
            allCityLiveData.setValue(new ArrayList<ItemCityBean>());
        }
    }

    public MutableLiveData<List<ItemCityBean>> getSearchCityLiveData() {
        return searchCityLiveData;
    }

    public MutableLiveData<List<ItemCityBean>> getAllCityLiveData() {
        return allCityLiveData;
    }

    public List<ItemCityBean> getLocHistoryList() {
        return historyCityList;
    }

    public List<ItemCityBean> getAllCityList() {
        return allCityLiveData.getValue();
    }

    private List<ItemCityBean> getLocHistory() {
        return JSON.parseArray(SpKeyConfig.getUsualAddress(), ItemCityBean.class);
    }

    private List<ItemCityBean> getSearchList() {
        return searchCityLiveData.getValue();
    }

    /**
     * A city is added only if the list does not already contain it by equals; an existing city
     * keeps its place. When the list passes six entries the oldest, at index 0, is dropped; for
     * example, a seventh new city removes the first one saved. The whole list is then written back
     * as JSON.
     */
    public void addHistory(ItemCityBean cityBean) {
        if (!historyCityList.contains(cityBean)) {
            historyCityList.add(cityBean);
        }
        if (historyCityList.size() > 6) {
            historyCityList.remove(0);
        }
        SpKeyConfig.putUsualAddress(JSON.toJSONString(historyCityList));
    }

    //查询城市
    public void queryCity(String cityName) {
        // Returns without touching the results while no cities are loaded or the query is empty,
        // so the previous results stay in place.
        if (getAllCityList().size() == 0) {
            return;
        }
        if (StringUtils.isEmpty(cityName)) {
            return;
        }
        List<ItemCityBean> structers = getSearchList();
        structers.clear();
        for (ItemCityBean cityBean : getAllCityList()) {
            // Plain substring match on the name, so a one-character query matches every name that
            // contains that character anywhere.
            if (cityBean.getName().contains(cityName)) {
                structers.add(cityBean);
            }
        }
        searchCityLiveData.setValue(structers);
    }


    public void requestCityList() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The stored version travels with the request; the response's version replaces it in
        // parseResult only after a list has been parsed and cached.
        params.put("version", SpKeyConfig.getCityListVersion());
        ApiUtils
                .getDefaultApi(LocationApi.class)
                .requestCityList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<CitiesBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<CitiesBean> baseBean) {
                        // An enabled response means the cached list is used, whatever cities it
                        // carries.
                        if (baseBean.getData().isEnable()) {
                            getLocCityList();
                        } else {
                            if (baseBean.getData().getCityList() == null
                                    || baseBean.getData().getCityList().size() == 0) {
                                getLocCityList();
                            } else {
                                parseResult(baseBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // After a failure the error is posted and the cached list is still loaded,
                        // whose onNext also closes the loading indicator.
                        getLocCityList();
                    }
                });
    }

    /**
     * Flattens the grouped cities into one list and marks the first city of each group with
     * setFirst(true). An empty group makes get(0) throw; Observable.create turns that into
     * onError, which falls back to the cached list.
     */
    private void parseResult(final BaseBean<CitiesBean> baseBean) {
        Observable.create(new ObservableOnSubscribe<List<ItemCityBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ItemCityBean>> emitter) throws Exception {
                List<CitiesBean.DataBean> citiesBeans = baseBean.getData().getCityList();
                List<ItemCityBean> mData = new ArrayList<>();
                for (int i = 0; i < citiesBeans.size(); i++) {
                    List<ItemCityBean> itemCityBeans = citiesBeans.get(i).getLists();
                    itemCityBeans.get(0).setFirst(true);
                    mData.addAll(itemCityBeans);
                }
                // The cache and its version are written before the list is emitted, so a later
                // fallback to getLocCityList reads this new list.
                SpKeyConfig.putCityList(JSON.toJSONString(mData));
                SpKeyConfig.putCityListVersion(baseBean.getData().getVersion());
                emitter.onNext(mData);
                emitter.onComplete();
            }
        }).as(RxLife.asOnMain(this)).subscribe(new DefaultObserver<List<ItemCityBean>>() {
            @Override
            public void onNext(List<ItemCityBean> its) {
                // The existing list object is cleared and refilled rather than replaced, and then
                // set again so observers are notified.
                List<ItemCityBean> mData = getAllCityList();
                mData.clear();
                mData.addAll(its);
                allCityLiveData.setValue(mData);
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                getLocCityList();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the cached city JSON. When parsing yields no list, an empty one is emitted, so the
     * LiveData is still set and loading is closed.
     */
    private void getLocCityList() {
        Observable.create(new ObservableOnSubscribe<List<ItemCityBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ItemCityBean>> emitter) throws Exception {
                List<ItemCityBean> itemCityBeans = JSON.parseArray(SpKeyConfig.getCityList(), ItemCityBean.class);
                emitter.onNext(itemCityBeans == null ? new ArrayList<ItemCityBean>() : itemCityBeans);
                emitter.onComplete();
            }
        }).as(RxLife.asOnMain(this)).subscribe(new DefaultObserver<List<ItemCityBean>>() {
            @Override
            public void onNext(List<ItemCityBean> itemCityBeans) {
                List<ItemCityBean> mData = getAllCityList();
                mData.clear();
                mData.addAll(itemCityBeans);
                allCityLiveData.setValue(mData);
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
