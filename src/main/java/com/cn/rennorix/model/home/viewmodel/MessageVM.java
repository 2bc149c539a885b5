/*
 * Loads messages with two requests: a message group summary, and a paged message list whose pages
 * accumulate in one reused list. pageNum holds the last page the server returned. Each request
 * asks for the next page, a refresh starts again from page 1, and the reply's first-page flag
 * decides whether the list is cleared first. canLoadMoreLiveData tells observers whether another
 * page can be requested.
 */
package com.cn.rennorix.model.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.rennorix.bean.MessageBean;
import com.cn.rennorix.bean.MessageGroupBean;
import com.cn.rennorix.bean.requestbean.MessageRequestBean;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

public class MessageVM extends BaseViewModel {
    private MutableLiveData<MessageGroupBean> messageGroupLiveData;
    private MutableLiveData<List<MessageBean>> allMessageLiveData;
    private MutableLiveData<Boolean> canLoadMoreLiveData;

    /**
     * 0 means no page is loaded yet. Requests ask for pageNum + 1, and onSuccess overwrites it
     * with the reply's page number.
     */
    private int pageNum = 0;
    /**
     * Set when any list request finishes, whether it succeeds or fails, and never reset.
     */
    private boolean isRequested = false;

    public MessageVM(@NonNull Application application) {
        super(application);

        if (messageGroupLiveData == null) {
            messageGroupLiveData = new MutableLiveData<>();
        }

        if (allMessageLiveData == null) {
            allMessageLiveData = new MutableLiveData<>();
            // Starts as an empty list, which update() later clears and appends to in place.
            allMessageLiveData.setValue(new ArrayList<>());
        }

        if (canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<MessageGroupBean> getMessageGroupLiveData() {
        return messageGroupLiveData;
    }

    public MutableLiveData<List<MessageBean>> getAllmMessageLiveData() {
        return allMessageLiveData;
    }

    public List<MessageBean> getAllMessage() {
        return allMessageLiveData.getValue();
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData() {
        return canLoadMoreLiveData;
    }

    public boolean isRequested() {
        return isRequested;
    }

    /**
     * Only success is handled here; on failure, messageGroupLiveData keeps its previous value.
     */
    public void requestHasNewMsg() {
        ApiUtils.getTokenApi(HomeApi.class)
                .getMessageGroup()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<MessageGroupBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MessageGroupBean> bean) {
                        messageGroupLiveData.setValue(bean.getData());
                    }
                });
    }

    /**
     * Example: after pages 1 and 2 are loaded, pageNum is 2 and a load-more call requests page 3.
     * With isRefresh set, the call requests page 1 instead.
     */
    public void requestMessageList(boolean isRefresh, int queryParam) {
        if (isRefresh) pageNum = 0;
        MessageRequestBean bean = new MessageRequestBean();
        bean.setPage(pageNum + 1);
        bean.setQueryParam(queryParam);
        ApiUtils.getTokenApi(HomeApi.class)
                .requestMessage(UploadUtils.objectToRequestBody(bean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<MessageBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<PageBean<MessageBean>> bean) {
                        // The page number is taken from the reply rather than incremented, so
                        // pageNum follows what the server returned.
                        pageNum = bean.getData().getPage();
                        update(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // null tells update() that the request failed.
                        update(null);
                    }
                });
    }

    private void update(BaseBean<PageBean<MessageBean>> bean) {
        isRequested = true;
        List<MessageBean> allMessage = getAllMessage();
        if (bean != null) {
            // A first page replaces the list and any other page is appended. The server's flag
            // decides this, not isRefresh.
            if (bean.getData().isFirstPage()) allMessage.clear();
            allMessage.addAll(bean.getData().getResult());
            canLoadMoreLiveData.setValue(!bean.getData().isLastPage());
        } else {
            // After a failure, load-more stays enabled, and pageNum has not advanced, so the next
            // call retries the same page.
            canLoadMoreLiveData.setValue(true);
        }
        // Sets the same list reference so observers are notified even though only its contents
        // changed.
        allMessageLiveData.setValue(allMessage);
    }
}
