/*
 * Runs one-tap login through the Jiguang verification SDK and falls back to phone-number login. On
 * init, and again each time the fragment is unhidden, it applies a custom auth-page config and
 * calls loginAuth. The result code then decides whether to send the token to the shared model or
 * leave the screen. The config places the phone number, the login button, a header view and an
 * underlined "other login" link at offsets from the same getNumOffsetY value. That shared base
 * keeps them in a fixed relation on screens of different heights. Tapping the link calls
 * showPhoneLoginFragment, as unhandled result codes do.
 */
package com.cn.rennorix.model.login.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.login.viewModel.LoginVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.utils.ResourcesUtils;

/**
 * 一键登录页
 */
public class JVerifyFragment extends LiveDataFragment<LoginVM> {


    @Override
    protected LoginVM getViewModel() {
        // The model is scoped to the activity, so the login state and LiveData are shared with the
        // other login screens.
        return new ViewModelProvider(getActivity()).get(LoginVM.class);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        initJVerification();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the config is re-applied and loginAuth is
        // called again.
        if (!hidden) {
            initJVerification();
        }
    }

    private void initJVerification() {
        JVerificationInterface.setCustomUIWithConfig(initFastViewConfig());
        JVerificationInterface.loginAuth(getContext(), true, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator) {
                // Result 6000 passes token to jverification. 6002 and 6004 leave the screen: pop if
                // the LiveData value is false, otherwise finish the activity, including when the
                // value is null. Any other code falls back to phone login.
                if (code == 6000) {
                    mViewModel.jverification(token);
                } else if (code == 6002 || code == 6004) {
                    if (mViewModel.getShowJVerifyFragmentLiveData().getValue() != null && !mViewModel.getShowJVerifyFragmentLiveData().getValue()) {
                        pop();
                    } else {
                        getActivity().finish();
                    }
                } else {
                    mViewModel.showPhoneLoginFragment();
                }
            }
        });
    }

    /**
     * 一键登录页面配置
     */
    private JVerifyUIConfig initFastViewConfig() {
        // Inflated without a parent and given top padding of dp_45.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_login_head, null);
        headView.setPadding(0, (int) ResourcesUtils.getDimension(R.dimen.dp_45), 0, 0);
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is getNumOffsetY plus dp_86 in pixels, and -1 is RelativeLayout.TRUE,
        // which centres the view horizontally.
        headParams.setMargins(0, (int) (getNumOffsetY() + ResourcesUtils.getDimension(R.dimen.dp_86)), 0, 0);
        headParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        TextView tvOtherLogin = new TextView(getContext());
        tvOtherLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvOtherLogin.setTextColor(getResources().getColor(R.color.text_color_c2));
        tvOtherLogin.setText(ResourcesUtils.getString(R.string.other_login));
        tvOtherLogin.setPadding(0, (int) ResourcesUtils.getDimension(R.dimen.dp_15), 0, 0);
        // The "other login" link takes headParams, so it sits at that margin.
        tvOtherLogin.setLayoutParams(headParams);
        // Resource dimensions are read in pixels and converted with px2dp before they are passed
        // in. The number field sits at getNumOffsetY, and the login button sits dp_50 below it.
        return new JVerifyUIConfig.Builder()
                .setNavColor(0xffffffff)
                .setNavText("")
                .setNavTextColor(0xffffffff)
                .setNavReturnImgPath("icon_back")
                .setNavTransparent(false)
                .setNavReturnBtnHeight((int) SizeUtils.px2dp(ResourcesUtils.getDimension(R.dimen.dp_44)))
                .setNavReturnBtnWidth((int) SizeUtils.px2dp(ResourcesUtils.getDimension(R.dimen.dp_44)))
                .setNavReturnBtnOffsetX((int) SizeUtils.px2dp(ResourcesUtils.getDimension(R.dimen.dp_10)))
                .setLogoHidden(true)
                .setNumberColor(0xff333333)
                .setNumberSize(24)
                .setNumFieldOffsetY((int) SizeUtils.px2dp(getNumOffsetY()))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setLogBtnOffsetY((int) SizeUtils.px2dp(getNumOffsetY() + ResourcesUtils.getDimension(R.dimen.dp_50)))
                .setAppPrivacyOne(ResourcesUtils.getString(R.string.user_agreement), WebApi.PROTOCOL + "&JPushWebView=true")
                .setAppPrivacyTwo(ResourcesUtils.getString(R.string.privacy_agreement), WebApi.PRIVACY + "&JPushWebView=true")
                .setAppPrivacyColor(0xff666666, 0xff0085d0)
                .setPrivacyTextSize(11)
                .setPrivacyState(true)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyOffsetY(25)
                .setPrivacyNavColor(0xffffffff)
                .setPrivacyNavTitleTextColor(0xff333333)
                .setPrivacyNavTitleTextSize(20)
                .setPrivacyNavReturnBtn(LayoutInflater.from(getContext()).inflate(R.layout.btn_back, null))
                .setUncheckedImgPath("circle_pitch_unselected")
                .setCheckedImgPath("circle_pitch_on")
                .setSloganTextColor(0xff999999)
                .setSloganHidden(true)
                .setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)
                .addCustomView(headView, false, null)
                .addCustomView(tvOtherLogin, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // When ClickUtils.check returns true for this view id, the tap is dropped.
                        if (ClickUtils.check(view.getId())) {
                            return;
                        }
                        mViewModel.showPhoneLoginFragment();
                    }
                })
                .build();
    }

    /**
     * 根据不同状态栏高度计算不同设备的numField高度
     */
    private int getNumOffsetY() {
        // Example: a 1920 px screen, a 72 px status bar and dp_124 resolving to 372 px give 960 -
        // 72 - 372 = 516. The height is halved with integer division before the subtraction.
        return (int) ((ScreenUtils.getScreenHeight() / 2) - BarUtils.getStatusBarHeight() - ResourcesUtils.getDimension(R.dimen.dp_124));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jverify;
    }
}
