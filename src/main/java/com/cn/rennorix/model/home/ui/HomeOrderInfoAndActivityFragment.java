/*
 * Hosts two child fragments in one container and shows one of them depending on the address list
 * in the activity-scoped HomeActVM. onCreate loads both children only when neither has been found,
 * and the address observer switches to the order-info child once checkTwoAddressNotVoid holds, or
 * otherwise to the activity child.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cn.rennorix.R;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.BaseAddressBean;

import java.util.List;

/**
 * @ClassName:    HomeOrderInfoAndActivityFragment
 * @PackageName:  com.cn.rennorix.model.home.ui
 * @Description:  订单信息添加 和 活动介绍界面
 */

public class HomeOrderInfoAndActivityFragment extends LiveDataFragment<HomeActVM> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info_and_home_activity;
    }

    @Override
    protected HomeActVM getViewModel() {
        // Uses the activity as the scope, so this fragment and its siblings share the same
        // HomeActVM and address data.
        return ViewModelProviders.of(getActivity()).get(HomeActVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeOrderInfoFragment homeOrderInfoFragment = findChildFragment(HomeOrderInfoFragment.class);
        HomeActivityFragment homeActivityFragment = findChildFragment(HomeActivityFragment.class);
        // When neither child is found, both are added to the container; index 0 makes
        // HomeActivityFragment the one shown first.
        if (homeOrderInfoFragment == null && homeActivityFragment == null) {//如果为空，则加载根fragment
            loadMultipleRootFragment(R.id.content_of_home_info_and_activity, 0, new HomeActivityFragment(), new
                    HomeOrderInfoFragment());
        }
    }

    @Override
    protected void onInit(Bundle arguments) {
        super.onInit(arguments);
        observeAddress();
    }


    private void observeAddress() {
        mViewModel.getAddressLiveData().observe(this, new Observer<List<BaseAddressBean>>() {
            @Override
            public void onChanged(List<BaseAddressBean> baseAddressBeans) {
                // Each address change chooses the child: the order-info child when
                // checkTwoAddressNotVoid holds, otherwise the activity child.
                if (mViewModel.checkTwoAddressNotVoid()) {

                    LiveDataFragment homeOrderInfoFragment = findChildFragment(HomeOrderInfoFragment.class);
                    // showHideFragment is called only when the chosen child is not already
                    // visible, so repeated address updates do not switch it again.
                    if (homeOrderInfoFragment != null && !homeOrderInfoFragment.isSupportVisible())
                        showHideFragment(homeOrderInfoFragment);

                } else {
                    LiveDataFragment homeActivityFragment = findChildFragment(HomeActivityFragment.class);
                    if (homeActivityFragment != null && !homeActivityFragment.isSupportVisible())
                        showHideFragment(homeActivityFragment);
                }
            }
        });
    }

}
