/*
 * Reports the device's JPush registration ID to the backend and turns incoming push payloads into
 * voice prompts and screen navigation. A failed report starts a 30-second timer that calls
 * requestRegistrationId again, so the cycle repeats until the server returns success or the ID
 * comes back empty; the single `disposable` field holds the pending timer. messageReceived and
 * notifyClick both decide what to do, then call parseNotification. When the app is in the
 * foreground, parseNotification dispatches on the payload type. When the app is in the background,
 * it saves the raw JSON under "push_info" in the "auto_clean_sp" preferences.
 */
package com.cn.rennorix.JGPush;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.cyvarix.SpeechUtil;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.login.ui.IndexActivity;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.IBaseView;
import com.cn.evsadex.base.RequestCode;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.PushBean;
import com.cn.evsadex.bean.PushOrderBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.network.ApiUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class JpushHelp {

    /**
     * A private constructor plus the holder class give a lazily created singleton, because the JVM
     * initialises JpushHelpInstance, and so INSTANCE, only on the first getInstance call.
     */
    private JpushHelp() {
    }

    private static class JpushHelpInstance {
        private static final JpushHelp INSTANCE = new JpushHelp();
    }

    public static JpushHelp getInstance() {
        return JpushHelpInstance.INSTANCE;
    }

    public void requestRegistrationId() {
        final String id = JPushInterface.getRegistrationID(Utils.getApp());
        // If the SDK has no ID yet, the method returns without scheduling a retry, so the timer
        // loop does not start from this path.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("registrationId", id);
        ApiUtils.getTokenApi(Api.class)
                .pushRegistration(parmas)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Any status other than RequestCode.SUCCESS schedules another attempt,
                        // while success ends the retry cycle.
                        if (baseBean.getStatus() != RequestCode.SUCCESS) {
                            waitToRegistrationId();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors retry on the same 30-second delay as a
                        // rejected status.
                        waitToRegistrationId();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The pending retry timer, shared by every waitToRegistrationId call; at most one is kept
     * live.
     */
    private Disposable disposable;

    private void waitToRegistrationId() {
        // Disposing the previous timer first keeps repeated failures from piling up several
        // parallel retry chains.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The timer fires once after 30 seconds and calls requestRegistrationId again; the error
        // consumer also retries, so a timer failure does not end the loop.
        disposable = Observable.timer(30, TimeUnit.SECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestRegistrationId();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        requestRegistrationId();
                    }
                });
    }

    public void cancelNotify(int notifyId) {
        // The notification is cleared from JPush's own records and from the system
        // NotificationManager, using the same ID for both.
        JPushInterface.clearNotificationById(ShipperApplication.application, notifyId);
        NotificationManager manager = (NotificationManager) ShipperApplication.application.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }

    public void cancelAllNotify() {
        JPushInterface.clearAllNotifications(ShipperApplication.getInstance());
        NotificationManager manager = (NotificationManager) ShipperApplication.application.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }


    public static void messageReceived(String extras) {
        // A logged-out user gets no navigation or voice, and any speech already playing is
        // stopped.
        if (isLogin()) {
            getInstance().parseNotification(extras, false);
        } else {
            SpeechUtil.getInstance(ShipperApplication.application).stop();
        }
    }

    private static boolean isLogin() {
        // Being logged in means stored user info exists; a null value counts as logged out.
        return SpKeyConfig.getUserInfo() != null;
    }

    public static void notifyClick(Context context, String extras) {
        // When the app is in the background and HomeActivity recorded a task ID (non-zero) while
        // activities are still alive, that task is brought to the front before parsing. Otherwise
        // the payload is stored and IndexActivity starts, which leaves the stored "push_info" for
        // later handling. parseNotification checks the foreground state again, so if the app is
        // not yet reported as foreground it stores the payload instead of navigating.
        if (!AppUtils.isAppForeground()) {
            if (HomeActivity.taskId != 0 && ActivityUtils.getActivityList().size() != 0) {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                manager.moveTaskToFront(HomeActivity.taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                getInstance().parseNotification(extras, true);
            } else {
                SPUtils.getInstance("auto_clean_sp").put("push_info", extras);
                ActivityUtils.startActivity(IndexActivity.class);
            }
        } else {
            getInstance().parseNotification(extras, true);
        }
    }

    public void parseNotification(String extras, boolean isClick) {
        // Empty extras or JSON that parses to null are ignored.
        if (TextUtils.isEmpty(extras)) return;
        PushBean pushBean = JSON.parseObject(extras, PushBean.class);
        if (pushBean == null) return;
        // Speech plays only for arrivals, not clicks, so opening a notification does not repeat
        // the voice message.
        if (!TextUtils.isEmpty(pushBean.getVoiceMsg()) && !isClick) {
            SpeechUtil.getInstance(ShipperApplication.application).speak(pushBean.getVoiceMsg());
        }
        if (AppUtils.isAppForeground()) {
            // The type checks run in this order, so the first flag that is true wins. An order
            // push first refreshes the order list. It then goes to the payment screen when "topay"
            // is non-empty, and to the order screen otherwise.
            if (pushBean.isOrder()) {//go到订单
                RxBusTagConfig.updateOrderList();
                PushOrderBean pushOrderBean = JSON.parseObject(pushBean.getData(), PushOrderBean.class);
                if (pushOrderBean == null) return;
                if (!TextUtils.isEmpty(pushBean.getTopay())) {
                    JumpUtils.toOrderPayActivity(pushOrderBean.getOrderId());
                } else {
                    JumpUtils.jumpAboutOrderActivity(pushOrderBean.getOrderId());
                }
            } else if (pushBean.isActivity()) {//go到活动页面
                // The "url" field is read from the data JSON; a missing or empty URL falls back to
                // WebApi.SPECIAL_OFFERS.
                String url = TextUtils.isEmpty(pushBean.getData()) ? null : JSON.parseObject(pushBean.getData()).getString("url");
                if (TextUtils.isEmpty(url)) {
                    JumpUtils.toDefauleWebAct(WebApi.SPECIAL_OFFERS);
                } else {
                    JumpUtils.toDefauleWebAct(url);
                }
            } else if (pushBean.isCoupon()) {//go到优惠券页面
                JumpUtils.toCouponActivity(false);
            } else if (pushBean.isPopup()) {
                // Popup and web pushes do nothing when no URL is present, unlike activity pushes,
                // which fall back to a default page.
                String url = TextUtils.isEmpty(pushBean.getData()) ? null : JSON.parseObject(pushBean.getData()).getString("url");
                if (!TextUtils.isEmpty(url)) {
                    JumpUtils.toWebDialog(url);
                }
            } else if (pushBean.isToWeb()) {
                String url = TextUtils.isEmpty(pushBean.getData()) ? null : JSON.parseObject(pushBean.getData()).getString("url");
                if (!TextUtils.isEmpty(url)) {
                    JumpUtils.toDefauleWebAct(url);
                }
            } else if (pushBean.isTextDialog()) {
                // A text dialog needs non-empty content; an absent title becomes "". It is shown
                // only if the top activity implements IBaseView.
                if (TextUtils.isEmpty(pushBean.getData())) {
                    return;
                }
                String title = JSON.parseObject(pushBean.getData()).getString("title");
                String content = JSON.parseObject(pushBean.getData()).getString("content");
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (ActivityUtils.getTopActivity() instanceof IBaseView) {
                    ((IBaseView) ActivityUtils.getTopActivity()).initPromptDialog()
                            .setTitle(TextUtils.isEmpty(title) ? "" : title)
                            .setValue(content).show();
                }
            }
        } else {
            // In the background, nothing navigates; the raw payload is kept under "push_info"
            // instead.
            SPUtils.getInstance("auto_clean_sp").put("push_info", extras);
        }
    }
}
