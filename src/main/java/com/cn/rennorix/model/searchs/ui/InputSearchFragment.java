/*
 * Hosts two child screens in one frame, ViewPageFragment and SearchListFragment, and switches
 * between them according to the search key in the activity-scoped SearchActivityVM. An empty key
 * shows ViewPageFragment and any text shows SearchListFragment. The children are added once in
 * onCreate, and watching the key starts only after the enter animation ends.
 */
package com.cn.rennorix.model.searchs.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cn.rennorix.R;
import com.cn.rennorix.model.searchs.viewmodel.SearchActivityVM;
import com.cn.evsadex.base.LiveDataFragment;

public class InputSearchFragment extends LiveDataFragment<SearchActivityVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_search;
    }

    @Override
    protected SearchActivityVM getViewModel() {
        return ViewModelProviders.of(getActivity()).get(SearchActivityVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the child fragments already exist, and this check stops a second pair
        // from being loaded into the frame.
        if (findChildFragment(ViewPageFragment.class) == null && findChildFragment(SearchListFragment.class) == null) {
            // The 0 selects the first fragment given, ViewPageFragment, as the one shown at first.
            loadMultipleRootFragment(R.id.frame_of_inout_search, 0, new ViewPageFragment(), new SearchListFragment());
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        observeSearchKeyList();
    }

    private void observeSearchKeyList() {
        mViewModel.getSearchKeyLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String searchKey) {
                // TextUtils.isEmpty treats null like an empty string, so both an unset key and a
                // cleared key bring back ViewPageFragment.
                if (TextUtils.isEmpty(searchKey)) {
                    showHideFragment(findChildFragment(ViewPageFragment.class));
                } else {
                    showHideFragment(findChildFragment(SearchListFragment.class));
                }
            }
        });
    }
}
