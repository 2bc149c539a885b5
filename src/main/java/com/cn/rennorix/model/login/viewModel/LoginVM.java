/*
 * Drives the splash and login flow: it sends SMS codes and exchanges an SMS code, a one-tap
 * verification token or a third-party token for an access token. It then fetches the user profile
 * and routes to a deep link or the home screen. Every request goes through
 * RxUtil.rxSchedulerHelper and is bound to this view model with RxLife, so callbacks stop once it
 * is cleared. A successful login stores the token and calls requestUserInfo, which saves the
 * profile, resets login flags, logs analytics and navigates. At startup getAppConfig leads to
 * toNextActivity, which refreshes a stored token or goes home; indexToHomeAct holds navigation
 * until the advert window set by setStarTime and setOpenAdvert has passed.
 */
package com.cn.rennorix.model.login.viewModel;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import com.blankj.utilcode.util.ActivityUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.JGPush.JpushHelp;
import com.cn.rennorix.bean.AppConfigBean;
import com.cn.rennorix.config.LoginConfig;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.login.ui.CelerityLoginActivity;
import com.cn.rennorix.netapi.LoginApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.LoginBean;
import com.cn.evsadex.bean.UserInfo;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.subscribers.DefaultSubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds the advert timing state and two LiveData channels that the login pages observe; every
 * navigation path ends in indexToHomeAct, JMLinkAPI routing or the bind-phone screen.
 */
public class LoginVM extends BaseViewModel {

    //开屏显示的时间
    private long advertTime = 3000;
    //开屏启动的时间
    private long starTime;
    /**
     * Only when true does indexToHomeAct wait out the rest of advertTime; it defaults to false, so
     * home opens at once unless setOpenAdvert(true) is called.
     */
    private boolean isOpenAdvert = false;
    /**
     * true asks the page to show the one-tap verification fragment, and false asks for the phone
     * login fragment.
     */
    private MutableLiveData<Boolean> showJVerifyFragmentLiveData;
    //登录验证码发送之后或失败之后通知页面显示倒计时和错误之后的处理
    private MutableLiveData<Boolean> sendSmsLiveData;

    public LoginVM(@NonNull Application application) {
        super(application);
        // Both fields have no initializer, so these checks always pass in the constructor; the
        // LiveData must exist before registerToLogin or any request callback uses it.
        if (showJVerifyFragmentLiveData == null) {
            showJVerifyFragmentLiveData = new MutableLiveData<>();
        }
        if (sendSmsLiveData == null) {
            sendSmsLiveData = new MutableLiveData<>();
        }
        // Subscribes to the "TO_LOGIN" bus event for as long as this view model lives.
        registerToLogin();
    }

    public MutableLiveData<Boolean> getSendSmsLiveData() {
        return sendSmsLiveData;
    }

    public MutableLiveData<Boolean> getShowJVerifyFragmentLiveData() {
        return showJVerifyFragmentLiveData;
    }


