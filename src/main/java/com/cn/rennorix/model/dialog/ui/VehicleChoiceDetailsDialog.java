/*
 * Shows a bottom-anchored activity dialog with the details of one vehicle type whose id arrives in
 * the launch intent. In onCreate the window is styled and getIntentData runs; it attaches an
 * observer to VehicleDetailVM's LiveData and then asks the view model to load the id. Each
 * delivered VehicleDetailBean hides the loading layout and fills the image, HTML content, load,
 * space, size and title fields. When there are no extras at all, the activity finishes at once,
 * and the close icon also finishes it.
 */
package com.cn.rennorix.model.dialog.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;
import com.cn.rennorix.model.dialog.viewmodel.VehicleDetailVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.VehicleDetailBean;
import com.cn.evsadex.utils.ResourcesUtils;

public class VehicleChoiceDetailsDialog extends LiveDataActivity<VehicleDetailVM> {
    public static final String KEY = "VEHICLE_DETAIL_CARTYPE_ID";
    @BindView(R.id.iv_shut)
    ImageView ivShut;
    @BindView(R.id.iv_vehicle_img)
    ImageView ivVehicleImg;
    @BindView(R.id.tv_vehicle_img_prompt)
    TextView tvVehicleImgPrompt;
    @BindView(R.id.tv_maximum_deadweight)
    TextView tvMaximumDeadweight;
    @BindView(R.id.tv_vehicle_size)
    TextView tvVehicleSize;
    @BindView(R.id.tv_cargo_space)
    TextView tvCargoSpace;
    @BindView(R.id.layout_loding)
    LinearLayout layoutLoding;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);
        getIntentData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the navigation bar is hidden again each time the activity
        // comes back into view.
        BarUtils.setNavBarVisibility(getWindow(), false);
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            // The observer is bound to this activity's lifecycle, so results are delivered only
            // while it is active.
            observeDetail();
            // An intent whose extras lack KEY still gets here, and the null id is passed on as is.
            mViewModel.requestVehicleDetail(getIntent().getStringExtra(KEY));
        } else {
            finish();
        }
    }

    private void observeDetail() {
        mViewModel.getVehicleDetailBeanLiveData().observe(this, new Observer<VehicleDetailBean>() {
            @Override
            public void onChanged(VehicleDetailBean vehicleDetailBean) {
                // Glide loads the icon asynchronously, so the image can appear after the text
                // fields.
                GlideApp.with(ivVehicleImg).load(vehicleDetailBean.getIcon()).into(ivVehicleImg);
                layoutLoding.setVisibility(View.GONE);
                // The content is rendered as HTML markup, not as plain text.
                tvContent.setText(Html.fromHtml(vehicleDetailBean.getContent()));

                tvMaximumDeadweight.setText(String.format(ResourcesUtils.getString(R.string.detail_tv_load), vehicleDetailBean.getCarWeight()));
                tvCargoSpace.setText(String.format(ResourcesUtils.getString(R.string.detail_tv_space), vehicleDetailBean.getMaxVolume()));
                // The detail_tv_lwh format receives length, width and height in that order, and
                // its placeholders must match that order.
                tvVehicleSize.setText(String.format(ResourcesUtils.getString(R.string.detail_tv_lwh), vehicleDetailBean.getCarLength(), vehicleDetailBean.getCarWidth(), vehicleDetailBean.getCarHeight()));
                tvTitle.setText(String.format(ResourcesUtils.getString(R.string.detail_title), vehicleDetailBean.getCartypeName()));

            }
        });
    }

    @Override
    protected VehicleDetailVM getViewModel() {
        // Scoping through ViewModelProviders.of(this) keeps the same VehicleDetailVM across
        // configuration changes of this activity.
        return ViewModelProviders.of(this).get(VehicleDetailVM.class);
    }

    @OnClick(R.id.iv_shut)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vehicle_choice_details;
    }
}
