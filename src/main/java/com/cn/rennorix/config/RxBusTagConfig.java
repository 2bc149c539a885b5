/*
 * Wraps the default RxBus with one static method per event, each posting a payload under a fixed
 * string tag for subscribers to react to. Most methods post true as a plain signal, while the
 * others carry a status bean, an order id or a boolean. The only shared state is isChangeOrder,
 * which toAgainOrder writes before it posts.
 */
package com.cn.rennorix.config;

import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.bean.OrderStatusBean;

public class RxBusTagConfig {
    /**
     * Shared mutable flag, written in this class only by toAgainOrder and never reset here after
     * the event is posted.
     */
    public static boolean isChangeOrder = false;
    public static final String SELECT_CITY_DIALOG = "SELECT_CITY_DIALOG";
    public static final String CHANGE_APP_SKIN = "CHANGE_APP_SKIN";
    public static final String NOTIFY_LATEST_STATUS = "NOTIFY_LATEST_STATUS";
    public static final String EVALUATION_SUCCESS = "EVALUATION_SUCCESS";
    public static final String UPDATE_ORDER_LIST = "UPDATE_ORDER_LIST";
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String RESET_HOME_DATA = "RESET_HOME_DATA";
    public static final String WEB_DIALOG_DESTROY = "WEB_DIALOG_DESTROY";
    public static final String SHARE_RESULT = "SHARE_RESULT";
    public static final String AGAIN_SEND_ORDER = "AGAIN_SEND_ORDER";
    /**
     * The string value omits the _TAG suffix, so subscribers must match SEARCH_TO_CITY_SELECT.
     */
    public static final String SEARCH_TO_CITY_SELECT_TAG = "SEARCH_TO_CITY_SELECT";
    public static final String UPDATE_HOME_MENU_INFO="UPDATE_HOME_MENU_INFO";

    public static void updateHomeMenuInfo() {
        RxBus.getDefault().post(UPDATE_HOME_MENU_INFO, true);
    }

    public static void updateOrderList() {
        RxBus.getDefault().post(UPDATE_ORDER_LIST, true);
    }

    public static void notifyLatestStatus(OrderStatusBean bean) {
        RxBus.getDefault().post(NOTIFY_LATEST_STATUS, bean);
    }

    public static void evaluationSuccess(String orderId) {
        RxBus.getDefault().post(EVALUATION_SUCCESS, orderId);
    }

    public static void toAgainOrder(String orderId, boolean isChangeOrder) {
        // The flag is set before posting so that a subscriber handling AGAIN_SEND_ORDER can read
        // the new value, even when delivery is synchronous, because the event itself carries only
        // the order id.
        RxBusTagConfig.isChangeOrder = isChangeOrder;
        RxBus.getDefault().post(AGAIN_SEND_ORDER, orderId);
    }

    public static void resetHomeAddress(boolean isReset) {
        RxBus.getDefault().post(RESET_HOME_DATA, isReset);
    }

    public static void webDialogDestroy() {
        RxBus.getDefault().post(WEB_DIALOG_DESTROY, true);
    }

    public static void shareResult(boolean result) {
        RxBus.getDefault().post(SHARE_RESULT, result);
    }

    public static void changeAppSkin() {
        RxBus.getDefault().post(CHANGE_APP_SKIN, true);
    }

    public static void loginSuccess() {
        RxBus.getDefault().post(LOGIN_SUCCESS, true);
    }
}
