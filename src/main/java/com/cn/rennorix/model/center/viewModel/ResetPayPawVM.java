/*
 * Checks the user's current payment password with the wallet API before a change is allowed. On
 * success it opens the set-password screen in modify mode, passes on the verified old password,
 * and posts true. On failure it reports the error and posts false.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.model.center.ui.SetPayPawActivity;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class ResetPayPawVM extends BaseViewModel {
    private MutableLiveData<Boolean> checkLiveData;

    public ResetPayPawVM(@NonNull Application application) {
        super(application);
        if(checkLiveData == null) {
            checkLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getCheckLiveData() {
        return checkLiveData;
    }

    /**
     * The callback keeps the old password and forwards it in MODIFY_PAW mode. In that mode
     * setPayPaw sends it as oldPayPassword next to the new password.
     */
    public void check(String oldPayPaw) {
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("oldPayPassword", oldPayPaw);
        ApiUtils.getTokenApi(WalletApi.class).checkOldPassword(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean value) {
                        closeLoading();
                        JumpUtils.toSetPayPawAct(SetPayPawActivity.MODIFY_PAW, oldPayPaw);
                        checkLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Observers get false only after postError has passed on the error.
                        checkLiveData.setValue( false);
                    }
                });
    }
}
