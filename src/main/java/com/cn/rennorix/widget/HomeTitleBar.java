/*
 * Builds the home screen title bar from the home_title_bar layout: a city button, activity,
 * message and profile buttons, and three badges. The constructor inflates the layout, binds the
 * views, pads for the status bar and applies the current skin. Setters then update the city text
 * and badge visibility. Clicks are filtered and passed to an OnButtonClickListener, and
 * CoordinatorLayout takes its behavior from getBehavior.
 */
package com.cn.rennorix.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.behavior.HomeTitleBarBehavior;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;

/**
 * @description 首页标题栏
 */
public class HomeTitleBar extends ConstraintLayout implements CoordinatorLayout.AttachedBehavior {
    @BindView(R.id.img_to_my)
    ImageView imgToMy;
    @BindView(R.id.layout_top)
    ConstraintLayout layoutTop;
    @BindView(R.id.btn_to_my)
    ConstraintLayout btnToMy;
    @BindView(R.id.img_activity)
    ImageView imgActivity;
    @BindView(R.id.btn_activity)
    ConstraintLayout btnActivity;
    @BindView(R.id.btn_message)
    ConstraintLayout btnMessage;
    @BindView(R.id.btn_now_city)
    TextView btnNowCity;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.tv_has_new_msg)
    CustomTextView tvHasNewMsg;
    @BindView(R.id.tv_has_new_activity)
    CustomTextView tvHasNewActivity;
    @BindView(R.id.tv_has_update)
    CustomTextView tvHasUpdate;
    /**
     * 当前城市
     */
    private String cityName;
    /**
     * 点击事件
     */
    private OnButtonClickListener onButtonClickListener;

    public HomeTitleBar(Context context) {
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null turns off click callbacks.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public HomeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view, so binding must come after it. The padding and
        // skin steps must come after binding, since they use the bound views.
        LayoutInflater.from(context).inflate(R.layout.home_title_bar, this);
        ButterKnife.bind(this);
        // Only on API 19 and above does layoutTop get top padding equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutTop.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }
        changeSkin();
    }

    /**
     * 设置当前城市
     *
     * @param cityName 当前城市
     */
    public void setNowCity(String cityName) {
        // The name is also kept in a field; the text is set only when the button has been bound.
        this.cityName = cityName;
        if (btnNowCity != null) {
            btnNowCity.setText(cityName);
        }
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        // CoordinatorLayout calls this to get the behavior, and each call returns a new
        // HomeTitleBarBehavior.
        return new HomeTitleBarBehavior();
    }

    /**
     * 设置是否有最新消息
     *
     * @param hasNewMsg 是否有最新消息
     */
    public void hasNewMsg(Boolean hasNewMsg) {
        // A null Boolean leaves the badge unchanged rather than being unboxed.
        if (tvHasNewMsg != null && hasNewMsg != null) {
            tvHasNewMsg.setVisibility(hasNewMsg ? VISIBLE : GONE);
        }
    }

    /**
     * 设置是否有最新的活动
     *
     * @param hasNew 是否有最新的活动
     */
    public void hasNewActivity(Boolean hasNew) {
        // Same null handling as hasNewMsg: a null value leaves this badge unchanged.
        if (tvHasNewActivity != null && hasNew != null) {
            tvHasNewActivity.setVisibility(hasNew ? VISIBLE : GONE);
        }
    }

    /**
     * 设置是否需要更新版本
     *
     * @param hasNew 是否需要更新版本
     */
    public void hasUpdate(Boolean hasNew) {
        // Same null handling as hasNewMsg, applied to the update badge.
        if (tvHasUpdate != null && hasNew != null) {
            tvHasUpdate.setVisibility(hasNew ? VISIBLE : GONE);
        }
    }

    /**
     * 改变皮肤
     */
    public void changeSkin() {
        // SpKeyConfig.getSkin() picks between two looks. True gives the plain icon set, a white
        // top area and badges filled from the main_3 color resource. False gives the _white icon
        // variants and white city text on a red top area with yellow badges. Calling this again
        // repaints the bar.
        if (SpKeyConfig.getSkin()) {
            Glide.with(imgToMy).load(R.mipmap.home_my).into(imgToMy);
            Glide.with(imgActivity).load(R.mipmap.icon_activity).into(imgActivity);
            Glide.with(imgMessage).load(R.mipmap.icon_message).into(imgMessage);
            btnNowCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_to_down, 0);
            layoutTop.setBackgroundResource(R.color.white);
            btnNowCity.setTextColor(ResourcesUtils.getColor(R.color.text_color_c2));
            // setSolidColor receives a color resource id here, while the other branch passes
            // resolved color ints to setSolidColorInt.
            tvHasNewActivity.setSolidColor(R.color.main_3);
            tvHasNewMsg.setSolidColor(R.color.main_3);
            tvHasUpdate.setSolidColor(R.color.main_3);
        } else {
            int colorRed = Color.parseColor("#E94C47");
            int colorYellow = Color.parseColor("#FFF100");
            Glide.with(imgToMy).load(R.mipmap.home_my_white).into(imgToMy);
            Glide.with(imgActivity).load(R.mipmap.icon_activity_white).into(imgActivity);
            Glide.with(imgMessage).load(R.mipmap.icon_message_white).into(imgMessage);
            btnNowCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_to_down_white, 0);
            btnNowCity.setTextColor(ResourcesUtils.getColor(R.color.white));
            layoutTop.setBackgroundColor(colorRed);
            tvHasNewActivity.setSolidColorInt(colorYellow);
            tvHasNewMsg.setSolidColorInt(colorYellow);
            tvHasUpdate.setSolidColorInt(colorYellow);
        }
    }

    @OnClick({R.id.btn_now_city, R.id.btn_activity, R.id.btn_message, R.id.btn_to_my})
    public void onViewClicked(View view) {
        // When ClickUtils.check returns true for this view id, the click is dropped before it
        // reaches the listener.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        // Each button maps to one listener callback, and nothing happens when no listener is set.
        switch (view.getId()) {
            //选择城市
            case R.id.btn_now_city:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onCitySelectClick();
                }
                break;
            //点击活动
            case R.id.btn_activity:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onActivityClick();
                }
                break;
            //查看消息
            case R.id.btn_message:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onMsgClick();
                }
                break;
            case R.id.btn_to_my:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onMyCenterClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    public interface OnButtonClickListener {
        /**
         * 点击城市选择
         */
        void onCitySelectClick();

        /**
         * 查看活动
         */
        void onActivityClick();

        /**
         * 查看消息
         */
        void onMsgClick();

        /**
         * 到我的界面
         */
        void onMyCenterClick();

    }

}
