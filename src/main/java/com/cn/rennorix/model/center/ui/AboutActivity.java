/*
 * Shows the about screen with the website link, the installed version and whether the server
 * offers a newer build. onCreate first builds the views and sets the red-dot badge from the
 * locally stored Version record. It then observes the view model's UpdateInfo LiveData and asks
 * the view model to check for an update. The update row stays disabled until an observed
 * UpdateInfo carries a version code above the installed one. Tapping the row opens UpdateDialog
 * with the latest LiveData value, and closing the dialog re-reads the badge state.
 */
package com.cn.rennorix.model.center.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.Version;
import com.cn.rennorix.model.center.viewModel.SettingActivityVM;
import com.cn.rennorix.model.dialog.ui.UpdateDialog;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.UpdateInfo;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.up.shipper.greendao.controlle.VersionController;

public class AboutActivity extends LiveDataActivity<SettingActivityVM> {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_www)
    TextView tvWww;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.img_to_right)
    ImageView imgToRight;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_has_update)
    CustomTextView tvHasUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected SettingActivityVM getViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so it lives across
        // configuration changes and is the same instance the observer and click handler use.
        return ViewModelProviders.of(this).get(SettingActivityVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRedDot();
        observeUpdateInfo();
        // The result comes back through getUpdateInfoLiveData, which observeUpdateInfo has already
        // subscribed to.
        mViewModel.checkUpdate();

    }

    private void initView() {
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(getResources().getString(R.string.about));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SpanUtils wwSpanUtils = new SpanUtils();
        // Only the displayed text is underlined; the page that opens on tap is set in
        // onViewClicked.
        tvWww.setText(wwSpanUtils.append("www.freight-app.example").setUnderline().create());
        // When Api.baseUrl equals the fixed address compared here, the prefix is empty; any other
        // base URL is shown before the version. For example, version name 1.2.0 with the matching
        // base gives "v1.2.0", and with another base it gives that URL followed by "v1.2.0".
        String url = Api.baseUrl.equals("https://cs.api.freight-app.example/") ? "" : Api.baseUrl;
        tvVersion.setText(url + "v" + AppUtils.getAppVersionName());
        SpanUtils versionSpanUtils = new SpanUtils();
        versionSpanUtils.setUnderline();
        // Taps on the row do nothing until the observer has seen a newer server version and
        // enabled it.
        llLayout.setEnabled(false);

    }

    /**
     * The badge shows only when a stored Version exists and its red-dot flag is set; a missing
     * record hides it.
     */
    private void initRedDot() {
        Version version = VersionController.getInstance(this).searchVersion();
        if (null != version && version.getShowRedDot()) {
            tvHasUpdate.setVisibility(View.VISIBLE);
        } else {
            tvHasUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * 监听版本更新的结果
     */
    private void observeUpdateInfo() {
        mViewModel.getUpdateInfoLiveData().observe(this, new Observer<UpdateInfo>() {
            @Override
            public void onChanged(UpdateInfo bean) {
                // A null value leaves the text, arrow and row in their current state.
                if (null == bean) return;
                // Compares version codes, not names. With server code 12 and installed 12, the row
                // shows the up-to-date text and stays disabled; with server code 13, it shows "v"
                // plus the server version name, the arrow appears and the row becomes clickable.
                if (bean.getInVersion() <= AppUtils.getAppVersionCode()) { //当前版本大于等于服务器版本时
                    tvNewVersion.setText(ResourcesUtils.getString(R.string.now_is_new_version));
                    imgToRight.setVisibility(View.GONE);
                    llLayout.setEnabled(false);
                } else {
                    tvNewVersion.setText("v"+ bean.getVersion());
                    imgToRight.setVisibility(View.VISIBLE);
                    llLayout.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.tv_www, R.id.ll_layout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_www:
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.freight-app.example/");
                i.setData(content_url);
                startActivity(i);
                break;
            case R.id.ll_layout://检查新版本
                // A true result from ClickUtils.check drops this click; the website link skips
                // this check.
                if (ClickUtils.check(v.getId())) return;
                // Passes whatever UpdateInfo the LiveData holds now; the row is only enabled after
                // a newer one has been observed.
                final UpdateDialog dialogs = new UpdateDialog(this, mViewModel.getUpdateInfoLiveData().getValue(), false);
                dialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The listener is cleared before re-reading, so the badge reflects any
                        // change to the stored Version made while the dialog was open.
                        dialogs.setOnDismissListener(null);
                        initRedDot();
                    }
                });
                dialogs.show();
                break;
        }
    }


}
