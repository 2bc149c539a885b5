/*
 * Holds fixed web page URLs built by appending page paths to the base web URLs from Api.
 */
package com.cn.rennorix.netapi;

import com.cn.evsadex.network.Api;

/**
 * Interface fields are implicitly public static final, so each URL is concatenated once when the
 * interface is initialized.
 */
public interface WebApi {
    String SPECIAL_OFFERS = Api.baseWebUrl + "cs/gift/activity?hideBar=true";
    String TAKE_ACTIVITY = Api.baseWebUrl + "cs/gift/taskAward?hideBar=true";
    String STANDARD_RATES = Api.baseWebUrl + "cs/kefu/standard?hideBar=true";
    String CALL_CENTER = Api.baseWebUrl + "cs/kefu/center?hideBar=true";
    String MY_INTEGRAL = Api.baseWebUrl + "cs/wallet/integral?hideBar=true";
    String INVOICE = Api.baseWebUrl + "cs/text/invoice?hideBar=true";
    String CLAUSE = Api.baseWebUrl + "cs/text/low?hideBar=true";
    String TO_RECHARGE = Api.baseWebUrl + "cs/wallet/recharge?hideBar=true";
    String BALANCE_DETAIL = Api.baseWebUrl + "cs/wallet/balance?hideBar=true";
    String COMPLAINT = Api.baseWebUrl + "cs/kefu/complaint?hideBar=true";
    String FEEDBACK = Api.baseWebUrl + "cs/kefu/feedback?hideBar=true";
    String PROTOCOL = Api.baseWebUrl + "cs/text/protocol?hideBar=true";
    String PRIVACY = Api.baseWebUrl + "cs/text/lowDetail?hideBar=true";//隐私协议
    /**
     * Built from baseNewWebUrl instead of baseWebUrl, and without the hideBar=true query.
     */
    String INVITATION_ACITIVITIES =Api.baseNewWebUrl +"invite/inviteAward";//邀请好友赏金活动
    /**
     * Has no query string, so any added parameter needs a question mark.
     */
    String OUT_TIME_WAIT_FEE =Api.baseWebUrl  +"cs/waitFeeRule";//超时等待费规则

}
