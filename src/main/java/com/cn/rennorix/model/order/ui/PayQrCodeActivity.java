/*
 * Shows a payment QR code screen for an order, driven by PayQrCodeActivityVM. onCreate styles the
 * views and then reads a PayChooseBean from the launching intent. It registers two LiveData
 * observers before handing the bean to the view model, so values posted during init reach the
 * views. A Boolean stream swaps which payment-type icon and label are shown as current and which
 * is offered for switching. A PayBean stream fills in the order number, amount, QR image and
 * expiry text. The refresh and change buttons forward to the view model, which republishes through
 * the same streams.
 */
package com.cn.rennorix.model.order.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.SpanUtils;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.model.order.viewModel.PayQrCodeActivityVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.PayBean;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.DefaultTitleBar;

import java.math.BigDecimal;

/**
 * Desc:支付二维码页面
 */
public class PayQrCodeActivity extends LiveDataActivity<PayQrCodeActivityVM> {

    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.tv_icon)
    TextView tvIcon;

    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;

    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;

    @BindView(R.id.img_pay_type)
    ImageView imgPayType;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @BindView(R.id.img_pay_qr_code)
    ImageView imgPayQrCode;

    @BindView(R.id.btn_refresh_qr_code)
    TextView btnRefreshQrCode;

    @BindView(R.id.img_change_pay_type)
    ImageView imgChangePayType;

    @BindView(R.id.tv_change_pay_type)
    TextView tvChangePayType;

    @BindView(R.id.btn_change_pay_type)
    ConstraintLayout btnChangePayType;

    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Intent extra key under which the launcher must put the Parcelable PayChooseBean that
     * getIntentData reads.
     */
    public static final String KEY = "PAY_QR_CODE_BEAN";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_qr_code;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setWindowStatusBarColor(R.color.transparent);
        // Keeps the label text from the layout and only wraps it in an underline span.
        btnRefreshQrCode.setText(new SpanUtils().append(btnRefreshQrCode.getText().toString()).setUnderline().create());
        defaultTitleBar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last, so the title bar and button are set up before any observer can fire.
        getIntentData();
    }

    @Override
    protected PayQrCodeActivityVM getViewModel() {
        // ViewModelProviders scopes the view model to this activity, so a recreated activity gets
        // the same instance and its LiveData values.
        return ViewModelProviders.of(this).get(PayQrCodeActivityVM.class);
    }

    private void getIntentData() {
        // Without extras there is no bean, so the screen closes before any observer is registered
        // or init is called.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        // Observers go first so nothing the view model posts during init is missed.
        observeIsWeiXinQrCode();
        observePayBean();
        mViewModel.init((PayChooseBean) getIntent().getParcelableExtra(KEY));
    }

    private void observeIsWeiXinQrCode() {
        mViewModel.getIsWeiXinQrCodeLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value leaves the icons and labels as they are.
                if (aBoolean == null) {
                    return;
                }
                // True shows ic_weixin as current and icon_taobao on the switch button; false
                // swaps both icons and both labels.
                if (aBoolean) {
                    //是否是微信二维码
                    GlideApp.with(imgPayType).load(R.mipmap.ic_weixin).into(imgPayType);
                    GlideApp.with(imgChangePayType).load(R.mipmap.icon_taobao).into(imgChangePayType);
                    tvPayType.setText(R.string.use_weixin_pay);
                    tvChangePayType.setText(R.string.change_ali_pay);
                } else {
                    GlideApp.with(imgPayType).load(R.mipmap.icon_taobao).into(imgPayType);
                    GlideApp.with(imgChangePayType).load(R.mipmap.ic_weixin).into(imgChangePayType);
                    tvPayType.setText(R.string.use_ali_pay);
                    tvChangePayType.setText(R.string.change_weixin_pay);
                }
            }
        });
    }

    private void observePayBean() {
        mViewModel.getPayBeanLiveData().observe(this, new Observer<PayBean>() {
            @Override
            public void onChanged(PayBean payBean) {
                tvOrderCode.setText(String.format(ResourcesUtils.getString(R.string.orderNo), payBean.getOrderId()));
                // Rounds toward positive infinity to two decimals, e.g. 12.341 becomes 12.35 and
                // 12.3 becomes 12.30.
                tvPayMoney.setText(payBean.getMoney().setScale(2, BigDecimal.ROUND_CEILING).toString());
                // Encodes codeurl on the main thread into a black-on-white square bitmap with no
                // logo, its side being dp_167 in pixels, and Glide then displays that bitmap.
                GlideApp.with(imgPayQrCode).load(QRCodeEncoder.syncEncodeQRCode(payBean.getCodeurl(), (int) ResourcesUtils.getDimension(R.dimen.dp_167), Color.BLACK, Color.WHITE, null)).into(imgPayQrCode);
                tvTime.setText(String.format(ResourcesUtils.getString(R.string.qr_code_expire_time), payBean.getExpireDate()));
            }
        });
    }

    @OnClick({R.id.btn_refresh_qr_code, R.id.btn_change_pay_type})
    public void onViewClicked(View view) {
        // When ClickUtils.check returns true for this id, the click is ignored.
        if (ClickUtils.check(view.getId()))return;
        switch (view.getId()) {
            case R.id.btn_refresh_qr_code:
                mViewModel.refreshQrCode();
                break;
            case R.id.btn_change_pay_type:
                mViewModel.changeQrCode();
                break;
        }
    }
}
