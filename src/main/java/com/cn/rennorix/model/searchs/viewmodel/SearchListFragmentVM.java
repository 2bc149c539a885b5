/*
 * A view model with no state or methods of its own beyond BaseViewModel.
 */
package com.cn.rennorix.model.searchs.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cn.evsadex.base.BaseViewModel;

public class SearchListFragmentVM extends BaseViewModel {
    public SearchListFragmentVM(@NonNull Application application) {
        super(application);
    }
}
