/*
 * Starts an Alipay payment and maps its result to either a payment-success broadcast or an error
 * toast.
 */
package com.cn.rennorix.alipay;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.config.RxBusOfPayConfig;
import com.cn.rennorix.utils.DefaultCallBack;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

public class AliPayUtil {

    public static void aliPay(final AppCompatActivity activity, final String orderInfo) {
        // The blocking payV2 call runs in the subscribe body, on whatever scheduler
        // rxSchedulerHelper applies. It emits exactly one result map and then completes.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                PayTask alipay = new PayTask(activity);
                // The second argument, true, asks the SDK to show its loading view while payment
                // runs.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(activity))
                .subscribe(new DefaultCallBack<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> payResult) {
                        PayResult alipayResult = new PayResult(payResult);
                        alipayResult.getResult();
                        // Only resultStatus "9000" counts as success and triggers
                        // RxBusOfPayConfig.sendPaySuccess; any other status, including null, shows
                        // the pay_error toast.
                        boolean success = TextUtils.equals(alipayResult.getResultStatus(), "9000");
                        if (success) {
                            RxBusOfPayConfig.sendPaySuccess();
                        } else {
                            ToastUtils.showToast(ResourcesUtils.getString(R.string.pay_error));
                        }
                    }
                });
    }
}
