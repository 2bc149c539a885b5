/*
 * Holds a charge-standard list and the city picked in a city dialog. The constructor creates both
 * LiveData objects and subscribes to RxBus events tagged SELECT_CITY_DIALOG. Each SelectCityBean
 * received is posted to selectCityBeanData for as long as this ViewModel lives.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.bean.SelectCityBean;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.ChargeStandardBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.ArrayList;
import java.util.List;

//收费标准
public class ChargeStandardVM extends BaseViewModel {
    MutableLiveData<List<ChargeStandardBean>> listChargeStandard;
    MutableLiveData<SelectCityBean> selectCityBeanData;
    /**
     * The same list instance is the value of listChargeStandard, so changes to it show up there
     * without a setValue.
     */
    private List<ChargeStandardBean> chargeStandardBeans;//收费标准列表


    public ChargeStandardVM(@NonNull Application application) {
        super(application);
        // These null checks always pass in the constructor, so the list LiveData always starts
        // holding the empty chargeStandardBeans.
        if (listChargeStandard == null) {
            listChargeStandard = new MutableLiveData<>();
            if (listChargeStandard.getValue() == null) {
                chargeStandardBeans = new ArrayList<>();
                listChargeStandard.setValue(chargeStandardBeans);
            }
        }

        if (selectCityBeanData == null) {
            selectCityBeanData = new MutableLiveData<>();
        }
        regitterCity();
    }

    public MutableLiveData<List<ChargeStandardBean>> getListChargeStandard() {
        return listChargeStandard;
    }

    public MutableLiveData<SelectCityBean> getSelectCityBeanData() {
        return selectCityBeanData;
    }

    public void getChargeStandarData(String cityID) {
        // Adds seven default-constructed beans to the shared list without calling setValue, so
        // observers are not notified; each call appends seven more.
        for (int i = 0; i < 7; i++) {
            chargeStandardBeans.add(new ChargeStandardBean());
        }
    }

    /**
     * 监听选择城市
     */
    private void regitterCity() {
        RxBus.getDefault().register("SELECT_CITY_DIALOG", SelectCityBean.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultSubscriber<SelectCityBean>() {
                    @Override
                    public void onNext(SelectCityBean cityBean) {
                        selectCityBeanData.setValue(cityBean);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
