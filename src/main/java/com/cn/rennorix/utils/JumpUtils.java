/*
 * Launches the app's screens and dialog-style activities from anywhere, without the caller
 * supplying a Context. Each static method builds an explicit Intent against the application
 * instance, copies its arguments into string-keyed extras and hands it to
 * ActivityUtils.startActivity. The extra keys are the only contract with the target screens, so a
 * key renamed here must also be renamed where the target reads it. The order-related entry points
 * all funnel into one private launcher that carries an AboutOrderJumpBean. toAgainOrder chains a
 * home launch with a delayed bus event, and toPhotoSelectActResult alone needs a live Activity to
 * get a result back.
 */
package com.cn.rennorix.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.photo.PhotoSelectActivity;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.AboutOrderJumpBean;
import com.cn.rennorix.bean.OrderCalculateBean;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.center.ui.AboutActivity;
import com.cn.rennorix.model.center.ui.AccountSecurityActivity;
import com.cn.rennorix.model.center.ui.AuthenticationActivity;
import com.cn.rennorix.model.center.ui.BlacklistDriverActivity;
import com.cn.rennorix.model.center.ui.CodeInputActivity;
import com.cn.rennorix.model.center.ui.InvoiceApplyActivity;
import com.cn.rennorix.model.center.ui.InvoiceHistoryActivity;
import com.cn.rennorix.model.center.ui.InvoiceOrderListActivity;
import com.cn.rennorix.model.center.ui.ModifyPhoneActivity;
import com.cn.rennorix.model.center.ui.PayManageActivity;
import com.cn.rennorix.model.center.ui.ResetPayPawActivity;
import com.cn.rennorix.model.center.ui.ScanActivity;
import com.cn.rennorix.model.center.ui.SetPayPawActivity;
import com.cn.rennorix.model.center.ui.SettingActivity;
import com.cn.rennorix.model.center.ui.TripListActivity;
import com.cn.rennorix.model.dialog.ui.EvaluationDetailDialog;
import com.cn.rennorix.model.dialog.ui.EvaluationDialog;
import com.cn.rennorix.model.dialog.ui.PayChooseDialog;
import com.cn.rennorix.model.dialog.ui.UserInformationDialog;
import com.cn.rennorix.model.dialog.ui.VehicleChoiceDetailsDialog;
import com.cn.rennorix.model.home.ui.ExtraDemandActivity;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.home.ui.HomeSimpleOrderPriceDetailActivity;
import com.cn.rennorix.model.home.ui.MessageGroupActivity;
import com.cn.rennorix.model.home.ui.MessageListActivity;
import com.cn.rennorix.model.location.CityPickerActivity;
import com.cn.rennorix.model.location.CommonRouteActivity;
import com.cn.rennorix.model.location.EditorRouteActivity;
import com.cn.rennorix.model.login.ui.BindPhoneActivity;
import com.cn.rennorix.model.login.ui.CelerityLoginActivity;
import com.cn.rennorix.model.login.ui.PermissionPromptActivity;
import com.cn.rennorix.model.order.ui.BigPhotoActivity;
import com.cn.rennorix.model.order.ui.CancelReasonActivity;
import com.cn.rennorix.model.order.ui.CollectDriverActivity;
import com.cn.rennorix.model.order.ui.DriverInfoActivity;
import com.cn.rennorix.model.order.ui.OrderJumpActivity;
import com.cn.rennorix.model.order.ui.OrderListActivity;
import com.cn.rennorix.model.order.ui.OrderPhotosActivity;
import com.cn.rennorix.model.order.ui.OrderUnPayListActivity;
import com.cn.rennorix.model.order.ui.PayQrCodeActivity;
import com.cn.rennorix.model.searchs.ui.EditorAddressActivity;
import com.cn.rennorix.model.searchs.ui.SearchActivity;
import com.cn.rennorix.model.wallet.ui.ChooseCouponActivity;
import com.cn.rennorix.model.wallet.ui.CouponActivity;
import com.cn.rennorix.model.wallet.ui.MyWalletActivity;
import com.cn.rennorix.model.wallet.ui.RechargeSuccessActivity;
import com.cn.rennorix.model.web.InsideWebViewActivity;
import com.cn.rennorix.model.web.WebDialogActivity;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.bean.ExtraDemandBean;
import com.cn.evsadex.bean.MyPathBean;
import com.cn.evsadex.bean.OptimalCouponBean;
import com.cn.evsadex.bean.PhotoBean;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class JumpUtils {

    /**
     * Extra key for the caller-supplied result string handed to the search, route,
     * user-information, coupon and pay screens. toChooseCouponActivity and toPayActivity spell it
     * as the literal "RESULT_CODE_KEY", which equals this constant, so all of them write the same
     * extra.
     */
    public static final String RESULT_CODE_KEY = "RESULT_CODE_KEY";

    //地址选择页面
    public static void toAddressSearchActivity(BaseAddressBean data, boolean hasDefaultPath, boolean isShowDialog, boolean isAutoInputPhone, String result) {
        // The Intent is built on the application context, and ActivityUtils.startActivity picks
        // the context to launch from, so callers need none of their own.
        Intent intent = new Intent(BaseApplication.getInstance(), SearchActivity.class);
        intent.putExtra("KEY_OF_BEAN", data);
        intent.putExtra("KEY_OF_HAS_DEFAULT", hasDefaultPath);
        intent.putExtra("KEY_OF_IS_SHOW_DIALOG", isShowDialog);
        // Shares the key "KEY_OF_IS_AUTO_INPUT_PHONE" with toUserInformationDialog, so both
        // screens read the flag under the same name.
        intent.putExtra("KEY_OF_IS_AUTO_INPUT_PHONE", isAutoInputPhone);
        intent.putExtra(RESULT_CODE_KEY, result);
        ActivityUtils.startActivity(intent);
    }

    //城市选择页面
    public static void toCitySelectActivity(String tag, boolean canBack) {
        Intent intent = new Intent(BaseApplication.getInstance(), CityPickerActivity.class);
        intent.putExtra("TAG", tag);
        intent.putExtra("canBack", canBack);
        ActivityUtils.startActivity(intent);
    }

    //快捷登录页面
    public static void toCelerityLoginActivity() {
        ActivityUtils.startActivity(new Intent(BaseApplication.getInstance(), CelerityLoginActivity.class));
    }

    //额外需求对话框
    public static void toExtraDemandActivity(ExtraDemandBean extraDemandBean) {
        Intent intent = new Intent(BaseApplication.getInstance(), ExtraDemandActivity.class);
        intent.putExtra("EXTRA_DEMAND", extraDemandBean);
        ActivityUtils.startActivity(intent);
    }

    //常用路线列表
    public static void toCommonRouteActivity(String result) {
        Intent intent = new Intent(BaseApplication.getInstance(), CommonRouteActivity.class);
        intent.putExtra(RESULT_CODE_KEY, result);
        ActivityUtils.startActivity(intent);
    }

    //编辑路线页面
    public static void toEditorRouteActivity(MyPathBean myPathBean) {
        Intent intent = new Intent(BaseApplication.getInstance(), EditorRouteActivity.class);
        intent.putExtra("MY_PATH_DATA", myPathBean);
        ActivityUtils.startActivity(intent);
    }

    //编辑地址信息页面
    public static void toEditorAddressActivity(DefaultAddressBean myPathBean) {
        Intent intent = new Intent(BaseApplication.getInstance(), EditorAddressActivity.class);
        intent.putExtra("KEY_OF_BEAN", myPathBean);
        ActivityUtils.startActivity(intent);
    }

    //订单列表页面
    public static void toOrderListActivity() {
        ActivityUtils.startActivity(new Intent(BaseApplication.getInstance(), OrderListActivity.class));
    }
    //订单列表页面 未支付
    public static void toUnPayOrderListActivity() {
        ActivityUtils.startActivity(new Intent(BaseApplication.getInstance(), OrderUnPayListActivity.class));
    }

    //支付管理页面
    public static void toPayManageActivity() {
        ActivityUtils.startActivity(new Intent(BaseApplication.getInstance(), PayManageActivity.class));
    }

    //订单图片页面
    public static void toOrderPhotosActivity(ArrayList<PhotoBean> allPath) {
        Intent intent = new Intent(BaseApplication.getInstance(), OrderPhotosActivity.class);
        // putParcelableArrayListExtra only accepts lists of Parcelable elements, so PhotoBean must
        // implement Parcelable for this to compile.
        intent.putParcelableArrayListExtra("ALL_PATHS", allPath);
        ActivityUtils.startActivity(intent);
    }

    //优惠劵页面
    public static void toCouponActivity(boolean couponType) {
        Intent intent = new Intent(BaseApplication.getInstance(), CouponActivity.class);
        // The boolean is passed through unchanged under "COUPON_TYPE"; what true and false mean is
        // decided inside CouponActivity.
        intent.putExtra("COUPON_TYPE", couponType);
        ActivityUtils.startActivity(intent);
    }

    //选择优惠劵页面
    public static void toChooseCouponActivity(OptimalCouponBean optimalCouponBean, String resultCodeKey) {
        Intent intent = new Intent(BaseApplication.getInstance(), ChooseCouponActivity.class);
        intent.putExtra("OPTIMAL_COUPON", optimalCouponBean);
        intent.putExtra("RESULT_CODE_KEY", resultCodeKey);
        ActivityUtils.startActivity(intent);
    }

    //收藏司机
    public static void toCollectDriverActivity(String lat, String lng) {
        Intent intent = new Intent(BaseApplication.getInstance(), CollectDriverActivity.class);
        // Latitude and longitude travel as strings, not numbers, so the receiver must read them
        // with getStringExtra; a numeric getter would return its default.
        intent.putExtra("LAT_KEY", lat);
        intent.putExtra("LNG_KEY", lng);
        ActivityUtils.startActivity(intent);
    }

    //我的钱包
    public static void toMyWalletActivity() {
        ActivityUtils.startActivity(new Intent(BaseApplication.getInstance(), MyWalletActivity.class));
    }

    public static void toMessageGroupActivity() {
        ActivityUtils.startActivity(new Intent(BaseApplication.getInstance(), MessageGroupActivity.class));
    }

    public static void toMessageListActivity(int type) {
        Intent intent = new Intent(BaseApplication.getInstance(), MessageListActivity.class);
        // Stored as an int under "MESSAGE_GROUP_TYPE"; reading it with a getter of another type on
        // the receiving side yields that getter's default instead.
        intent.putExtra("MESSAGE_GROUP_TYPE", type);
        ActivityUtils.startActivity(intent);
    }

    public static void toSettingActivity() {
        ActivityUtils.startActivity(new Intent(BaseApplication.getInstance(), SettingActivity.class));
    }

    /**
     * Both overloads open BigPhotoActivity but use different keys: "URL_KEY" for a URL string and
     * "RES_KEY" for a drawable id. The screen can tell which source it was given by which extra is
     * present.
     */
    public static void toBigPhoteAct(String url) {
        Intent intent = new Intent(Utils.getApp(), BigPhotoActivity.class);
        intent.putExtra("URL_KEY", url);
        ActivityUtils.startActivity(intent);
    }

    public static void toBigPhoteAct(@DrawableRes int res) {
        Intent intent = new Intent(Utils.getApp(), BigPhotoActivity.class);
        intent.putExtra("RES_KEY", res);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 打开内部浏览器
     */
    public static void toDefauleWebAct(String url) {
        // Delegates with isFinishLoc set to false, so the one-argument form goes through the same
        // empty-URL check.
        toDefauleWebAct(url, false);
    }

    public static void toDefauleWebAct(String url, boolean isFinishLoc) {
        // TextUtils.isEmpty is true for both null and "", so either case shows the url_is_null
        // toast and returns without starting the web screen.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(ShipperApplication.getInstance().getResources().getString(R.string.url_is_null));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("WEB_URL", url);
        intent.putExtra("IS_FINISH_LOC", isFinishLoc);
        // setClass after construction gives the same explicit target as the two-argument Intent
        // constructor used elsewhere.
        intent.setClass(Utils.getApp(), InsideWebViewActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 打开alert浏览器
     */
    public static void toWebDialog(String url) {
        Intent intent = new Intent(Utils.getApp(), WebDialogActivity.class);
        intent.putExtra("WEB_URL", url);
        ActivityUtils.startActivity(intent);
        // Passing 0, 0 to overridePendingTransition on the activity that ActivityUtils reports as
        // top suppresses the enter and exit animations. It only takes effect when called right
        // after startActivity, so it must stay directly below that call.
        ActivityUtils.getTopActivity().overridePendingTransition(0, 0);
    }

    public static void toHomeActivity() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), HomeActivity.class));
    }

    /**
     * 充值成功文案页面
     */
    public static void toRechargeSuccess(String phone) {
        Intent intent = new Intent(Utils.getApp(), RechargeSuccessActivity.class);
        // Uses the key constant declared on RechargeSuccessActivity, so sender and receiver share
        // one definition. toCancelReasonActivity and toSetPayPawAct follow the same pattern.
        intent.putExtra(RechargeSuccessActivity.KEY, phone);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 取消订单，选择原因页面
     */
    public static void toCancelReasonActivity(String orderId) {
        Intent intent = new Intent(BaseApplication.getInstance(), CancelReasonActivity.class);
        intent.putExtra(CancelReasonActivity.KEY, orderId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 重置支付密码页面
     */
    public static void toResetPayPawAct() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), ResetPayPawActivity.class));
    }


    /**
     * 设置支付密码
     */
    public static void toSetPayPawAct(int type, String other) {
        Intent intent = new Intent(Utils.getApp(), SetPayPawActivity.class);
        // SetPayPawActivity.KEY and OTHER_KEY must be different strings; if they were equal, the
        // second putExtra would overwrite type.
        intent.putExtra(SetPayPawActivity.KEY, type);
        intent.putExtra(SetPayPawActivity.OTHER_KEY, other);
        ActivityUtils.startActivity(intent);
    }

    //获取地址信息页面
    public static void toUserInformationDialog(BaseAddressBean data, boolean canToSearch,
                                               boolean isAutoInputPhone, String result) {
        Intent intent = new Intent(BaseApplication.getInstance(), UserInformationDialog.class);
        // The address bean goes under "BASEADDRESS" here but under "KEY_OF_BEAN" for the search
        // screen, so the same bean type is read with different keys depending on the target.
        intent.putExtra("BASEADDRESS", data);
        intent.putExtra("CAN_TO_SEARCH", canToSearch);
        intent.putExtra("KEY_OF_IS_AUTO_INPUT_PHONE", isAutoInputPhone);
        intent.putExtra(JumpUtils.RESULT_CODE_KEY, result);
        ActivityUtils.startActivity(intent);
    }

    //车辆选择详情页面
    public static void toVehileDetailDialog(String cartypeID) {
        Intent intent = new Intent(BaseApplication.getInstance(), VehicleChoiceDetailsDialog.class);
        intent.putExtra("VEHICLE_DETAIL_CARTYPE_ID", cartypeID);
        ActivityUtils.startActivity(intent);
    }

    //评价弹出框
    public static void toEvaluationDriver(String id, String driverID) {
        Intent intent = new Intent(BaseApplication.getInstance(), EvaluationDialog.class);
        // EvaluationDialog and EvaluationDetailDialog both receive the order id under
        // "ORDER_ID_KEY", and "DRIVER_ID" is the same key that toDriverInfo uses.
        intent.putExtra("ORDER_ID_KEY", id);
        intent.putExtra("DRIVER_ID", driverID);
        ActivityUtils.startActivity(intent);
    }

    //评价详情弹出框
    public static void toEvaluationDetail(String id) {
        Intent intent = new Intent(BaseApplication.getInstance(), EvaluationDetailDialog.class);
        intent.putExtra("ORDER_ID_KEY", id);
        ActivityUtils.startActivity(intent);
    }

    //选择支付弹出框
    public static void toPayActivity(PayChooseBean payChooseBean, String result) {
        Intent intent = new Intent(BaseApplication.getInstance(), PayChooseDialog.class);
        intent.putExtra("PAY_CHOOSE_BEAN", payChooseBean);
        intent.putExtra("RESULT_CODE_KEY", result);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 打开扫一扫页面
     */
    public static void toScanQrcode() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), ScanActivity.class));
    }

    //选择图片，结果通过 onActivityResult 返回
    public static void toPhotoSelectActResult(Activity act, int maxSize, int reqCode) {
        // Unlike the other methods, the Intent is built from and launched by the given Activity.
        // Only startActivityForResult delivers the picked photos back to act's onActivityResult
        // under reqCode; maxSize travels under "maxsize".
        Intent intent = new Intent(act, PhotoSelectActivity.class);
        intent.putExtra("maxsize", maxSize);
        act.startActivityForResult(intent, reqCode);
    }

    /**
     * 二维码扫码支付页
     */
    public static void toQrCodePayAct(PayChooseBean data) {
        Intent intent = new Intent(Utils.getApp(), PayQrCodeActivity.class);
        intent.putExtra("PAY_QR_CODE_BEAN", data);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 发票历史记录
     */
    public static void toInvoiceHistoryAct() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), InvoiceHistoryActivity.class));
    }

    public static void toTripListAct() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), TripListActivity.class));
    }

    /**
     * 关于
     */
    public static void toAboutAct() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), AboutActivity.class));
    }

    /**
     * 修改手机号
     */
    public static void toModifyPhoneAct() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), ModifyPhoneActivity.class));
    }

    public static void toModifyPhoneInputCodeAct(String phone) {
        Intent intent = new Intent(Utils.getApp(), CodeInputActivity.class);
        intent.putExtra("PHONE", phone);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 账号安全
     */
    public static void toAccountSecurityAct() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), AccountSecurityActivity.class));
    }

    /**
     * 绑定手机号
     */
    public static void toBindPhoneAct() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), BindPhoneActivity.class));
    }

    /**
     * 用户认证
     */
    public static void toAuthenticationAct() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), AuthenticationActivity.class));
    }

    public static void toInvoiceApplyAct(String ids) {
        Intent intent = new Intent(Utils.getApp(), InvoiceApplyActivity.class);
        intent.putExtra("ORDERIDS", ids);
        ActivityUtils.startActivity(intent);
    }

    public static void toSimplePriceAct(OrderCalculateBean orderCalculateBean) {
        Intent intent = new Intent(Utils.getApp(), HomeSimpleOrderPriceDetailActivity.class);
        intent.putExtra("OrderCalculateBean", orderCalculateBean);
        ActivityUtils.startActivity(intent);
    }

    public static void toBlacklistDriverActivity() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), BlacklistDriverActivity.class));
    }

    public static void toAgainOrder(final String orderId, final boolean isChangeOrder) {
        // HomeActivity is started first, and RxBusTagConfig.toAgainOrder with the order id and
        // change flag fires 200 ms later, so the event is emitted after the home start request
        // rather than alongside it.
        toHomeActivity();
        //延迟发送的事件
        Observable.timer(200, TimeUnit.MILLISECONDS).
                subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long l) {
                        againOrder();
                    }

                    private void againOrder() {
                        RxBusTagConfig.toAgainOrder(orderId, isChangeOrder);
                    }

                    // onError and onComplete do nothing; all the work happens in onNext.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Both String overloads wrap the order number in an AboutOrderJumpBean without calling
     * setToPay or setToDetail, and the list variant also carries orderListUUID. Overload
     * resolution picks the private method here because the argument is an AboutOrderJumpBean, not
     * a String.
     */
    public static void jumpAboutOrderActivity(String orderNo) {
        jumpAboutOrderActivity(new AboutOrderJumpBean(orderNo));
    }

    public static void jumpAboutOrderActivityFromOrderList(String orderNo, String orderListUUID) {
        jumpAboutOrderActivity(new AboutOrderJumpBean(orderNo, orderListUUID));
    }

    public static void toOrderPayActivity(String orderNo) {
        // The pay variants differ from jumpAboutOrderActivity(String) only by setToPay(true), and
        // the second overload also by setOrderPay(orderPay). What these flags trigger is decided
        // in OrderJumpActivity.
        AboutOrderJumpBean jumpBean = new AboutOrderJumpBean(orderNo);
        jumpBean.setToPay(true);
        jumpAboutOrderActivity(jumpBean);
    }
    public static void toOrderPayActivity(String orderNo,int orderPay) {
        AboutOrderJumpBean jumpBean = new AboutOrderJumpBean(orderNo);
        jumpBean.setToPay(true);
        jumpBean.setOrderPay(orderPay);
        jumpAboutOrderActivity(jumpBean);
    }
    public static void toOrderDetailActivity(String orderNo) {
        AboutOrderJumpBean jumpBean = new AboutOrderJumpBean(orderNo);
        jumpBean.setToDetail(true);
        jumpAboutOrderActivity(jumpBean);
    }


    /**
     * Single exit point for all five public order methods. OrderJumpActivity receives only the
     * bean under "ORDER_JUMP_KEY", so a new order entry point should build a bean and call this
     * rather than start OrderJumpActivity itself.
     */
    private static void jumpAboutOrderActivity(AboutOrderJumpBean jumpBean) {
        Intent intent = new Intent(BaseApplication.getInstance(), OrderJumpActivity.class);
        intent.putExtra("ORDER_JUMP_KEY", jumpBean);
        ActivityUtils.startActivity(intent);
    }

    public static void toDriverInfo(String id) {
        Intent intent = new Intent(Utils.getApp(), DriverInfoActivity.class);
        intent.putExtra("DRIVER_ID", id);
        ActivityUtils.startActivity(intent);
    }

    public static void toInvoiceOrderList(String batchId) {
        Intent intent = new Intent(Utils.getApp(), InvoiceOrderListActivity.class);
        intent.putExtra("INVOICE_ID", batchId);
        ActivityUtils.startActivity(intent);
    }

    public static void toPermissionPrompt() {
        ActivityUtils.startActivity(new Intent(Utils.getApp(), PermissionPromptActivity.class));
    }
}
