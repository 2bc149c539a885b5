/*
 * Holds no state or requests; it only hands the Application to BaseViewModel.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cn.evsadex.base.BaseViewModel;

public class ScanActivityVM extends BaseViewModel {
    public ScanActivityVM(@NonNull Application application) {
        super(application);
    }
}
