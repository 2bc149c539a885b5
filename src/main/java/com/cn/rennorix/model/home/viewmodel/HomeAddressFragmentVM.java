/*
 * Holds no state or requests of its own; it only passes the Application to BaseViewModel.
 */
package com.cn.rennorix.model.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cn.evsadex.base.BaseViewModel;

public class HomeAddressFragmentVM extends BaseViewModel {
    public HomeAddressFragmentVM(@NonNull Application application) {
        super(application);
    }
}
