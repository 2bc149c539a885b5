/*
 * Backs the settings screen with four separate server calls: send an SMS code, log out, check
 * whether a payment password exists, and check for an app update. Results reach the screen either
 * as LiveData (SMS sent, update info) or as direct navigation through JumpUtils (logout,
 * payment-password check). Each request is bound to this ViewModel through RxLife; sendSMS uses
 * RxLife.as while the others use asOnMain.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.config.LoginConfig;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.center.ui.SetPayPawActivity;
import com.cn.rennorix.netapi.LoginApi;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BalanceCheckBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.UpdateInfo;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class SettingActivityVM extends BaseViewModel {
    private MutableLiveData<UpdateInfo> updateInfoLiveData;
    private MutableLiveData<Boolean> sendSmsLiveData;

    public SettingActivityVM(@NonNull Application application) {
        super(application);
        if(updateInfoLiveData == null) {
            updateInfoLiveData = new MutableLiveData<>();
        }
        if(sendSmsLiveData == null) {
            sendSmsLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<UpdateInfo> getUpdateInfoLiveData() {
        return updateInfoLiveData;
    }

    public MutableLiveData<Boolean> getSendSmsLiveData() {
        return sendSmsLiveData;
    }

    /**
     * Goes through getDefaultApi instead of getTokenApi, as checkUpdate does. Any non-empty text
     * in the response data is shown as a long toast before true is posted.
     */
    public void sendSMS(String mobile) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        ApiUtils.getDefaultApi(Api.class).sendSMS(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<String>>() {
                    @Override
                    protected void onSuccess(BaseBean<String> value) {
                        closeLoading();
                        if (!TextUtils.isEmpty(value.getData())) {
                            ToastUtils.showLong(value.getData());
                        }
                        sendSmsLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        sendSmsLiveData.setValue(false);
                    }
                });
    }

    /**
     * On success it sets the logout flags, goes to the home screen, clears the "auto_clean_sp"
     * preference file and resets the home address. On failure it only reports the error, so none
     * of those steps run.
     */
    public void logout() {
        showLoading(ResourcesUtils.getString(R.string.exiting));
        ApiUtils.getTokenApi(LoginApi.class).logout()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean value) {
                        closeLoading();
                        // These are static fields on LoginConfig, so the new values apply across
                        // the whole app once this callback runs.
                        LoginConfig.isLogout = true;
                        LoginConfig.isShowNewPeopleDialog = true;
                        JumpUtils.toHomeActivity();
                        // Only the preference file named "auto_clean_sp" is wiped; other SPUtils
                        // files are left as they are.
                        SPUtils.getInstance("auto_clean_sp").clear();
                        RxBusTagConfig.resetHomeAddress(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * Decides where the payment-settings entry leads. With no payment password yet, the
     * set-password screen opens in INIT_PAW mode with an empty old value; otherwise the payment
     * management screen opens.
     */
    public void checkPayPaw() {
        showLoading();
        ApiUtils.getTokenApi(WalletApi.class).balanceCheck()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<BalanceCheckBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<BalanceCheckBean> value) {
                        closeLoading();
                        if (!value.getData().isHasPayPassword()) {
                            JumpUtils.toSetPayPawAct(SetPayPawActivity.INIT_PAW, "");
                        } else {
                            JumpUtils.toPayManageActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * Sends the fixed parameters userType 2 and clientType "android" and posts the returned
     * UpdateInfo as it is. Errors go only to the base callback; postError is not called here.
     */
    public void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("userType", 2);
        map.put("clientType", "android");
        ApiUtils.getDefaultApi(Api.class).checkUpdate(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UpdateInfo>>() {
                    @Override
                    protected void onSuccess(BaseBean<UpdateInfo> value) {
                        updateInfoLiveData.setValue(value.getData());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
