/*
 * Loads the user's invoice history page by page from the wallet API and publishes the growing list
 * and a can-load-more flag as LiveData. requestHistory builds the request from the stored page
 * number. Its success and error paths both end in updateInvoiceList, which changes the one list
 * held in the LiveData and emits it again. A refresh resets the counter so the next request asks
 * for page 1. Later calls ask for the page after the one the server last reported.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.InvoiceHistoryBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceHistoryVM  extends BaseViewModel {
    private MutableLiveData<List<InvoiceHistoryBean>> invoiceHistoryListLiveData;
    private MutableLiveData<Boolean> canLoadMoreLiveData;
    /**
     * Last page number the server returned; zero means nothing is loaded yet, so the next request
     * asks for page 1.
     */
    private int invoicePageNum = 0;
    /**
     * Set true after the first response or error, so the UI can tell "not loaded yet" apart from
     * "loaded but empty".
     */
    private boolean isRequested = false;

    public InvoiceHistoryVM(@NonNull Application application) {
        super(application);
        if (invoiceHistoryListLiveData == null) {
            invoiceHistoryListLiveData = new MutableLiveData<>();
            invoiceHistoryListLiveData.setValue(new ArrayList<>());
        }
        if (canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<InvoiceHistoryBean>> getInvoiceHistoryListLiveData() {
        return invoiceHistoryListLiveData;
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData(){
        return canLoadMoreLiveData;
    }

    public List<InvoiceHistoryBean> getInvoiceHistoryList(){
        return invoiceHistoryListLiveData.getValue();
    }

    public boolean isRequested() {
        return isRequested;
    }

    /**
     * The page sent is invoicePageNum + 1. After a refresh that is 1; if the server last reported
     * page 3, a load-more asks for page 4.
     */
    public void requestHistory(boolean isReFresh) {
        if (isReFresh) invoicePageNum = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("page", invoicePageNum + 1);
        ApiUtils.getTokenApi(WalletApi.class).getInvoiceHistory(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<InvoiceHistoryBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<PageBean<InvoiceHistoryBean>> value) {
                        // Takes the page number from the response instead of counting locally, so
                        // the counter follows what the server returned.
                        invoicePageNum = value.getData().getPage();
                        updateInvoiceList(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Passing null tells updateInvoiceList this was a failure, so the current
                        // items are kept.
                        updateInvoiceList(null);
                    }
                });
    }

    /**
     * Appends to the same list the LiveData holds, and the final setValue emits it again so
     * observers redraw. A first-page result clears the list first, so a refresh replaces entries
     * instead of duplicating them. On failure (null) the items stay and load-more is left enabled.
     */
    private void updateInvoiceList(BaseBean<PageBean<InvoiceHistoryBean>> value) {
        isRequested = true;
        List<InvoiceHistoryBean> list = getInvoiceHistoryList();
        if (value != null) {
            if (value.getData().isFirstPage()) list.clear();
            list.addAll(value.getData().getResult());
            canLoadMoreLiveData.setValue(!value.getData().isLastPage());
        } else {
            canLoadMoreLiveData.setValue(true);
        }
        invoiceHistoryListLiveData.setValue(list);
    }
}
