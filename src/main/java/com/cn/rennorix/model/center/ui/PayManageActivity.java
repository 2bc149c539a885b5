/*
 * Shows the payment-management screen with two entries: one opens the reset-payment-password
 * screen, the other opens the authentication screen for a forgotten password. The annotated fields
 * are filled by the view binding. initView runs after super.onCreate and uses those fields to set
 * the title and the back action. Clicks on both entries go through a single handler that branches
 * on the clicked view's id.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.viewModel.SettingActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.widget.BaseTitleBar;

public class PayManageActivity extends LiveDataActivity<SettingActivityVM> {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.btn_modify_pay_paw)
    TextView btnModifyPayPaw;
    @BindView(R.id.btn_forget_pay_paw)
    TextView btnForgetPayPaw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(getResources().getString(R.string.payment_management));
        // The left title bar image only closes this screen.
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_manage;
    }

    @Override
    protected SettingActivityVM getViewModel() {
        return null;
    }

    @OnClick({R.id.btn_modify_pay_paw, R.id.btn_forget_pay_paw})
    public void onViewClicked(View view) {
        // When ClickUtils.check reports true for this id, the click is dropped and neither screen
        // opens.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        // Branches on the id, because both buttons share this handler; any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.btn_modify_pay_paw://修改，重置密码
                JumpUtils.toResetPayPawAct();
                break;
            case R.id.btn_forget_pay_paw://忘记密码
                JumpUtils.toAuthenticationAct();
                break;
            default:
                break;
        }
    }
}
