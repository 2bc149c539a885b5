/*
 * Pages through the saved default addresses from the server, 30 per request, and gathers them into
 * one list exposed as LiveData. It also exposes a flag telling the view whether more pages remain.
 * requestDefaultList asks for the page after the last one the server returned, or page 1 on
 * reload. Its callback stores the returned page number and passes the response to updata, which
 * clears the list only for a first page, appends the results and sets the flag. A failed request
 * turns the flag off and leaves the list untouched.
 */
package com.cn.rennorix.model.searchs.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultAddressFragmentVM extends BaseViewModel {
    private MutableLiveData<Boolean> canLoadMoreLiveData;
    private MutableLiveData<List<DefaultAddressBean>> allAddressLiveData;
    /**
     * Last page number returned by the server; 0 means nothing loaded yet, so the next request
     * asks for page 1.
     */
    private int pageNum = 0;
    /**
     * Becomes true after the first response, whether it succeeded or failed, and is never reset
     * here.
     */
    private boolean isRequested = false;

    public DefaultAddressFragmentVM(@NonNull Application application) {
        super(application);
        if (canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
            // Starting values are true and an empty list, so observers and
            // getAllDefaultAddressBeans see non-null values before any request.
            canLoadMoreLiveData.setValue(true);
        }
        if (allAddressLiveData == null) {
            allAddressLiveData = new MutableLiveData<>();
            allAddressLiveData.setValue(new ArrayList<>());
        }
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData() {
        return canLoadMoreLiveData;
    }

    public MutableLiveData<List<DefaultAddressBean>> getAllAddressLiveData() {
        return allAddressLiveData;
    }

    public List<DefaultAddressBean> getAllDefaultAddressBeans() {
        return allAddressLiveData.getValue();
    }

    public boolean isRequested() {
        return isRequested;
    }

    public void requestDefaultList(boolean isReload) {
        if (isReload) {
            pageNum = 0;
        }
        Map<String, Object> map = new HashMap<>();
        // Pages are 1-based: after page 2 has loaded, the next call asks for 3, and a reload
        // resets pageNum to 0 so it asks for 1.
        map.put("page", pageNum + 1);
        map.put("size", 30);
        ApiUtils.getTokenApi(HomeApi.class).getDefaultAddressList(map).compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this)).subscribe(new BaseBeanCallBack<BaseBean<PageBean<DefaultAddressBean>>>() {
            @Override
            protected void onSuccess(BaseBean<PageBean<DefaultAddressBean>> pageBeanBaseBean) {
                // The next page is taken from the server's answer rather than counted locally.
                pageNum = pageBeanBaseBean.getData().getPage();
                updata(pageBeanBaseBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postError(e);
                // Passing null makes updata switch load-more off without changing the list.
                updata(null);
            }
        });
    }

    private void updata(BaseBean<PageBean<DefaultAddressBean>> bean) {
        isRequested = true;
        List<DefaultAddressBean> list = getAllDefaultAddressBeans();
        if (bean != null) {
            // Clearing waits for a first-page response, so on reload the old items stay visible
            // until new ones arrive.
            if (bean.getData().isFirstPage()) {
                list.clear();
            }
            list.addAll(bean.getData().getResult());
            canLoadMoreLiveData.setValue(!bean.getData().isLastPage());
        } else {
            canLoadMoreLiveData.setValue(false);
        }
        // The same list instance is changed in place and set again so that observers are notified.
        allAddressLiveData.setValue(list);
    }
}
