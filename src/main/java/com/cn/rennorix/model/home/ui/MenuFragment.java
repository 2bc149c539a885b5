/*
 * Builds the home side menu: it fills in the user's avatar and masked phone number, shows badges
 * and entries driven by the shared HomeActVM, and sends each menu tap to a destination screen.
 * Data comes in three ways: LiveData observers on the view model, RxBus events that re-read stored
 * user info or the skin flag, and a per-dialog RxBus subscription that receives the picked avatar
 * image. onInit must run after the views are bound, because every observer and subscriber writes
 * straight into those fields. Subscriptions made through RxLife.asOnMain are tied to the
 * fragment's lifecycle and deliver on the main thread.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.base.CommonConfig;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.photo.ImageGetDialog;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.NewAdvertBean;
import com.cn.rennorix.bean.UserNotFinishBean;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.UserInfo;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DefaultSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuFragment extends LiveDataFragment<HomeActVM> {

    /**
     * The same string is both the RxBus event name that showChooseDialog subscribes to and the key
     * handed to ImageGetDialog, so the picked image comes back on this channel; changing one use
     * without the other means the avatar is never updated.
     */
    private final String RESULT_CODE = "MENU_TO_IMG_GET_RESULT_CODE";
    @BindView(R.id.img_user_head)
    RoundImageView imgUserHead;
    @BindView(R.id.tv_user_tel)
    TextView tvUserTel;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_not_finish)
    CustomTextView tvNotFinish;
    @BindView(R.id.tv_has_update)
    CustomTextView tvHasUpdate;
    @BindView(R.id.btn_qr_code)
    TextView btnQrCode;
    @BindView(R.id.tv_qr_prompt)
    TextView tvQrPrompt;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    @BindView(R.id.btn_scan)
    LinearLayout btnScan;
    @BindView(R.id.tv_un_use_coupon)
    CustomTextView tvUnUseCoupon;
    @BindView(R.id.head_foreground)
    ImageView headForeground;
    @BindView(R.id.btn_advert)
    ImageView btnAdvert;
    /**
     * Holds the current subscription to RESULT_CODE; it stays null until the first time the picker
     * is opened and is replaced on each later opening.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected HomeActVM getViewModel() {
        // Scoped to the host activity rather than to this fragment, so the menu reads the same
        // HomeActVM instance and LiveData as the activity and any other fragment that requests it
        // this way.
        return new ViewModelProvider(getActivity()).get(HomeActVM.class);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Fills the header once from stored user info; registerUpdate then repeats this on every
        // later "UPDATE_HOME_MENU_INFO" event.
        initUserView();
        registerUpdate();
        observeUnPay();
        observeHasUpdate();
        observeHasInviteCourtesy();
        observeUnUseCoupon();
        registerChangeSkin();
        observeMenuAdvert();
        // The scan entry exists only when CommonConfig.DEBUG is true; otherwise GONE removes it
        // from the layout entirely.
        btnScan.setVisibility(CommonConfig.DEBUG ? View.VISIBLE : View.GONE);

        // When the skin flag is true the foreground is hidden with INVISIBLE, so it keeps its
        // space; registerChangeSkin applies the same rule when the skin changes at runtime.
        headForeground.setVisibility(SpKeyConfig.getSkin() ? View.INVISIBLE : View.VISIBLE);
    }

    private void observeUnPay() {
        mViewModel.getUserNotFinishBeanLiveData().observe(this, new Observer<UserNotFinishBean>() {
            @Override
            public void onChanged(UserNotFinishBean userNotFinishBean) {
                // The badge needs a positive count; a null bean or a count of 0 hides it. For
                // example, a count of 3 is formatted into the lave_un_finish_count string
                // resource.
                if (userNotFinishBean != null && userNotFinishBean.getUnFinishCount() > 0) {
                    tvNotFinish.setVisibility(View.VISIBLE);
                    tvNotFinish.setText(String.format(ResourcesUtils.getString(R.string.lave_un_finish_count), userNotFinishBean.getUnFinishCount()));
                } else {
                    tvNotFinish.setVisibility(View.GONE);
                }
            }
        });
    }

    private void observeHasUpdate() {
        mViewModel.getIsShowRedDotLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value counts as false and hides the red dot.
                tvHasUpdate.setVisibility(aBoolean != null && aBoolean ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void observeHasInviteCourtesy() {
        mViewModel.getHasInviteCourtesyLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The QR button, image and prompt are always shown or hidden together, and null
                // counts as false.
                if (aBoolean != null && aBoolean) {
                    btnQrCode.setVisibility(View.VISIBLE);
                    imgQrCode.setVisibility(View.VISIBLE);
                    tvQrPrompt.setVisibility(View.VISIBLE);
                } else {
                    btnQrCode.setVisibility(View.GONE);
                    imgQrCode.setVisibility(View.GONE);
                    tvQrPrompt.setVisibility(View.GONE);
                }
            }
        });
    }

    private void observeUnUseCoupon() {
        mViewModel.getUnUseCouponLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                //未使用优惠劵
                if (integer != null && integer > 0) {
                    // For example, 5 unused coupons shows "5"; null, 0 or a negative value hides
                    // the badge.
                    tvUnUseCoupon.setText(integer.toString());
                    tvUnUseCoupon.setVisibility(View.VISIBLE);
                } else {
                    tvUnUseCoupon.setVisibility(View.GONE);
                }
            }
        });
    }

    private void observeMenuAdvert() {
        mViewModel.getMenuAdvertLiveData().observe(this, new Observer<NewAdvertBean>() {
            @Override
            public void onChanged(NewAdvertBean newAdvertBean) {
                // The advert is shown only when the bean has a non-empty image URL; the click
                // target URL is checked separately in onViewClicked.
                if (newAdvertBean != null && !TextUtils.isEmpty(newAdvertBean.getImageUrl())) {
                    btnAdvert.setVisibility(View.VISIBLE);
                    GlideApp.with(btnAdvert)
                            .load(newAdvertBean.getImageUrl())
                            .into(btnAdvert);
                } else {
                    // INVISIBLE rather than GONE keeps the advert's space in the layout while
                    // there is nothing to show.
                    btnAdvert.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /*
        监听菜单用户信息更新
     */
    private void registerUpdate() {
        // The Boolean payload is ignored; any event on this key re-reads the stored user info, so
        // whatever saves new info must save it before posting.
        RxBus.getDefault().register("UPDATE_HOME_MENU_INFO", Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        initUserView();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    private void initUserView() {
        // Reads from SpKeyConfig on every call, so the header shows whatever was last saved; when
        // no user info is stored, the views are left unchanged.
        UserInfo userInfo = SpKeyConfig.getUserInfo();
        if (userInfo != null) {
            // The default head image is shown while the avatar loads and also if the load fails.
            GlideApp.with(imgUserHead)
                    .load(userInfo.getAvatar())
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .into(imgUserHead);
            String phone = userInfo.getPhone();
            // Keeps the first three and last four digits of an 11-digit run and masks the middle
            // four; for example, "12345678901" becomes "123****8901".
            tvUserTel.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    // 监听切肤
    private void registerChangeSkin() {
        // The payload is ignored; each event re-reads SpKeyConfig.getSkin() and applies the same
        // visibility rule as onInit.
        RxBus.getDefault().register("CHANGE_APP_SKIN", Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        headForeground.setVisibility(SpKeyConfig.getSkin() ? View.INVISIBLE : View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * A single handler serves all 15 ids. MenuFragment_ViewBinding attaches a listener to each of
     * these views that forwards here.
     */
    @OnClick({R.id.btn_my_order, R.id.btn_my_wallet,
            R.id.btn_collect_driver, R.id.btn_scan, R.id.btn_coupon,
            R.id.btn_call_center, R.id.btn_setting, R.id.btn_clause, R.id.btn_qr_code, R.id.img_user_head,
            R.id.btn_pricing_rule, R.id.btn_invoice_manage, R.id.tv_user_tel, R.id.tv_user_name, R.id.btn_advert})
    public void onViewClicked(View view) {
        // When ClickUtils.check reports true for this view id, the tap is dropped before any
        // navigation.
        if (ClickUtils.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.btn_my_order:
                JumpUtils.toOrderListActivity();
                break;
            case R.id.btn_my_wallet:
                JumpUtils.toMyWalletActivity();
                break;
            case R.id.btn_collect_driver:
                // Uses the first address in the view model's list; when the list is empty, both
                // coordinates are passed as empty strings.
                List<BaseAddressBean> addressBeans = mViewModel.getAddressBeans();
                String lat = "";
                String lng = "";
                if (addressBeans.size() != 0) {
                    lat = addressBeans.get(0).getLat().toString();
                    lng = addressBeans.get(0).getLng().toString();
                }
                JumpUtils.toCollectDriverActivity(lat, lng);
                break;
            case R.id.btn_call_center:
                JumpUtils.toDefauleWebAct(WebApi.CALL_CENTER);
                break;
            case R.id.btn_setting:
                JumpUtils.toSettingActivity();
                break;
            case R.id.btn_coupon:
                JumpUtils.toCouponActivity(false);
                break;
            case R.id.btn_pricing_rule:
                JumpUtils.toDefauleWebAct(WebApi.STANDARD_RATES);
                break;
            case R.id.btn_clause:
                JumpUtils.toDefauleWebAct(WebApi.CLAUSE);
                break;
            //配送单管理
            case R.id.btn_invoice_manage:
                JumpUtils.toTripListAct();
                break;
            case R.id.btn_qr_code:
                // Adds entry=appleft and clientType=2 to the invitation URL through
                // ShipperConfig.addUrlKey before opening it in the web screen.
                Map<String, String> urlKeys = new HashMap<String, String>();
                urlKeys.put("entry", "appleft");
                urlKeys.put("clientType", "2");
                JumpUtils.toDefauleWebAct(ShipperConfig.addUrlKey(WebApi.INVITATION_ACITIVITIES, urlKeys));
                break;
            //点击头像修改
            case R.id.tv_user_tel:
            // The phone number, the name and the avatar all open the same image picker.
            case R.id.tv_user_name:
            case R.id.img_user_head:
                showChooseDialog();
                break;
            case R.id.btn_advert:
                // Reads the LiveData's value at tap time, not when the image loaded; with no bean
                // or an empty advert URL, the tap does nothing.
                if (mViewModel.getMenuAdvertLiveData().getValue() != null && !TextUtils.isEmpty(mViewModel.getMenuAdvertLiveData().getValue().getAdvertUrl())) {
                    JumpUtils.toDefauleWebAct(mViewModel.getMenuAdvertLiveData().getValue().getAdvertUrl());
                }

                break;
            case R.id.btn_scan:
                JumpUtils.toScanQrcode();
                break;
            default:
                break;
        }
    }

    /**
     * 拍照框
     */
    private void showChooseDialog() {
        // Dropping the earlier subscription keeps one listener on RESULT_CODE; without this, each
        // repeated tap would add another listener that loads and uploads the same image again.
        if (disposable != null) {
            RxBus.getDefault().unregister(disposable);
        }
        disposable = RxBus.getDefault().register(RESULT_CODE, String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Shows the picked image at once, then hands the same string to upLoadHead
                        // for upload.
                        GlideApp.with(imgUserHead)
                                .load(s)
                                .placeholder(R.mipmap.icon_default_head)
                                .error(R.mipmap.icon_default_head)
                                .into(imgUserHead);
                        mViewModel.upLoadHead(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // The subscription is set up before the dialog opens, so a listener is already in place
        // when the result is posted on RESULT_CODE.
        ImageGetDialog.toImageGetDialog(RESULT_CODE, 1, 3);
    }

}
