/*
 * Shows the settings screen: the cache size, an update red dot, and entries that clean caches,
 * open other screens or log out. The cache size is measured when the view is set up and again
 * after a clean. The red dot is re-read from the stored version record on every resume. One click
 * handler serves all listed ids and first passes each click through ClickUtils.check. Logout runs
 * only after the user confirms in a prompt dialog.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.Version;
import com.cn.rennorix.model.center.viewModel.SettingActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.up.shipper.greendao.controlle.VersionController;

public class SettingActivity extends LiveDataActivity<SettingActivityVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.btn_clean_cache)
    TextView btnCleanCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.btn_setting_paw)
    TextView btnSettingPaw;
    @BindView(R.id.btn_about_kyd)
    TextView btnAboutKyd;
    @BindView(R.id.btn_cancle_account)
    TextView btnCancleAccount;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.tv_has_update)
    CustomTextView tvHasUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(SettingActivityVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setWindowStatusBarColor(R.color.transparent);
        // The title bar's left image closes this screen.
        baseTitlebar.setTitleText(getResources().getString(R.string.setting));
        baseTitlebar.setImgLeftOf(v -> {
            finish();
        });
        // Shows the size of the internal cache directory only, formatted by FileUtils.getSize.
        tvCache.setText(FileUtils.getSize(getCacheDir()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so a flag changed while another screen was open shows on return. A
        // null record hides the dot.
        Version version = VersionController.getInstance(this).searchVersion();
        tvHasUpdate.setVisibility((version != null && version.getShowRedDot()) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_clean_cache, R.id.btn_setting_paw, R.id.btn_about_kyd, R.id.btn_cancle_account, R.id.btn_logout, R.id.btn_blacklist_driver})
    public void onViewClicked(View view) {
        // Applies to every listed id, so a click for which the check returns true does nothing.
        if (ClickUtils.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.btn_clean_cache:
                // Clears the external cache, the internal cache and Glide's memory cache, then
                // re-measures getCacheDir so the label shows the size left afterwards.
                CleanUtils.cleanExternalCache();
                CleanUtils.cleanInternalCache();
                Glide.get(this).clearMemory();
                showToast(ResourcesUtils.getString(R.string.clean_cache_success));
                tvCache.setText(FileUtils.getSize(getCacheDir()));
                break;
            case R.id.btn_setting_paw:
                JumpUtils.toAccountSecurityAct();
                break;
            case R.id.btn_blacklist_driver:
                JumpUtils.toBlacklistDriverActivity();
                break;
            case R.id.btn_about_kyd:
                JumpUtils.toAboutAct();
                break;
            case R.id.btn_logout:
                // The left "confirm" button calls the view model's logout; the right "cancel"
                // button has no listener set here.
                initPromptDialog().setValue(R.string.confirm_exit)
                        .setLeft(R.string.confirm)
                        .setRight(R.string.cancel)
                        .setLeftClickListener(v ->
                                mViewModel.logout()
                        ).show();
                break;
        }
    }


}
