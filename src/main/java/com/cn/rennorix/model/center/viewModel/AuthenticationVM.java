/*
 * Runs three token-authenticated account requests: sending an SMS code, checking the user's
 * identity with a code, and changing the phone number with a code. Each request builds a parameter
 * map and applies RxUtil's scheduler setup. Each also ties its subscription to this view model's
 * lifecycle through RxLife, so the subscription is disposed when the view model is cleared. On
 * success the code opens the next screen or shows a message. On failure, BaseBeanCallBack's own
 * handling runs first and the error then goes to postError.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.ui.SetPayPawActivity;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CheckIdentityBean;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

/*
 * 验证身份的ViewModel
 */
public class AuthenticationVM extends BaseViewModel {
    public AuthenticationVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取验证码
     */
    public void sendSMS(String phone) {
        // The phone is sent under "mobile", unlike resetPhone, which uses "phone".
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", phone);

        ApiUtils.getTokenApi(Api.class)
                .sendSMS(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<String>>() {
                    @Override
                    protected void onSuccess(BaseBean<String> bean) {
                        // The server's data string is shown as a long toast only when non-empty,
                        // and this request shows no loading dialog at all.
                        if (!TextUtils.isEmpty(bean.getData())) {
                            ToastUtils.showLong(bean.getData());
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
     * 验证用户信息
     */
    public void checkUserInfo(String verificationCode) {
        // Loading is closed on success; on failure the error is only handed to postError.
        showLoading();

        Map<String, Object> param = new HashMap<>();
        param.put("verifyCode", verificationCode);

        ApiUtils.getTokenApi(WalletApi.class)
                .checkIdentity(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<CheckIdentityBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CheckIdentityBean> bean) {
                        closeLoading();
                        // finishThis runs before the jump to the set-pay-password screen, which
                        // receives RESET_PAW and the uuid taken from the identity-check reply.
                        finishThis();
                        JumpUtils.toSetPayPawAct(SetPayPawActivity.RESET_PAW,bean.getData().getUuid());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 修改手机号码
     */
    public void resetPhone(String phone, String verificationCode) {
        showLoading();

        Map<String, Object> param = new HashMap<>();
        // The new number and the code travel together in one request.
        param.put("phone", phone);
        param.put("verifyCode", verificationCode);

        ApiUtils.getTokenApi(WalletApi.class)
                .resetPhone(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<CheckIdentityBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CheckIdentityBean> bean) {
                        closeLoading();
                        // The reply body is not read; success shows a toast and goes to the
                        // quick-login screen.
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.modify_phone_success));
                        JumpUtils.toCelerityLoginActivity();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }
}
