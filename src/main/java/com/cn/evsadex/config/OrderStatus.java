/*
 * String codes for the order lifecycle, from waiting to be taken, through loading and arrival, to
 * finished or cancelled. A lookup turns a code into its display text. On every call the lookup
 * reads a string resource through BaseApplication's instance, so the text follows the app's
 * current resources and locale.
 */
package com.cn.evsadex.config;

import androidx.annotation.StringDef;

import com.cn.brisarex.base.BaseApplication;
import com.cn.evsadex.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单状态
 */
public class OrderStatus {

    public static final String     CANCEL = "cancel";    //已取消
    public static final String     WAIT_TAKE = "wait_take";    //待抢单
    public static final String     WAIT_LOAD = "wait_load";    //待装货
    public static final String     LOADED = "loaded";    //已装货
    public static final String     WAIT_ARRIVE = "wait_arrive";    //待到货
    public static final String     ARRIVED = "arrived";    //已到货
    public static final String     FINISH = "finish";    //已完成


    /**
     * With source-only retention, lint checks that arguments marked Status are one of these seven
     * strings; at runtime they are plain strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            CANCEL,
            WAIT_TAKE,
            WAIT_LOAD,
            LOADED,
            WAIT_ARRIVE,
            ARRIVED,
            FINISH
    })
    public @interface Status {
    }

    /**
     * Maps a status code to its string resource; for example, "loaded" gives
     * R.string.order_loaded. Any code outside the seven returns the empty string. A null argument
     * throws NullPointerException, because a switch on a String dereferences it.
     */
    public static String getOrderStatue(@Status String statue) {
        String  str = "";
        switch (statue){
            case OrderStatus.WAIT_TAKE:
                str = BaseApplication.getInstance().getResources().getString(R.string.order_wait_take);
                break;
            case OrderStatus.WAIT_LOAD:
                str = BaseApplication.getInstance().getResources().getString(R.string.order_wait_load);
                break;
            case OrderStatus.LOADED:
                str = BaseApplication.getInstance().getResources().getString(R.string.order_loaded);
                break;
            case OrderStatus.WAIT_ARRIVE:
                str = BaseApplication.getInstance().getResources().getString(R.string.order_wait_arrive);
                break;
            case OrderStatus.ARRIVED:
                str = BaseApplication.getInstance().getResources().getString(R.string.order_arrived);
                break;
            case OrderStatus.FINISH:
                str = BaseApplication.getInstance().getResources().getString(R.string.order_finish);
                break;
            case OrderStatus.CANCEL:
                str = BaseApplication.getInstance().getResources().getString(R.string.order_cancel);
                break;
            default:
                break;
        }
        return str;
    }
}
