/*
 * Keeps one route being edited, a MyPathBean whose ordered address list the screen changes in
 * place. initMypathBean, addAddress, removeAddress and updateAddress each change that list and
 * then set the same bean back into myPathBeanMutableLiveData so observers redraw. Addresses
 * published on RxBus under resultCode flow into updateAddress for as long as the ViewModel lives.
 * Saving runs checkCanSubmit first. It then sends the whole list to the add or modify endpoint,
 * chosen by whether the first address has a directionNo. A successful save or remove sets
 * addOrModifySucessLiveData to true.
 */
package com.cn.rennorix.model.location.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.MyPathBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LocationEditorRouteVM extends BaseViewModel {
    /**
     * The route under edit. Its address list is changed in place, so each change re-sets this same
     * object to make observers fire.
     */
    private MutableLiveData<MyPathBean> myPathBeanMutableLiveData;
    /**
     * Set to true after a successful add, modify or remove. Nothing in this class sets it to
     * false.
     */
    private MutableLiveData<Boolean> addOrModifySucessLiveData;
    /**
     * RxBus key for incoming BaseAddressBean values. Any sender must post under exactly this
     * string.
     */
    public static final String resultCode="PATH_TO_SEARCH_ADDRESS_RESULT_CODE";


    public LocationEditorRouteVM(@NonNull Application application) {
        super(application);
        if(myPathBeanMutableLiveData==null){
            myPathBeanMutableLiveData=new MutableLiveData<>();
            // Starts with an empty MyPathBean so getValue() is non-null for the getters below
            // before initMypathBean runs.
            myPathBeanMutableLiveData.setValue(new MyPathBean());
        }
        if(addOrModifySucessLiveData==null){
            addOrModifySucessLiveData=new MutableLiveData<>();
        }
        // The subscription is bound to this ViewModel through RxLife.as(this), so it ends with the
        // ViewModel.
        registBaseAddressBean();
    }

    public MutableLiveData<MyPathBean> getMyPathBeanMutableLiveData() {
        return myPathBeanMutableLiveData;
    }

    public MutableLiveData<Boolean> getAddOrModifySucessLiveData() {
        return addOrModifySucessLiveData;
    }

    /**
     * 获取 地址列表
     * @return
     */
    public List<BaseAddressBean> getPathAddressList(){
        // The add, remove and update methods change the list this returns and then re-set the
        // LiveData.
        return myPathBeanMutableLiveData.getValue().getAddress();
    }

    /**
     * Replaces the current bean. A bean without an address list gets one from
     * AddressUtils.initPathList(null), so later list calls have a list to work on.
     */
    public void initMypathBean(MyPathBean bean){
        if(bean.getAddress()==null){
            bean.setAddress(AddressUtils.initPathList(null));
        }
        myPathBeanMutableLiveData.setValue(bean);
    }

    private void registBaseAddressBean(){
        RxBus.getDefault().register(resultCode, BaseAddressBean.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultSubscriber<BaseAddressBean>() {
            @Override
            public void onNext(BaseAddressBean baseAddressBean) {
                // Each address published under resultCode is merged into the current list.
                updateAddress(baseAddressBean);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void updateAddress(BaseAddressBean baseAddressBean){
        AddressUtils.updateAddress(getPathAddressList(), baseAddressBean);
        // Setting the same instance again is what notifies observers; without it they would not
        // see the merge.
        myPathBeanMutableLiveData.setValue(myPathBeanMutableLiveData.getValue());
    }



    /**
     * Caps the list at 10 entries. For example, with 9 entries a blank BaseAddressBean is
     * appended, making 10. At 10 a toast is shown and nothing is added, but the waypoint types are
     * still refreshed and observers are still notified.
     */
    public void addAddress() {
        List<BaseAddressBean> pathAddressList=getPathAddressList();
        if (pathAddressList.size()>=10){
            ToastUtils.showToast(ResourcesUtils.getString(R.string.up_to_the_limit));
        }else {
            pathAddressList.add(new BaseAddressBean());
        }
        // Waypoint types are refreshed after every list change, so checkCanSubmit reads types that
        // match the current list.
        AddressUtils.updateWaypointsType(pathAddressList);
        myPathBeanMutableLiveData.setValue(myPathBeanMutableLiveData.getValue());
    }

    public void removeAddress(BaseAddressBean address){
        List<BaseAddressBean> pathAddressList=getPathAddressList();
        // List.remove relies on BaseAddressBean.equals. It drops the first match and does nothing
        // if there is none.
        pathAddressList.remove(address);
        AddressUtils.updateWaypointsType(pathAddressList);
        myPathBeanMutableLiveData.setValue(myPathBeanMutableLiveData.getValue());
    }


    /**
     * Does nothing when validation fails. Otherwise it shows loading, then sends the request,
     * which clears loading on success or error.
     */
    public void addOrEditorMyPath() {
        if (checkCanSubmit()){
            showLoading();
            // The first entry carries the route name and the directionNo. An empty list makes
            // get(0) throw.
            BaseAddressBean baseAddressBean = getPathAddressList().get(0);
            String pathName=myPathBeanMutableLiveData.getValue().getPathName();
            // A blank name falls back to the common_path string resource.
            baseAddressBean.setDirectionName(TextUtils.isEmpty(pathName)?ResourcesUtils.getString(R.string.common_path):pathName);

            // The whole list is sent as the body. An empty directionNo on the first entry selects
            // addMyPath, otherwise modifyMyPath.
            RequestBody requestBody=UploadUtils.objectToRequestBody(getPathAddressList());
            (TextUtils.isEmpty(baseAddressBean.getDirectionNo())
                    ? ApiUtils.getTokenApi(HomeApi.class).addMyPath(requestBody)
                    : ApiUtils.getTokenApi(HomeApi.class).modifyMyPath(requestBody))
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.as(this))
                    .subscribe(new BaseBeanCallBack<BaseBean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Loading is closed before the error is posted, so the error is not
                            // shown behind the spinner.
                            closeLoading();
                            postError(e);
                        }

                        @Override
                        protected void onSuccess(BaseBean o) {
                            closeLoading();
                            addOrModifySucessLiveData.setValue(true);
                        }
                    });
        }

    }

    /**
     * Checks entries in order and stops at the first void one, showing the toast for its role
     * (start, center or end). Other waypoint types are not checked, and an empty list returns
     * true.
     */
    private boolean checkCanSubmit(){
        List<BaseAddressBean> pathAddressList=getPathAddressList();
        for (int i = 0; i < pathAddressList.size(); i++) {
            BaseAddressBean baseAddressBean=pathAddressList.get(i);
            switch (baseAddressBean.getWaypointsType()){
                case PlaceType.PATH_STAR:
                    if (baseAddressBean.isVoid()){
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.star_place_error));
                        return false;
                    }
                    break;
                case PlaceType.PATH_CENTER:
                    if (baseAddressBean.isVoid()){
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.center_place_error));
                        return false;
                    }
                    break;
                case PlaceType.PATH_END:
                    if (baseAddressBean.isVoid()){
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.end_place_error));
                        return false;
                    }
                    break;
            }
        }
        return true;
    }


    public void setPathName(String text) {
        // Changes the bean without setValue, so observers are not told. The name is read only when
        // the route is saved.
        myPathBeanMutableLiveData.getValue().setPathName(text);
    }


    public void removeMyPath(){
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The route to delete is identified by the first address's directionNo.
        params.put("directionNo", getPathAddressList().get(0).getDirectionNo());
        ApiUtils.getTokenApi(HomeApi.class).removeMyPath(params)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    protected void onSuccess(BaseBean o) {
                        closeLoading();
                        // Shares the success LiveData with save, so observers cannot tell a
                        // removal from a save.
                        addOrModifySucessLiveData.setValue(true);
                    }
                });
    }
}
