/*
 * Phone-number login screen that shares LoginVM with its host activity. Typing a number or
 * toggling the agreement image runs checkLogin, which stores the trimmed number in phone and
 * enables tvButton only when both the number and the consent are valid. tvButton then asks the
 * view model to send an SMS, and the sendSms LiveData observer pushes CodeLoginFragment for that
 * number. WeChat login starts through WXUtil, and its code comes back as a WXLOGIN_ACTION
 * broadcast, which MyBroad passes to getWXToken. One-tap login and, when CommonConfig.DEBUG is
 * set, an API-address editor are reached from other taps, and all wiring starts only after the
 * enter animation ends.
 */
package com.cn.rennorix.model.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cn.brisarex.base.CommonConfig;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.login.viewModel.LoginVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.rxjava.rxlife.RxLife;
import com.up.shipper.wxapi.WXUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PhoneLoginFragment extends LiveDataFragment<LoginVM> {

    /**
     * The WeChat code broadcast must carry this intent action to reach MyBroad.
     */
    public static final String WXLOGIN_ACTION = "com.cn.rennorix.model.login.weixin";
    /**
     * Static span that opens WebApi.PROTOCOL with no underline; a tap is skipped when
     * ClickUtils.check reports true for the view id.
     */
    private static ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (ClickUtils.check(widget.getId())) return;
            JumpUtils.toDefauleWebAct(WebApi.PROTOCOL);
        }
    };
    /**
     * Same as clickableSpan but opens WebApi.PRIVACY.
     */
    private static ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (ClickUtils.check(widget.getId())) return;
            JumpUtils.toDefauleWebAct(WebApi.PRIVACY);
        }
    };
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.user_phone)
    FileterEdittext userPhone;
    @BindView(R.id.v_link)
    View vLink;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_button)
    CustomTextView tvButton;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_fast)
    LinearLayout llFast;
    @BindView(R.id.v_string)
    View vString;
    @BindView(R.id.tv_xy)
    TextView tvXy;
    @BindView(R.id.img_xy)
    ImageView imgXy;
    /**
     * Holds the last number read by checkLogin; sendSMS and CodeLoginFragment both use it, so it
     * must be refreshed before either runs.
     */
    private String phone;
    /**
     * Stays null until register runs, which onDestroy relies on.
     */
    private MyBroad receiver;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static PhoneLoginFragment newInstance() {
        Bundle args = new Bundle();
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_phone;
    }


    @Override
    protected LoginVM getViewModel() {
        // Scoped to the activity, so fragments of the same activity share one LoginVM and its
        // LiveData.
        return ViewModelProviders.of(getActivity()).get(LoginVM.class);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The observer is attached before the views and the receiver are set up; if the fragment
        // is torn down before the animation ends, none of this runs and receiver stays null.
        observeSendSms();
        initView();
        register();
    }

    private void initView() {
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        baseTitlebar.setHiddenRightTv();
        // Starts disabled with the agreement pre-ticked, so only a valid number is needed to
        // enable the button.
        tvButton.setEnabled(false);
        imgXy.setSelected(true);
        userPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs only once at least 11 characters are present; shorter input does
                // not call checkLogin.
                if (!StringUtils.isEmpty(s) && s.length() >= 11) {
                    checkLogin();
                }
            }
        });
        // Each colour and click span applies to the segment appended just before it, so only the
        // two agreement names are styled and clickable.
        tvXy.setText(SpanUtils.with(tvXy)
                .append(ResourcesUtils.getString(R.string.confirm_agreement))
                .append(ResourcesUtils.getString(R.string.user_agreement))
                .setForegroundColor(ResourcesUtils.getColor(R.color.star_color))
                .setClickSpan(clickableSpan)
                .append(ResourcesUtils.getString(R.string.and))
                .append(ResourcesUtils.getString(R.string.privacy_agreement))
                .setForegroundColor(ResourcesUtils.getColor(R.color.star_color))
                .setClickSpan(clickableSpan1)
                .create());
    }

    private void observeSendSms() {
        mViewModel.getSendSmsLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Null and false values are ignored.
                if (aBoolean != null && aBoolean) {
                    // The push is skipped when a CodeLoginFragment is already found, so repeated
                    // true values do not stack pages.
                    if (findFragment(CodeLoginFragment.class) == null)
                        start(CodeLoginFragment.newInstance(phone));
                }
            }
        });
    }

    @OnClick({R.id.tv_xy, R.id.img_xy, R.id.tv_button, R.id.ll_wx, R.id.ll_fast, R.id.tv_welcome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xy:
            case R.id.img_xy:
                // Toggles consent and re-runs validation so the button follows it.
                imgXy.setSelected(!imgXy.isSelected());
                checkLogin();
                break;
            case R.id.tv_button:
                // checkLogin also refreshes phone, so the SMS goes to the number currently typed.
                if (checkLogin()) {
                    mViewModel.sendSMS(phone);
                }
                break;
            case R.id.ll_wx:
                // The result does not come back here; it arrives later through the WXLOGIN_ACTION
                // broadcast.
                WXUtil.wxLogin(getContext());
                break;
            case R.id.ll_fast:
                // JVerification reports whether one-tap login can run in this environment; if it
                // cannot, a toast explains.
                if (JVerificationInterface.checkVerifyEnable(getContext())) {
                    mViewModel.showJVerifyFragment();
                } else {
                    showToast("您当前环境不支持一键登录，请确保已开启手机流量或使用其他登录方式。");
                }
                break;
            case R.id.tv_welcome:
                //调试模式下可修改接口地址，保存后退出应用
                if (CommonConfig.DEBUG) {
                    // The dialog is prefilled with the current Api addresses.
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_input_network, null);
                    EditText etApi = inflate.findViewById(R.id.et_input_network_path);
                    etApi.setText(Api.baseUrl);
                    EditText etWeb = inflate.findViewById(R.id.et_input_web_path);
                    etWeb.setText(Api.baseWebUrl);
                    EditText etNewWeb = inflate.findViewById(R.id.et_input_new_web_path);
                    etNewWeb.setText(Api.baseNewWebUrl);
                    initPromptDialog()
                            .addView(inflate)
                            .setLeft(R.string.confirm)
                            .setShowNavBar(true)
                            .setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each value is trimmed and stored in the "sp_paths_name"
                                    // preferences under SP_URL, SP_WEB_URL and SP_NEW_WEB_URL
                                    // before the exit starts.
                                    String api = etApi.getText().toString().trim();
                                    String web = etWeb.getText().toString().trim();
                                    String newWeb = etNewWeb.getText().toString().trim();
                                    SPUtils.getInstance("sp_paths_name").put("SP_URL", api);
                                    SPUtils.getInstance("sp_paths_name").put("SP_WEB_URL", web);
                                    SPUtils.getInstance("sp_paths_name").put("SP_NEW_WEB_URL", newWeb);
                                    toExit();
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Shows loading, waits two seconds, then closes the loading view and exits the app. RxLife
     * ties the timer to this fragment, so it is dropped if the fragment's lifecycle ends first.
     */
    private void toExit() {
        showLoading();
        Observable.timer(2, TimeUnit.SECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        closeLoading();
                        AppUtils.exitApp();
                    }
                });
    }

    /**
     * Reads and trims the input into phone, then enables tvButton only when the agreement is
     * ticked and RegexUtils.isMobileSimple accepts the number. It returns the same result, so
     * callers and the button state always agree.
     */
    private boolean checkLogin() {
        phone = userPhone.getText().toString().trim();
        if (imgXy.isSelected() && RegexUtils.isMobileSimple(phone)) {
            tvButton.setEnabled(true);
            return true;
        } else {
            tvButton.setEnabled(false);
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if register ran, using the same activity the receiver was registered
        // on.
        if (receiver != null)
            Objects.requireNonNull(getActivity()).unregisterReceiver(receiver);
    }


    private void register() {
        receiver = new MyBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXLOGIN_ACTION);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; it is registered
        // on the activity, not the fragment.
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), receiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * 广播接受者
     */
    private class MyBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a missing or empty code extra is ignored.
            if (intent != null) {
                if (!TextUtils.isEmpty(intent.getStringExtra("code"))) {
                    ToastUtils.showToast("微信授权接收成功");
                    String code = intent.getStringExtra("code");
                    // The code is passed to getWXToken on the shared LoginVM.
                    getViewModel().getWXToken(code);
                }
            }
        }
    }
}
