/*
 * Collects a rating of the driver for one order and submits it through the shared evaluation view
 * model. The screen starts with the good verdict selected and the confirm button disabled; every
 * star change runs checkConfirm, which enables confirm only when all four bars are non-zero and
 * refreshes the star labels. Reading the intent starts both LiveData observers and asks the view
 * model whether the driver is the user's own, and the answer hides the loading layout. Confirm
 * sends the verdict, four integer ratings and a flag tied to the switch; a true result refreshes
 * the order list, broadcasts the order id, shows a toast and closes.
 */
package com.cn.rennorix.model.dialog.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.StarBar;
import com.cn.rennorix.R;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.dialog.viewmodel.EvaluationVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;

/**
 * 评价司机
 */
public class EvaluationDialog extends LiveDataActivity<EvaluationVM> {
    public final static String ORDER_ID_KEY = "ORDER_ID_KEY";//订单id关键字
    public final static String DRIVER_ID = "DRIVER_ID";//司机id关键字

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.iv_poor)
    ImageView ivPoor;
    @BindView(R.id.iv_medium)
    ImageView ivMedium;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_text)
    TextView tvTimeText;
    @BindView(R.id.sb_time)
    StarBar sbTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_attitude_text)
    TextView tvAttitudeText;
    @BindView(R.id.sb_attitude)
    StarBar sbAttitude;
    @BindView(R.id.sb_road_condition)
    StarBar sbRoadCondition;
    @BindView(R.id.tv_road_text)
    TextView tvRoadText;
    @BindView(R.id.tv_vehicle_text)
    TextView tvVehicleText;
    @BindView(R.id.sb_vehicle_condition)
    StarBar sbVehicleCondition;
    @BindView(R.id.ll_vehicle_condition)
    LinearLayout llVehicleCondition;
    @BindView(R.id.tv_hints)
    TextView tvHints;
    @BindView(R.id.layout_my_driver_notice)
    LinearLayout layoutMyDriverNotice;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.btn_confirm)
    CustomTextView btnConfirm;
    @BindView(R.id.tool_switch)
    SwitchCompat toolSwitch;
    /**
     * Current verdict sent on confirm; it starts as good to match ivGood being selected in
     * onCreate, and only selectionEvaluation changes it.
     */
    private String evaluation = "good";
    private String orderId;//订单ID
    /**
     * Stays empty when the intent carries no driver id, and that empty value is still passed to
     * checkIsMyDriver.
     */
    private String driverrId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setFinishOnTouchOutside(true);
        // Listeners are attached before anything can change a mark, and initStarText runs last so
        // each label shows the index-0 text before any rating.
        iniView();
        initListener();
        ivGood.setSelected(true);
        btnConfirm.setEnabled(false);
        getIntentData();
        initStarText();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setNavBarVisibility(getWindow(), false);
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getStringExtra(ORDER_ID_KEY) != null) {
            orderId = getIntent().getStringExtra(ORDER_ID_KEY);
            // getExtras is non-null here because getStringExtra just returned a value from the
            // same extras.
            driverrId = getIntent().getExtras().getString(DRIVER_ID,"");
            // Observers are registered only when an order id is present, so a screen that finishes
            // here never reacts to results.
            observeEvaluation();
            mViewModel.checkIsMyDriver(driverrId);
        } else {
            finish();
        }
    }

    @Override
    protected EvaluationVM getViewModel() {
        return ViewModelProviders.of(this).get(EvaluationVM.class);
    }

    private void iniView() {
        sbTime.setIntegerMark(true);
        sbAttitude.setIntegerMark(true);
        sbRoadCondition.setIntegerMark(true);
        sbVehicleCondition.setIntegerMark(true);
    }


    private void observeEvaluation() {
        mViewModel.getEvaluationLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {
                    RxBusTagConfig.updateOrderList();
                    RxBusTagConfig.evaluationSuccess(orderId);
                    showToast(ResourcesUtils.getString(R.string.evaluation_success));
                    finish();
                }
            }
        });

        mViewModel.getIsMyDriverLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isMy) {
                // The loading layout hides on any answer, true, false or null; the answer itself
                // is read later through isMyDriver.
                layoutLoading.setVisibility(View.GONE);
            }
        });
    }

    @OnCheckedChanged(R.id.tool_switch)
    public void onCheckChange(CompoundButton btn, boolean isCheck) {
        // The notice shows only while the switch is on and the view model reports the driver as
        // the user's own; switching off always hides it.
        if (isCheck && mViewModel.isMyDriver()) {
            layoutMyDriverNotice.setVisibility(View.VISIBLE);
        } else {
            layoutMyDriverNotice.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btn_close, R.id.btn_confirm, R.id.iv_good, R.id.iv_poor, R.id.iv_medium})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.iv_good:
                selectionEvaluation("good");
                break;
            case R.id.iv_poor:
                selectionEvaluation("bad");
                break;
            case R.id.iv_medium:
                selectionEvaluation("normal");
                break;
            case R.id.btn_confirm:
                // 防快速点击
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                // Marks are cast to int before sending, which truncates toward zero, so 3.5 would
                // be sent as 3.
                int starTime = (int) sbTime.getStarMark();
                int starAttitude = (int) sbAttitude.getStarMark();
                int starVehicleCondition = (int) sbVehicleCondition.getStarMark();
                int starRoadCondition = (int) sbRoadCondition.getStarMark();
                // The last argument is true only when the switch is on and the verdict is bad, so
                // a switch left on after changing to good or normal sends false.
                mViewModel.evaluateDriver(orderId, evaluation, starTime, starAttitude, starVehicleCondition, starRoadCondition, toolSwitch.isChecked() && evaluation.equals("bad"));
                break;
        }
    }

    /**
     * One listener serves all four bars; the new mark is ignored because checkConfirm rereads
     * every bar.
     */
    StarBar.OnStarChangeListener listener = new StarBar.OnStarChangeListener() {
        @Override
        public void onStarChange(float mark) {
            //  每次评分改变的时候调用 mark变化后的分数
            checkConfirm();
        }
    };

    private void initListener() {
        sbTime.setOnStarChangeListener(listener);
        sbRoadCondition.setOnStarChangeListener(listener);
        sbAttitude.setOnStarChangeListener(listener);
        sbVehicleCondition.setOnStarChangeListener(listener);
    }

    private void checkConfirm() {
        int starTime = (int) sbTime.getStarMark();
        int starAttitude = (int) sbAttitude.getStarMark();
        int starVehicleCondition = (int) sbVehicleCondition.getStarMark();
        int starRoadCondition = (int) sbRoadCondition.getStarMark();
        // Example: marks 5, 4, 0, 3 leave confirm disabled until the third bar gets at least one
        // star; a mark below 1 also truncates to 0 and counts as missing.
        if (starTime != 0 && starAttitude != 0 && starVehicleCondition != 0 && starRoadCondition != 0) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
        initStarText();
    }

    /**
     * 重新加载星级内容
     */
    private void initStarText() {
        // Each truncated mark indexes evaluation_star, so the array needs an entry at 0, which is
        // shown before any rating, and at every mark a bar can reach.
        tvTimeText.setText(ResourcesUtils.getStringList(R.array.evaluation_star)[(int) sbTime.getStarMark()]);
        tvAttitudeText.setText(ResourcesUtils.getStringList(R.array.evaluation_star)[(int) sbAttitude.getStarMark()]);
        tvRoadText.setText(ResourcesUtils.getStringList(R.array.evaluation_star)[(int) sbRoadCondition.getStarMark()]);
        tvVehicleText.setText(ResourcesUtils.getStringList(R.array.evaluation_star)[(int) sbVehicleCondition.getStarMark()]);
    }

    private void selectionEvaluation(String evaluation) {
        this.evaluation = evaluation;
        // All three icons are cleared first so that exactly one stays selected for each known
        // verdict.
        ivGood.setSelected(false);
        ivPoor.setSelected(false);
        ivMedium.setSelected(false);
        switch (evaluation) {
            case "good":
                //好评
                ivGood.setSelected(true);
                clLayout.setVisibility(View.GONE);
                break;
            case "normal":
                //中评
                ivMedium.setSelected(true);
                clLayout.setVisibility(View.GONE);
                break;
            case "bad":
                //差评
                ivPoor.setSelected(true);
                // Only a bad verdict shows clLayout, the same case in which the switch state can
                // be sent as true.
                clLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_evaluation;
    }
}
