/*
 * Holds the list of photos a viewer screen shows, filled once from the ALL_PATHS extra of the
 * launching intent. The list starts empty, is changed in place, and is then posted again.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class OrderPhotosVM extends BaseViewModel {

    /**
     * Stays true until init runs, so the screen can tell whether the list still needs loading.
     * This matters when the ViewModel outlives a recreated activity.
     */
    private boolean isInit = true;

    private MutableLiveData<List<PhotoBean>> allPhotoLiveData;

    public OrderPhotosVM(@NonNull Application application) {
        super(application);
        if (allPhotoLiveData == null) {
            allPhotoLiveData = new MutableLiveData<>();
            allPhotoLiveData.setValue(new ArrayList<PhotoBean>());
        }
    }

    public MutableLiveData<List<PhotoBean>> getAllPhotoLiveData() {
        return allPhotoLiveData;
    }

    public List<PhotoBean> getAllPhotoList() {
        return allPhotoLiveData.getValue();
    }

    public void init(Intent intent) {
        isInit = false;
        List<PhotoBean> allPhotos = getAllPhotoList();
        allPhotos.clear();
        allPhotos.addAll(intent.<PhotoBean>getParcelableArrayListExtra("ALL_PATHS"));
        allPhotoLiveData.setValue(allPhotos);
    }

    public boolean isInit() {
        return isInit;
    }
}