    /**
     * Must be called before indexToHomeAct; if it is left at 0 the elapsed time is huge, so the
     * advert wait is skipped.
     */
    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }


    public void setOpenAdvert(boolean openAdvert) {
        isOpenAdvert = openAdvert;
    }

    public void showJVerifyFragment() {
        showJVerifyFragmentLiveData.setValue(true);
    }


    public void showPhoneLoginFragment() {
        showJVerifyFragmentLiveData.setValue(false);
    }

    private void registerToLogin() {
        RxBus.getDefault().register("TO_LOGIN", Boolean.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Acts only on a true event while the login page is not already on top, so
                        // repeated events do not stack login screens. It clears saved user info,
                        // then opens home and the login page over it, so leaving login falls back
                        // to home.
                        if (aBoolean != null && aBoolean && !(ActivityUtils.getTopActivity() instanceof CelerityLoginActivity)) {
                            SpKeyConfig.putUserInfo(null);
                            JumpUtils.toHomeActivity();
                            JumpUtils.toCelerityLoginActivity();
                        }
                    }

                    // Bus errors are ignored, and no navigation happens for them.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Same as sendSMS(mobile, true), so the loading indicator is shown.
     */
    public void sendSMS(String mobile) {

        sendSMS(mobile, true);

    }


    public void sendSMS(String mobile, boolean show) {
        // With show false no indicator is opened, but closeLoading still runs on success.
        if (show) {
            showLoading();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        ApiUtils.getDefaultApi(Api.class)
                .sendSMS(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<String>>() {
                    @Override
                    protected void onSuccess(BaseBean<String> data) {
                        closeLoading();
                        // Any server text in data is shown as a long toast only when non-empty.
                        if (!TextUtils.isEmpty(data.getData())) {
                            ToastUtils.showLong(data.getData());
                        }

                        // true tells the page to start the resend countdown; the error path posts
                        // false so the page can reset its state.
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
     * 验证码登录
     */
    public void loginSms(String phone, String code) {
        // The indicator opened here is closed in requestUserInfo's success callback, after the
        // profile arrives.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("smsCode", code);
        ApiUtils.getDefaultApi(LoginApi.class)
                .loginSms(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<LoginBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<LoginBean> data) {
                        // The token is saved before requestUserInfo runs; uri is null, so after
                        // the profile loads the flow goes home, and isNew picks the register or
                        // login analytics event.
                        SpKeyConfig.putToken(data.getData().getAccess_token());
                        requestUserInfo(data.getData().isNew(), null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 微信登录
     */
    public void getWXToken(String code) {
        // Builds the OAuth code-exchange query; the raw response string is passed unchanged to
        // loginOpen as the "weixin" openInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", "YOUR_WX_APP_ID");
        map.put("secret", "YOUR_WX_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        ApiUtils.getDefaultApi(LoginApi.class)
                .getWXToken("https://api.weixin.qq.com/sns/oauth2/access_token", map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        loginOpen("weixin",data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 第三方登录
     * providerId : weixin:	微信
     * <p>
     * openInfo : 针对微信 , 这里填 token 字符串
     */
    public void loginOpen(String providerId, String openInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("providerId", providerId);
        map.put("openInfo", openInfo);
        ApiUtils.getDefaultApi(LoginApi.class)
                .loginOpen(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<LoginBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<LoginBean> data) {
                        // binding 0 means the account is linked, so the token is stored and the
                        // profile fetched. Any other value opens the bind-phone screen without
                        // saving a token.
                        if (data.getBinding()==0){
                            SpKeyConfig.putToken(data.getData().getAccess_token());
                            requestUserInfo(data.getData().isNew(), null);
                        }else {
                            JumpUtils.toBindPhoneAct();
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
     * 一键登录接口
     */
    public void jverification(String jToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("jToken", jToken);
        ApiUtils.getDefaultApi(LoginApi.class)
                .jverification(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<LoginBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<LoginBean> data) {
                        SpKeyConfig.putToken(data.getData().getAccess_token());
                        requestUserInfo(data.getData().isNew(), null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }


    /**
     * 获取配置信息
     *
     * @param uri 跳转到首页之前的跳转需求
     */
    public void getAppConfig(Uri uri) {
        // Uses the short-timeout client; success and error both continue to toNextActivity, so a
        // failed config request never blocks startup.
        ApiUtils.getShortOutTimeDefaultApi(LoginApi.class)
                .getAppConfig()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<AppConfigBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<AppConfigBean> data) {
                        //第三周年主题皮肤
                        if (data.getData().getTheme() != null && "third_anniversary".equals(data.getData().getTheme())) {
                            // The skin flag is false only when the theme equals
                            // "third_anniversary"; a null or any other theme stores true.
                            SpKeyConfig.putSkin(false);
                        } else {
                            SpKeyConfig.putSkin(true);
                        }


                        toNextActivity(uri);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toNextActivity(uri);
                    }
                });
    }


    public void toNextActivity(Uri uri) {
        // TextUtils.isEmpty treats null as empty, so a missing token goes home as a guest;
        // otherwise the stored token is refreshed first.
        if (TextUtils.isEmpty(SpKeyConfig.getToken())) {
            indexToHomeAct();
        } else {
            refreshToken(uri);
        }
    }

    /**
     * 刷新access_token
     *
     * @param uri 跳转到首页之前的跳转需求
     */
    public void refreshToken(Uri uri) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", SpKeyConfig.getToken());
        // On success the new token replaces the old one and uri is forwarded, so a pending deep
        // link is routed after the profile loads. On failure the flow goes home and the old token
        // stays stored.
        ApiUtils.getShortOutTimeTokenApi(LoginApi.class)
                .refreshToken(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<LoginBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<LoginBean> data) {
                        SpKeyConfig.putToken(data.getData().getAccess_token());
                        requestUserInfo(data.getData().isNew(), uri);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        indexToHomeAct();
                    }
                });
    }

    /**
     * 获取用户详细信息
     *
     * @param uri 跳转到首页之前的跳转需求
     */
    private void requestUserInfo(boolean isNew, Uri uri) {
        // The push registration id is requested before the profile call, whether or not that call
        // succeeds.
        JpushHelp.getInstance().requestRegistrationId();
        ApiUtils.getTokenApi(LoginApi.class)
                .getUserInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UserInfo>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserInfo> data) {
                        closeLoading();
                        // These login flags are reset on every successful profile load, whatever
                        // the login method.
                        LoginConfig.isLogout = false;
                        LoginConfig.isCheckRegAdcode = true;
                        LoginConfig.isShowNewPeopleDialog = true;
                        // The profile must be saved before umeng, which reads the phone number
                        // back from saved user info.
                        SpKeyConfig.putUserInfo(data.getData());
                        umeng(isNew);
                        RxBusTagConfig.loginSuccess();
                        // uri is non-null only on the refreshToken path; then JMLinkAPI routes it
                        // and indexToHomeAct is not called here.
                        if (uri != null) {
                            JMLinkAPI.getInstance().router(uri);
                        } else {
                            indexToHomeAct();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // A failed profile fetch still goes home, and the token saved earlier is
                        // kept.
                        indexToHomeAct();
                    }
                });
    }

    /**
     * 解析短链接
     */
    public void getWebUrl(String shortParam) {
        Map<String, Object> map = new HashMap<>();
        map.put("shortParam", shortParam);
        ApiUtils.getShortOutTimeDefaultApi(LoginApi.class)
                .resolveToWeb(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<String>>() {
                    @Override
                    protected void onSuccess(BaseBean<String> data) {
                        // The resolved URL is saved for the home page; on error the flow goes home
                        // without it.
                        SpKeyConfig.putHomeWebUrl(data.getData());
                        indexToHomeAct();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        indexToHomeAct();
                    }
                });
    }

    /**
     * 友盟统计注册与登录
     */
    private void umeng(boolean isNew) {
        Map<String, String> map = new HashMap<>();
        // Depends on SpKeyConfig holding user info, which requestUserInfo stores just before
        // calling this.
        map.put("userid", SpKeyConfig.getUserInfo().getPhone());
        if (isNew) {
            //注册时的埋点
            MobclickAgent.onEvent(getApplication(), "__register", map);
        } else {
            MobclickAgent.onEvent(getApplication(), "__login", map);
        }

    }


    /**
     * 跳转首页 无论登录与否均可进入首页
     */
    public void indexToHomeAct() {

        // Example: with advertTime 3000 and starTime set 1200 ms ago, l is 1200, so the timer
        // waits 3000 - 1200 = 1800 ms; if 3500 ms have passed, home opens at once.
        long l = System.currentTimeMillis() - starTime;
        //判断首页是否需要推广页面
        if (isOpenAdvert && l <= advertTime) {
            long advertLong = advertTime - l;
            // asOnMain delivers the tick on the main thread and disposes the timer if this view
            // model is cleared, and then no navigation happens.
            Observable.timer(advertLong, TimeUnit.MILLISECONDS)
                    .as(RxLife.asOnMain(this)).subscribe(new DefaultObserver<Long>() {
                @Override
                public void onNext(Long along) {
                    toHomeAct();
                }

                @Override
                public void onError(Throwable e) {
                    // A timer error still navigates, so startup cannot stall on it.
                    toHomeAct();
                }

                @Override
                public void onComplete() {
                }

            });
        } else {
            toHomeAct();
        }

    }

    private void toHomeAct() {
        // When HomeActivity is already in the stack, as after the "TO_LOGIN" path opens it, only
        // this page is finished. Otherwise home is started and this page finishes through
        // delayedFinishThis.
        if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            JumpUtils.toHomeActivity();
            delayedFinishThis();
        } else {
            finishThis();
        }
    }
}
