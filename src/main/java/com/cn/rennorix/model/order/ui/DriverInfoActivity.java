/*
 * Shows one driver's profile: name, plate, vehicle type, head and vehicle photos, a level badge,
 * rating counts and four star bars. onCreate attaches the DriverInfoVM observer, reads the driver
 * id from the intent and asks the view model to load it. The observer fills the views once a
 * detail arrives. A missing id or a null detail shows an error toast and closes the activity.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.brisarex.widget.StarBar;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.DriverInfoDetailBean;
import com.cn.rennorix.model.order.viewModel.DriverInfoVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

import java.math.BigDecimal;

public class DriverInfoActivity extends LiveDataActivity<DriverInfoVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.img_driver_head)
    RoundImageView imgDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.img_driver_star)
    ImageView imgDriverStar;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.tv_vehicle_num)
    TextView tvVehicleNum;
    @BindView(R.id.tv_is_mydriver)
    TextView tvIsMydriver;
    @BindView(R.id.img_well)
    ImageView imgWell;
    @BindView(R.id.img_bad)
    ImageView imgBad;
    @BindView(R.id.img_medium)
    ImageView imgMedium;
    @BindView(R.id.tv_well_num)
    TextView tvWellNum;
    @BindView(R.id.tv_bad_num)
    TextView tvBadNum;
    @BindView(R.id.tv_medium_num)
    TextView tvMediumNum;
    @BindView(R.id.sb_time)
    StarBar sbTime;
    @BindView(R.id.sb_attitude)
    StarBar sbAttitude;
    @BindView(R.id.sb_vehicle_condition)
    StarBar sbVehicleCondition;
    @BindView(R.id.sb_road_condition)
    StarBar sbRoadCondition;
    @BindView(R.id.img_vehicle)
    ImageView imgVehicle;


    /**
     * Intent extra key that holds the driver id. An absent or empty value closes the screen.
     */
    public static final String KEY = "DRIVER_ID";


    @Override
    protected DriverInfoVM getViewModel() {
        // Scoped to this activity, so the same instance survives configuration changes.
        return ViewModelProviders.of(this).get(DriverInfoVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowStatusBarColor(R.color.back_color);

        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.driver_info));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The observer is attached before getIntentData starts the load.
        observeDriverInfo();

        getIntentData();
    }

    private void observeDriverInfo() {
        mViewModel.getDriverInfoBeanLiveData().observe(this, new Observer<DriverInfoDetailBean>() {
            @Override
            public void onChanged(DriverInfoDetailBean detailBean) {
                // A null detail counts as a failed load, so the user sees the error toast and the
                // screen closes.
                if (detailBean != null) {
                    initDriverView(detailBean);
                } else {
                    showToast(ResourcesUtils.getString(R.string.msg_error));
                    finish();
                }
            }
        });
    }

    private void initDriverView(DriverInfoDetailBean detailBean) {
        tvDriverName.setText(detailBean.getDriverName());
        tvVehicleNum.setText(detailBean.getCarLicenceNo());
        tvVehicleType.setText(detailBean.getCarType());
        // The default head image covers both loading and load failure. The vehicle photo below has
        // no fallback image.
        GlideApp.with(imgDriverHead).load(detailBean.getHeadPortrait()).
                placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head).into(imgDriverHead);

        GlideApp.with(imgVehicle).load(detailBean.getCarPhoto()).into(imgVehicle);

        // The star score is rounded up to a whole number before a badge is chosen: 3.2 becomes 4
        // and 4.0 stays 4. A score of 0, or anything above 5 (5.1 becomes 6), falls through to the
        // default and shows level 1.
        switch (detailBean.getStar().setScale(0, BigDecimal.ROUND_UP).intValue()) {
            case 1:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_1).into(imgDriverStar);
                break;
            case 2:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_2).into(imgDriverStar);
                break;
            case 3:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_3).into(imgDriverStar);
                break;
            case 4:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_4).into(imgDriverStar);
                break;
            case 5:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_5).into(imgDriverStar);
                break;
            default:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_1).into(imgDriverStar);

        }

        // Without ratings, the counts and star bars keep whatever the layout gives them.
        if (null != detailBean.getCreditRatings()) {
            initDriverEstimate(detailBean.getCreditRatings());
        }

    }

    private void initDriverEstimate(DriverInfoDetailBean.DriverEstimateBean driverEstimateBean) {
        // Each count is shown through toString(), so each of these getters must return a non-null
        // value.
        tvWellNum.setText(driverEstimateBean.getGoodEstimate().toString());
        tvBadNum.setText(driverEstimateBean.getBadEstimate().toString());
        tvMediumNum.setText(driverEstimateBean.getNormalEstimate().toString());
        sbTime.setIntegerMark(true);
        // Averages are cut down by intValue, unlike the badge above: an average of 4.8 gives 4
        // stars here.
        sbTime.setStarMark(driverEstimateBean.getAvgOntimeStar().intValue());
        sbAttitude.setIntegerMark(true);
        sbAttitude.setStarMark(driverEstimateBean.getAvgDriverAttitudeStar().intValue());
        sbVehicleCondition.setIntegerMark(true);
        sbVehicleCondition.setStarMark(driverEstimateBean.getAvgCarSituationStar().intValue());
        sbRoadCondition.setIntegerMark(true);
        sbRoadCondition.setStarMark(driverEstimateBean.getAvgFamiliarStar().intValue());

    }


    private void getIntentData() {
        Intent intent = getIntent();


        // Both the extras and a non-empty id are required. Otherwise the view model is never
        // asked, and the activity shows the error and finishes straight away.
        if (intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString(KEY))) {
            mViewModel.getDriverInfo(intent.getExtras().getString(KEY));
        } else {
            showToast(ResourcesUtils.getString(R.string.msg_error));
            finish();

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_info;
    }
}
