/*
 * Shows a full-width, bottom-anchored, read-only summary of an existing evaluation for one order.
 * onCreate sizes the window, sets the four star bars to whole-star marks, registers an observer on
 * the view model's detail LiveData, and then asks the view model to load the detail for the order
 * id from the intent. When a non-null detail arrives, the observer hides the loading layout, picks
 * the verdict icon, copies the four ratings into the star bars and refreshes their text labels
 * from those marks. Touching outside the window or tapping close finishes the activity.
 */
package com.cn.rennorix.model.dialog.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.widget.StarBar;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.EvaluationDetailBean;
import com.cn.rennorix.model.dialog.viewmodel.EvaluationVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;

/**
 * 评价详情
 */
public class EvaluationDetailDialog extends LiveDataActivity<EvaluationVM> {
    /**
     * Intent extra name for the order id; without it the screen closes at once.
     */
    public final static String ORDER_ID_KEY = "ORDER_ID_KEY";

    @BindView(R.id.img_evaluation)
    ImageView imgEvaluation;
    @BindView(R.id.sb_time)
    StarBar sbTime;
    @BindView(R.id.sb_attitude)
    StarBar sbAttitude;
    @BindView(R.id.sb_vehicle_condition)
    StarBar sbVehicleCondition;
    @BindView(R.id.sb_road_condition)
    StarBar sbRoadCondition;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.tv_time_text)
    TextView tvTimeText;
    @BindView(R.id.tv_attitude_text)
    TextView tvAttitudeText;
    @BindView(R.id.tv_vehicle_text)
    TextView tvVehicleText;
    @BindView(R.id.tv_road_text)
    TextView tvRoadText;
    private String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the width, wraps its content height and sits at the bottom, and a touch
        // outside it finishes the activity.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setFinishOnTouchOutside(true);
        // Each later step uses the bound views and mViewModel, so both must be ready once the base
        // onCreate returns; the observer is registered before the load request is sent.
        iniView();
        observeEvalutionDetail();
        getIntentData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setNavBarVisibility(getWindow(), false);
    }

    private void getIntentData() {
        // A missing intent or order id finishes the activity without loading anything.
        if (getIntent() != null && getIntent().getStringExtra(ORDER_ID_KEY) != null) {
            orderId = getIntent().getStringExtra(ORDER_ID_KEY);
            mViewModel.getEvaluationDetail(orderId);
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

    private void initStarText() {
        // The mark is truncated to int and used as an index into the evaluation_star array, so
        // that array needs an entry for 0 and for every mark a bar can hold; a 4-star mark shows
        // the entry at index 4.
        tvTimeText.setText(ResourcesUtils.getStringList(R.array.evaluation_star)[(int) sbTime.getStarMark()]);
        tvAttitudeText.setText(ResourcesUtils.getStringList(R.array.evaluation_star)[(int) sbAttitude.getStarMark()]);
        tvRoadText.setText(ResourcesUtils.getStringList(R.array.evaluation_star)[(int) sbRoadCondition.getStarMark()]);
        tvVehicleText.setText(ResourcesUtils.getStringList(R.array.evaluation_star)[(int) sbVehicleCondition.getStarMark()]);
    }


    private void observeEvalutionDetail() {
        mViewModel.getEvaluationDetailBeanMutableLiveData().observe(this, new Observer<EvaluationDetailBean>() {
            @Override
            public void onChanged(EvaluationDetailBean evaluationDetailBean) {
                if (evaluationDetailBean != null) {
                    layoutLoading.setVisibility(View.GONE);
                    // Only good, normal and bad change the icon; any other verdict keeps the image
                    // from the layout.
                    switch (evaluationDetailBean.getEvaluation()) {
                        case "good":
                            GlideApp.with(imgEvaluation).load(R.mipmap.icon_open_high_praise).into(imgEvaluation);
                            break;
                        case "normal":
                            GlideApp.with(imgEvaluation).load(R.mipmap.icon_open_medium).into(imgEvaluation);
                            break;
                        case "bad":
                            GlideApp.with(imgEvaluation).load(R.mipmap.icon_open_bad_review).into(imgEvaluation);
                            break;
                    }
                    sbTime.setStarMark(evaluationDetailBean.getOntimeStar());
                    sbAttitude.setStarMark(evaluationDetailBean.getDriverAttitudeStar());
                    sbRoadCondition.setStarMark(evaluationDetailBean.getFamiliarStar());
                    sbVehicleCondition.setStarMark(evaluationDetailBean.getCarSituationStar());
                    initStarText();
                }
            }
        });
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_evaluation_detail;
    }
}
