/*
 * Builds the tabbed pager of saved-address lists once the enter animation ends. A history tab is
 * always present. A common-address tab is added only when the shared view model reports a default
 * address and stored user info exists. Titles and page fragments are filled as parallel lists, so
 * title i labels page i. A MagicIndicator navigator is then bound to the pager.
 */
package com.cn.rennorix.model.searchs.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindString;
import butterknife.BindView;

import com.cn.brisarex.adapter.FmAdapter;
import com.cn.brisarex.widget.MyViewPager;
import com.cn.rennorix.R;
import com.cn.rennorix.model.searchs.adapter.SearchTabAdapter;
import com.cn.rennorix.model.searchs.viewmodel.SearchActivityVM;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.config.SpKeyConfig;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ViewPageFragment extends LiveDataFragment<SearchActivityVM> {
    @BindView(R.id.tab_input_search)
    MagicIndicator tabInputSearch;
    @BindView(R.id.viewpage_address_type)
    MyViewPager viewpageAddressType;
    @BindString(R.string.history_address)
    String historyAddressStr;
    @BindString(R.string.common_address)
    String commonAddressStr;
    private List<String> tabTitles;
    private List<Fragment> fragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_viewpage;
    }

    @Override
    protected SearchActivityVM getViewModel() {
        // Activity scope shares the view model that SearchActivity filled through initData.
        return ViewModelProviders.of(getActivity()).get(SearchActivityVM.class);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // initData must run first, because addTabAndPage reads both lists.
        initData();
        addTabAndPage();
    }

    private void initData() {
        tabTitles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // With the flag true and user info present there are two tabs, history then common. If
        // either is missing there is only the history tab.
        if (mViewModel.isHasDefaultAddress() && SpKeyConfig.getUserInfo() != null) {
            tabTitles.add(historyAddressStr);
            tabTitles.add(commonAddressStr);
            fragmentList.add(new HistoryAddressFragment());
            fragmentList.add(new DefaultAddressFragment());
        } else {
            tabTitles.add(historyAddressStr);
            fragmentList.add(new HistoryAddressFragment());
        }
    }

    private void addTabAndPage() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        FmAdapter fmAdapter = new FmAdapter(getChildFragmentManager(), fragmentList);
        viewpageAddressType.setAdapter(fmAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, tabs keep their own widths and are not stretched to fill the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new SearchTabAdapter(tabTitles, viewpageAddressType));
        tabInputSearch.setNavigator(commonNavigator);

        // Keeps the indicator's selection and scroll position in step with the pager.
        ViewPagerHelper.bind(tabInputSearch, viewpageAddressType);

    }


}
