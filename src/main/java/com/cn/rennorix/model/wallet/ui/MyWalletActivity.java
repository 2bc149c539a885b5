/*
 * Shows the user's wallet balance and links out to the recharge, points and balance-detail web
 * pages. The title bar, status-bar colour and a LiveData observer are set up once in onCreate, but
 * the balance is requested again in every onStart, so the screen refreshes each time it comes back
 * into view. The view model pushes a WalletBean through LiveData, and the observer writes its
 * balance, cut to two decimals, into tvMoney. Taps on the recharge and points views go through
 * onViewClicked, which drops taps flagged by ClickUtils before opening the matching web page.
 */
package com.cn.rennorix.model.wallet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.wallet.viewModel.MyWalletVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.WalletBean;
import com.cn.evsadex.widget.BaseTitleBar;

import java.math.BigDecimal;

public class MyWalletActivity extends LiveDataActivity<MyWalletVM> {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_balance_of_my)
    TextView tvBalanceOfMy;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_my_integral)
    TextView btnMyIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        setWindowStatusBarColor(R.color.transparent);
        initTitleBar();
        observeWallet();

    }

    @Override
    protected MyWalletVM getViewModel() {
        // Scoped to this activity through ViewModelProviders, so the same MyWalletVM and its
        // LiveData survive configuration changes such as rotation.
        return ViewModelProviders.of(this).get(MyWalletVM.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, for example after the recharge web page closes,
        // so the observer registered in onCreate receives a fresh balance.
        mViewModel.getWallletInfo();
    }

    private void initTitleBar() {
        baseTitlebar.setTitleText(getResources().getString(R.string.my_wallet));
        // The right-side text of the title bar opens the balance-detail web page, and the left
        // icon just closes this screen.
        baseTitlebar.setRightOfTv(getResources().getString(R.string.balance_clearly), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toDefauleWebAct(WebApi.BALANCE_DETAIL);
            }
        });
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void observeWallet() {
        mViewModel.getWalletBeanLiveData().observe(this, new Observer<WalletBean>() {
            @Override
            public void onChanged(WalletBean walletBean) {
                // A null bean leaves the amount already shown untouched.
                if (walletBean != null) {
                    // ROUND_FLOOR rounds toward negative infinity, so 12.341 shows as 12.34 and
                    // -3.456 as -3.46.
                    tvMoney.setText(walletBean.getBalance().setScale(2, BigDecimal.ROUND_FLOOR).toString());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }


    @OnClick({R.id.tv_to_recharge, R.id.btn_my_integral})
    public void onViewClicked(View view) {
        // When ClickUtils.check returns true for this view id, the tap is ignored entirely.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_to_recharge:
                JumpUtils.toDefauleWebAct(WebApi.TO_RECHARGE);
                break;
            case R.id.btn_my_integral:
                JumpUtils.toDefauleWebAct(WebApi.MY_INTEGRAL);
                break;
        }
    }
}
