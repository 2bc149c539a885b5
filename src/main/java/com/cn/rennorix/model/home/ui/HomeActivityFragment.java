/*
 * Shows a list of activity adverts for the region chosen in the host activity, and opens an item's
 * link in a web page when tapped. HomeActVM, shared with the host activity, supplies the adcode
 * and the address list. HomeActivityFragmentVM holds the advert list the adapter draws and loads
 * it by adcode. onInit sets up the list and observers and requests once, then requests again each
 * time the shared address list arrives non-empty.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.HomeAdvertBean;
import com.cn.rennorix.model.home.adapter.HomeActivityAdapter;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.model.home.viewmodel.HomeActivityFragmentVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.BaseAddressBean;

import java.util.List;

public class HomeActivityFragment extends LiveDataFragment<HomeActivityFragmentVM> {
    @BindView(R.id.rv_home_activity)
    RecyclerView rvHomeActivity;
    /**
     * Activity-scoped view model shared with the host. It is assigned only inside getViewModel,
     * which must therefore run before observeAddressList and requestActivity use it.
     */
    private HomeActVM homeActVM;

    @Override
    protected HomeActivityFragmentVM getViewModel() {
        // Scoping to getActivity() yields the same instance the host activity gets.
        homeActVM = ViewModelProviders.of(getActivity()).get(HomeActVM.class);
        return ViewModelProviders.of(this).get(HomeActivityFragmentVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_activity;
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        initView();
        observeActivityList();
        observeAddressList();
        requestActivity();
    }

    private void initView() {
        rvHomeActivity.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHomeActivity.setNestedScrollingEnabled(false);
        HomeActivityAdapter homeActivityAdapter = new HomeActivityAdapter(getContext(), mViewModel.getHomeActivityList());
        homeActivityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns early when ClickUtils.check reports true for this view id; a tap on an
                // item with an empty link does nothing.
                if (ClickUtils.check(view.getId())) return;
                String activeLink = homeActivityAdapter.getDatas().get(position).getActiveLink();
                if (!TextUtils.isEmpty(activeLink))

                    JumpUtils.toDefauleWebAct(activeLink);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvHomeActivity.setAdapter(homeActivityAdapter);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    private void observeActivityList() {
        mViewModel.getHomeActivityLiveData().observe(this, new Observer<List<HomeAdvertBean>>() {
            @Override
            public void onChanged(List<HomeAdvertBean> homeActivityBeans) {
                // The posted list is ignored; the redraw reads the adapter's own list from
                // getHomeActivityList.
                rvHomeActivity.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void observeAddressList() {
        homeActVM.getAddressLiveData().observe(this, new Observer<List<BaseAddressBean>>() {
            @Override
            public void onChanged(List<BaseAddressBean> baseAddressBeans) {
                // A null or empty address list is ignored; otherwise adverts are requested again
                // for the adcode current at that moment.
                if (baseAddressBeans == null || baseAddressBeans.size() == 0) return;
                requestActivity();
            }
        });
    }

    private void requestActivity() {
        // Without an adcode no request is sent, so the list keeps its previous content.
        String adcode = homeActVM.getAdcode();
        if (!TextUtils.isEmpty(adcode))
            mViewModel.requestAdvertList(adcode);
    }
}
