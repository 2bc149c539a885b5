/*
 * Hosts three order tabs, 进行中, 已完成 and 已取消, in a ViewPager linked to a TabLayout, with each tab
 * backed by an OrderManageTabFragment created from its label. The inflated view is kept in a field
 * and reused whenever the fragment's view is recreated, so the tabs and pages are set up only
 * once.
 */
package com.up.shipper.ui.order;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.up.shipper.R;

import java.util.ArrayList;
import java.util.List;

public class OrderManageFragment extends Fragment {
    private View view = null;
    private TabLayout orderTab;
    private ViewPager orderVP;
    // Bound by OrderManageFragment_ViewBinding.
    ViewPager orderManageViewPager;
    TabLayout orderManageTabLayout;
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its previous container. It is detached first
        // because a view can have only one parent, and adding it again would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }else {
            view = inflater.inflate(R.layout.activity_order_manage,null);

            ImageView titleDivideLine = view.findViewById(R.id.titleDivideLine);
            titleDivideLine.setImageResource(R.drawable.light_gray_line_thin);

            orderTab = view.findViewById(R.id.orderManageTabLayout);
            orderVP = view.findViewById(R.id.orderManageViewPager);
            // The tabs are linked before the adapter exists; the TabLayout follows adapter
            // changes, so the tabs take their titles from getPageTitle once initViewPager sets the
            // adapter.
            orderTab.setupWithViewPager(orderVP);

            initViewPager();
        }
        return view;
    }


    private void initViewPager() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("进行中");
        tabIndicators.add("已完成");
        tabIndicators.add("已取消");

        tabFragments = new ArrayList<>();
        // The label order fixes the page order: tab i shows the fragment at index i with the title
        // at index i.
        for(String s : tabIndicators){
            tabFragments.add(OrderManageTabFragment.newInstance(s));
        }

        // The child fragment manager is used because the pages live inside this fragment.
        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        orderVP.setAdapter(contentPagerAdapter);
    }

    private class ContentPagerAdapter extends FragmentPagerAdapter{

        private ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }
}
