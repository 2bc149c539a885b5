/*
 * Fetches, page by page, the orders that belong to one invoice and exposes the collected orders
 * and a can-load-more flag as LiveData. The invoice number arrives as an Intent extra. initData
 * must run first: it stores the invoice id and starts the first refresh, and only after that do
 * load-more calls ask for that invoice. Each success appends to the list held in the LiveData and
 * emits it again.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceOrderListVM  extends BaseViewModel {
    /**
     * Extra key under which the caller passes the invoice number.
     */
    public static final String INTENT_KEY = "INVOICE_ID";
    private MutableLiveData<List<OrderBean>> invoiceOrderListLiveData;
    private MutableLiveData<Boolean> canLoadMoreLiveData;
    /**
     * Number of pages loaded successfully; the next request asks for pageNum + 1.
     */
    private int pageNum = 0;

    /**
     * Sent as "invoiceNo"; stays empty until initData finds a non-empty extra.
     */
    private String invoiceId = "";
    private boolean isRequested = false;

    public InvoiceOrderListVM(@NonNull Application application) {
        super(application);
        if(invoiceOrderListLiveData == null) {
            invoiceOrderListLiveData = new MutableLiveData<>();
            invoiceOrderListLiveData.setValue(new ArrayList<>());
        }
        if(canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<OrderBean>> getInvoiceOrderListLiveData() {
        return invoiceOrderListLiveData;
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData(){
        return canLoadMoreLiveData;
    }

    public boolean isRequested() {
        return isRequested;
    }

    /**
     * Does nothing when the extras are missing or the id is empty, so no request goes out without
     * an invoice.
     */
    public void initData(Intent intent) {
        if (intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString(INTENT_KEY, ""))) {
            invoiceId = intent.getExtras().getString(INTENT_KEY, "");
            requestInvoiceOrderList(true);
        }
    }

    public void requestInvoiceOrderList(boolean isReFresh) {
        if (isReFresh) pageNum = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum + 1);
        map.put("invoiceNo", invoiceId);
        ApiUtils.getTokenApi(WalletApi.class).getInvoiceOrderList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<OrderBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<PageBean<OrderBean>> value) {
                        isRequested = true;
                        // Counts locally instead of reading the page from the response. After two
                        // successful loads pageNum is 2, and the next call asks for page 3.
                        pageNum++;
                        List<OrderBean> orders = invoiceOrderListLiveData.getValue();
                        // A first-page response clears the old items so a refresh does not
                        // duplicate them.
                        if (value.getData().isFirstPage()) orders.clear();
                        orders.addAll(value.getData().getResult());
                        invoiceOrderListLiveData.setValue(orders);
                        canLoadMoreLiveData.setValue(!value.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        isRequested = true;
                        // Emits the unchanged list again so observers are notified even though
                        // nothing was added; load-more is then switched off.
                        invoiceOrderListLiveData.setValue(invoiceOrderListLiveData.getValue());
                        canLoadMoreLiveData.setValue(false);
                    }
                });
    }
}
