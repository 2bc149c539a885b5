/*
 * Holds the address being added or edited, and sends add, modify or remove requests for it. Places
 * chosen elsewhere are posted on RxBus under TO_SEARCH_RESULT_CODE and merged into the current
 * address. All three requests share one flow: show loading, send the current address, close
 * loading, then on success emit true on addOrEditorSucessLiveData or on failure post the error.
 * The add and modify requests serialize the current address as the request body, and remove sends
 * only its id. All three therefore need an address to be set first.
 */
package com.cn.rennorix.model.searchs.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.HashMap;
import java.util.Map;

public class EditorAddressFragemtVM extends BaseViewModel {
    /**
     * Event key: a BaseAddressBean posted on RxBus under this key replaces the edited address.
     */
    public static final String TO_SEARCH_RESULT_CODE = "TO_SEARCH_RESULT_CODE";
    private MutableLiveData<DefaultAddressBean> addressLiveData;
    /**
     * Only ever set to true, after any of the add, modify or remove requests succeeds.
     */
    private MutableLiveData<Boolean> addOrEditorSucessLiveData;
    private boolean isAdd;

    public EditorAddressFragemtVM(@NonNull Application application) {
        super(application);
        if (addressLiveData == null) {
            addressLiveData = new MutableLiveData<>();
        }
        if (addOrEditorSucessLiveData == null) {
            addOrEditorSucessLiveData = new MutableLiveData<>();
        }
        // The bus subscription starts with the view model and is bound to its life through
        // RxLife.as(this).
        registBaseAddress();
    }

    public MutableLiveData<DefaultAddressBean> getAddressLiveData() {
        return addressLiveData;
    }

    public MutableLiveData<Boolean> getAddOrEditorSucessLiveData() {
        return addOrEditorSucessLiveData;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void updateDefaultAddress(DefaultAddressBean defaultAddressBean) {
        addressLiveData.setValue(defaultAddressBean);
    }

    public DefaultAddressBean getDefaultAddress() {
        return addressLiveData.getValue();
    }

    private void registBaseAddress() {
        RxBus.getDefault().register(TO_SEARCH_RESULT_CODE, BaseAddressBean.class).as(RxLife.as(this)).
                subscribe(new DefaultSubscriber<BaseAddressBean>() {
                    @Override
                    public void onNext(BaseAddressBean baseAddressBean) {
                        // Merges the picked place into the current address, which is still null if
                        // nothing has been set yet.
                        DefaultAddressBean addressBean = AddressUtils.baseAddressBeanToDefaultAddress(baseAddressBean, getDefaultAddress());
                        updateDefaultAddress(addressBean);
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
     * Turns the current address into a route-end BaseAddressBean carrying its adcode, contact
     * name, contact phone and house number. An address must already be set, since its fields are
     * read without a null check.
     */
    public BaseAddressBean getBaseAddressBean() {
        DefaultAddressBean defaultAddressBean = getDefaultAddress();
        BaseAddressBean baseAddressBean = new BaseAddressBean();
        baseAddressBean.setWaypointsType(PlaceType.PATH_END);
        baseAddressBean.setAdcode(defaultAddressBean.getAdcode());
        baseAddressBean.setLinkerName(defaultAddressBean.getContactName());
        baseAddressBean.setLinkerPhone(defaultAddressBean.getContactPhone());
        baseAddressBean.setHouseNumber(defaultAddressBean.getHouseNumber());
        return baseAddressBean;
    }
    /**
     * The whole current address becomes the request body, so it must be set before this call.
     */
    public void addDefaultAddress(){
        showLoading();
        ApiUtils.getTokenApi(HomeApi.class).addDefaultAddress(UploadUtils.objectToRequestBody(getDefaultAddress())).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        closeLoading();
                        // The view learns that the request succeeded through this flag.
                        addOrEditorSucessLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then loading is closed so the dialog does
                        // not stay up after a failure.
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }
    /**
     * Sends the same body as addDefaultAddress, but to the modify endpoint.
     */
    public void modifyDefaultAddress(){
        showLoading();
        ApiUtils.getTokenApi(HomeApi.class).modifyDefaultAddress(UploadUtils.objectToRequestBody(getDefaultAddress())).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        closeLoading();
                        addOrEditorSucessLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }
    public void removeDefaultAddress(){
        showLoading();
        Map<String,Object> map = new HashMap<>();
        // Only the address id is sent; this throws if no address has been set.
        map.put("addressId",getDefaultAddress().getAddressId());
        ApiUtils.getTokenApi(HomeApi.class).remvoeDefaultAddress(map).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        closeLoading();
                        addOrEditorSucessLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

}
