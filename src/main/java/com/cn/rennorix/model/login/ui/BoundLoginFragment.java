/*
 * Fragment that uses the same bound-phone layout and view fields as BindPhoneActivity. It attaches
 * no text or click handlers, so phone and code are never filled in here. Its lifecycle overrides
 * only pass through to the base class.
 */
package com.cn.rennorix.model.login.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.TimeButton;
import com.cn.rennorix.R;
import com.cn.rennorix.model.login.viewModel.LoginVM;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.widget.BaseTitleBar;

public class BoundLoginFragment extends LiveDataFragment<LoginVM> {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;

    @BindView(R.id.et_phone)
    FileterEdittext etPhone;
    @BindView(R.id.et_code)
    FileterEdittext etCode;
    @BindView(R.id.btn_send_code)
    TimeButton btnSendCode;
    @BindView(R.id.btn_next)
    CustomTextView btnNext;

    private String phone;
    private String code;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static BoundLoginFragment newInstance() {
        Bundle args = new Bundle();
        BoundLoginFragment fragment = new BoundLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_bound;
    }

    @Override
    protected LoginVM getViewModel() {
        // Scoped to this fragment, so it is a different LoginVM instance from any held by the host
        // activity.
        return  ViewModelProviders.of(this).get(LoginVM.class);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Only calls the base implementation.
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only calls the base implementation. No view setup happens here.
        super.onCreate(savedInstanceState);

    }

}
