/*
 * Loads the coupons that can be used for one order, page by page, and reorders them so usable
 * coupons come before unusable ones, with the coupon matching optimalCouponBean first and marked
 * selected. setOptimalCouponBean must be called before getCouponList, because both the request and
 * the sort read from that bean. Each page response is merged into the single list held by
 * allCouponBeansLiveData and handed to sortCoupons. sortCoupons reorders a copy inside an
 * Observable, writes the result back into that same list, then publishes it with the load-more
 * flag. The total count is published separately as a string.
 */
package com.cn.rennorix.model.wallet.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.rennorix.utils.DefaultCallBack;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CouponBean;
import com.cn.evsadex.bean.OptimalCouponBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择优惠券
 */
public class ChooseCouponActivityVM extends BaseViewModel {

    /**
     * One list instance is shared by every page; it is mutated in place and republished rather
     * than replaced.
     */
    private MutableLiveData<List<CouponBean>> allCouponBeansLiveData;

    private MutableLiveData<String> allCouponNumLiveData;

    private MutableLiveData<Boolean> canLoadMoreLiveData;

    /**
     * Holds the page number the server last returned; each request asks for pageNum + 1, so 0
     * means the next request fetches page 1.
     */
    private int pageNum = 0;

    /**
     * Becomes true after the first response or failure and is never reset.
     */
    private boolean isRequested = false;

    private OptimalCouponBean optimalCouponBean;

    /**
     * The fields are always null here, so each check passes; seeding an empty ArrayList gives
     * getAllCouponBeans a list to fill before the first load.
     */
    public ChooseCouponActivityVM(@NonNull Application application) {
        super(application);
        if (canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
        }
        if (allCouponBeansLiveData == null) {
            allCouponBeansLiveData = new MutableLiveData<>();
            allCouponBeansLiveData.setValue(new ArrayList<>());
        }
        if (allCouponNumLiveData == null) {
            allCouponNumLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData() {
        return canLoadMoreLiveData;
    }

    public MutableLiveData<String> getAllCouponNumLiveData() {
        return allCouponNumLiveData;
    }

    public MutableLiveData<List<CouponBean>> getAllCouponBeansLiveData() {
        return allCouponBeansLiveData;
    }

    public List<CouponBean> getAllCouponBeans() {
        return allCouponBeansLiveData.getValue();
    }

    public boolean isRequested() {
        return isRequested;
    }

    public void setOptimalCouponBean(OptimalCouponBean optimalCouponBean) {
        this.optimalCouponBean = optimalCouponBean;
    }

    /**
     * The null case is the failure path: the unchanged list and the given flag are republished
     * directly. Otherwise the list is cleared on a first page, the new page is appended, and
     * publishing is left to sortCoupons. For example, two pages of 10 leave 20 entries, and all 20
     * are re-sorted.
     */
    private void updateCouponList(List<CouponBean> couponBeans, boolean isRefresh, boolean canLoadMore) {
        isRequested = true;
        List<CouponBean> allCouponBeans = getAllCouponBeans();
        if (couponBeans == null) {
            allCouponBeansLiveData.setValue(allCouponBeans);
            canLoadMoreLiveData.setValue(canLoadMore);
            return;
        }
        if (isRefresh) {
            allCouponBeans.clear();
        }
        allCouponBeans.addAll(couponBeans);
        sortCoupons(allCouponBeans, canLoadMore);
    }

    public OptimalCouponBean getOptimalCouponBean() {
        return optimalCouponBean;
    }

    /**
     * Example: a refresh sets pageNum to 0 and requests page 1. If the response reports page 1,
     * the next non-refresh call requests page 2. optimalCouponBean is dereferenced here, so it
     * must already be set.
     */
    public void getCouponList(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", optimalCouponBean.getOrderId());
        map.put("orderPay", optimalCouponBean.getOrderPay());//订单所需支付金额
        map.put("page", pageNum + 1);
        ApiUtils.getTokenApi(WalletApi.class).getUsableCouponList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<CouponBean>>>() {


                    @Override
                    protected void onSuccess(BaseBean<PageBean<CouponBean>> o) {
                        allCouponNumLiveData.setValue("" + o.getData().getTotalCount());
                        // The page number is taken from the response, not incremented locally, so
                        // paging follows what the server actually returned.
                        pageNum = o.getData().getPage();
                        // isFirstPage decides whether the list is cleared, and the negation of
                        // isLastPage becomes the load-more flag.
                        updateCouponList(o.getData().getResult(), o.getData().isFirstPage(), !o.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // A failure republishes the list as it is and turns loading more off.
                        updateCouponList(null, false, false);
                    }

                });

    }

    /**
     * The second parameter receives the caller's canLoadMore value and is published unchanged to
     * canLoadMoreLiveData. Sorting reads from a fixed copy, so later changes to allCoupon do not
     * affect the loop before onNext writes the result back.
     */
    private void sortCoupons(List<CouponBean> allCoupon, boolean lastPage) {
        final List<CouponBean> snapshot = new ArrayList<>(allCoupon);
        Observable.create(new ObservableOnSubscribe<List<CouponBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CouponBean>> emitter) throws Exception {
                List<CouponBean> enabledCoupon = new ArrayList<>();
                List<CouponBean> unEnabledCoupon = new ArrayList<>();
                // Only the earliest unusable coupon in list order gets the first-unusable flag;
                // every other coupon has it cleared.
                boolean isFirstUnEnabled = true;//是否是第一个不可用的优惠券
                for (int i = 0; i < snapshot.size(); i++) {
                    CouponBean couponBean = snapshot.get(i);
                    if (couponBean.isEnabled()) {
                        couponBean.setFirstUnEnabled(false);
                        // Example: usable A, B (matching), C and unusable D, E become [B, A, C, D,
                        // E], with only D flagged. If several coupons match, each one is moved to
                        // the front, so the last match ends up first. getCouponId must be non-null
                        // for usable coupons.
                        if (couponBean.getCouponId().equals(optimalCouponBean.getCouponId())) {
                            couponBean.setSelect(true);
                            enabledCoupon.add(0, couponBean);//已选择的优惠券放到最前面
                        } else {
                            couponBean.setSelect(false);
                            enabledCoupon.add(couponBean);
                        }
                    } else {
                        couponBean.setSelect(false);
                        if (isFirstUnEnabled) {
                            couponBean.setFirstUnEnabled(true);
                            isFirstUnEnabled = false;
                        } else {
                            couponBean.setFirstUnEnabled(false);
                        }
                        unEnabledCoupon.add(couponBean);
                    }
                }
                enabledCoupon.addAll(unEnabledCoupon);
                emitter.onNext(enabledCoupon);
                emitter.onComplete();
            }
        }).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultCallBack<List<CouponBean>>() {
                    @Override
                    public void onNext(List<CouponBean> couponBeans) {
                        // The result is copied into the original list instance instead of being
                        // published as a new list, so any reference obtained from
                        // getAllCouponBeans sees the sorted order.
                        allCoupon.clear();
                        allCoupon.addAll(couponBeans);
                        allCouponBeansLiveData.setValue(allCoupon);
                        canLoadMoreLiveData.setValue(lastPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the list keeps its merged but unsorted contents and is not
                        // republished; only the flag is updated.
                        canLoadMoreLiveData.setValue(lastPage);
                    }
                });
    }

}
