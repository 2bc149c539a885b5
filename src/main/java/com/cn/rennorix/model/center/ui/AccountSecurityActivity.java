/*
 * Shows the signed-in user's phone number with its middle digits masked, and offers actions to
 * change the phone and to manage the payment password. onCreate reads the user from SpKeyConfig;
 * with no user it sends the user to the home screen instead of filling in the number. Both actions
 * go through ClickUtils.check first, and the payment action is delegated to
 * SettingActivityVM.checkPayPaw.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.viewModel.SettingActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.UserInfo;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

public class AccountSecurityActivity extends LiveDataActivity<SettingActivityVM> {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected SettingActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(SettingActivityVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.account_security));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        UserInfo userInfo = SpKeyConfig.getUserInfo();
        if(null != userInfo) {
            // Keeps the first three and last four digits of each 11-digit run and masks the four
            // between, e.g. "12345678901" becomes "123****8901"; text without such a run is shown
            // unchanged.
            String phoneXXX = userInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvPhone.setText(phoneXXX);
        } else {
            // No finish() follows, so this screen's fate depends on how JumpUtils.toHomeActivity
            // starts the home screen.
            JumpUtils.toHomeActivity();
        }



    }


    @OnClick({R.id.btn_modify_phone, R.id.btn_pay_manage})
    public void onViewClicked(View view) {
        // The repeat-click check runs before the switch, so it guards both buttons.
        if (ClickUtils.check(view.getId())) return;

        switch (view.getId()) {
            case R.id.btn_modify_phone:
                JumpUtils.toModifyPhoneAct();
                break;
            case R.id.btn_pay_manage:
                // The outcome of the payment-password check is handled inside the view model;
                // nothing here observes a result.
                mViewModel.checkPayPaw();
                break;
        }

    }
}
