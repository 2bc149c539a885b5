/*
 * Login screen that holds a one-tap verification fragment and a phone-number fragment in fl_login.
 * Which one shows first depends on JVerificationInterface.checkVerifyEnable. After that, LoginVM's
 * show-JVerify LiveData switches between them.
 */
package com.cn.rennorix.model.login.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.cn.rennorix.R;
import com.cn.rennorix.model.login.viewModel.LoginVM;
import com.cn.evsadex.base.LiveDataActivity;

/**
 * UI for login with phone number
 */

public class CelerityLoginActivity extends LiveDataActivity<LoginVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        if (JVerificationInterface.checkVerifyEnable(this)){  //判断当前网络环境是否支持
            // Index 0 picks the first fragment passed as the visible one, so swapping the argument
            // order swaps which starts visible.
            loadMultipleRootFragment(R.id.fl_login, 0, new JVerifyFragment(), new PhoneLoginFragment());
        }else { //不支持则优先显示手机号登录
            loadMultipleRootFragment(R.id.fl_login, 0, new PhoneLoginFragment(), new JVerifyFragment());
        }

        observeShowAndHide();
    }

    private void observeShowAndHide(){
        mViewModel.getShowJVerifyFragmentLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Null values are ignored. False also dismisses the verification SDK's auth
                // activity before showing the phone login.
                if (aBoolean!=null){
                    if (aBoolean){
                        showHideFragment(findFragment(JVerifyFragment.class));
                    }else {
                        JVerificationInterface.dismissLoginAuthActivity();
                        showHideFragment(findFragment(PhoneLoginFragment.class));
                    }
                }
            }
        });
    }

    @Override
    protected LoginVM getViewModel() {
        // Scoped to this activity through ViewModelProvider, which also provides the LiveData
        // observed above.
        return new ViewModelProvider(this).get(LoginVM.class);
    }


}
