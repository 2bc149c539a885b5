/*
 * Shows the permission guide and an agreement line, and lets the user continue to IndexActivity
 * only after ticking the agreement image. onCreate renders the guide from HTML and builds the
 * agreement text with two coloured clickable spans that open the protocol and privacy web pages.
 * The selected state of imgXy is the only consent state: clickAgreenent flips it and copies it
 * onto btnConfirm's enabled state, and a tap on either tvXy or imgXy calls it. Confirm stores
 * false through SpKeyConfig.putPermissionPrompt, starts IndexActivity and finishes, while exit
 * only finishes.
 */
package com.cn.rennorix.model.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;

/**
 * 权限说明
 */
public class PermissionPromptActivity extends LiveDataActivity {

    /**
     * Opens the WebApi.PROTOCOL page; being static, this anonymous span holds no reference to any
     * activity instance.
     */
    private static ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Drops the default underline so only the foreground colour set in onCreate marks the
            // link.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // When ClickUtils.check reports true for this view id, the tap is ignored.
            if (ClickUtils.check(widget.getId())) return;
            JumpUtils.toDefauleWebAct(WebApi.PROTOCOL);
        }
    };
    /**
     * Same as clickableSpan but opens the WebApi.PRIVACY page.
     */
    private static ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (ClickUtils.check(widget.getId())) return;
            JumpUtils.toDefauleWebAct(WebApi.PRIVACY);
        }
    };
    @BindView(R.id.tv_xy)
    TextView tvXy;
    @BindView(R.id.btn_confirm)
    CustomTextView btnConfirm;
    @BindView(R.id.img_xy)
    ImageView imgXy;
    @BindView(R.id.tv_permission)
    TextView tvPermission;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_prompt;
    }

    @Override
    protected BaseViewModel getViewModel() {
        // No view model is used; the base class receives null.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        // The guide string is parsed as HTML so its markup is rendered rather than shown as plain
        // text.
        tvPermission.setText(Html.fromHtml(ResourcesUtils.getString(R.string.str_permission_guide)));
        // Segments are appended in order, and each setForegroundColor or setClickSpan applies to
        // the segment appended just before it, so only the two agreement names are coloured and
        // clickable.
        tvXy.setText(SpanUtils.with(tvXy)
                .append(ResourcesUtils.getString(R.string.agreement_label))
                .append(ResourcesUtils.getString(R.string.user_agreement))
                .setForegroundColor(ResourcesUtils.getColor(R.color.star_color))
                .setClickSpan(clickableSpan)
                .append(ResourcesUtils.getString(R.string.and))
                .append(ResourcesUtils.getString(R.string.privacy_agreement))
                .setForegroundColor(ResourcesUtils.getColor(R.color.star_color))
                .setClickSpan(clickableSpan1)
                .create());
        // Two toggles leave imgXy's selected state as the layout set it, while btnConfirm's
        // enabled state is synced to it.
        clickAgreenent();
        clickAgreenent();
    }

    @Override
    public void onBackPressedSupport() {
        // Back calls OtherUtils.exit in place of the default back handling.
        OtherUtils.exit();
    }

    @OnClick({R.id.tv_xy, R.id.btn_confirm, R.id.img_xy,R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping either the agreement text or the image toggles consent.
            case R.id.tv_xy:
            case R.id.img_xy:
                clickAgreenent();
                break;
            case R.id.btn_confirm:
                // The flag is written before IndexActivity starts and this activity finishes.
                SpKeyConfig.putPermissionPrompt(false);
                startActivity(new Intent(this, IndexActivity.class));
                finish();
                break;
            case R.id.btn_exit:
                // Exit finishes without writing the permission flag.
                finish();
                break;
        }
    }

    /**
     * Flips the consent image, then enables confirm only while it is selected; for example,
     * selected gives enabled and unselected gives disabled.
     */
    private void clickAgreenent() {
        imgXy.setSelected(!imgXy.isSelected());
        btnConfirm.setEnabled(imgXy.isSelected());
    }
}
