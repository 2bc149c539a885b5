/*
 * Hosts the app's four main pages in a ViewPager and keeps the bottom tab bar's selection in step
 * with it, whether the change comes from a tab click or a swipe. On start it reads the stored
 * location city, builds the pages and asks the server whether a newer version exists. After a
 * fresh registration it also offers a new-user coupon dialog, whose buttons route back through the
 * same click handler. Back must be pressed twice within two seconds to close the app, and a forced
 * update turns the update dialog's dismiss button into an exit.
 */
package com.up.shipper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiangxi.checkupdatelibrary.bean.CheckUpdateInfo;
import com.qiangxi.checkupdatelibrary.dialog.UpdateDialog;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.dialog.CustomDialog;
import com.up.common.utils.AppUtils;
import com.up.common.utils.StorageUtil;
import com.up.shipper.base.ActivityCollector;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.ui.center.MyCenterFragment;
import com.up.shipper.ui.center.MyFragmentPagerAdapter;
import com.up.shipper.ui.delivery.DeliveryActivity1;
import com.up.shipper.ui.home.Home;
import com.up.shipper.ui.order.OrderManageFragment;
import com.up.shipper.ui.promotion.PromotionFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ShipperFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout lldeliverOrder, llmyOrder, llcouponActivity, llmyCenter;
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView ivDeliverOrder, ivMyOrder, ivCouponActivity, ivMyCenter;
    private TextView tvDeliverOrder, tvMyOrder, tvCouponActivity, tvMyCenter;
    /**
     * Always points at the icon of the tab currently shown as selected (tvCurrent holds its
     * label), so changeTab can clear the pair before marking the new one. It starts on the
     * delivery tab.
     */
    private ImageView ivCurrent;
    private TextView tvCurrent;
    private CheckUpdateInfo checkUpdateInfo;
    private UpdateDialog updateDialog;
    private String loginMsg;
    private String cityName;
    private String cityCode;
    /**
     * Read from the top level of the update response, not from the version entry. When true, the
     * update dialog ignores back presses and its dismiss button quits the app.
     */
    private boolean isForce;
    /**
     * Static, so it is shared by every instance of the activity. It is true for two seconds after
     * the first back press and is reset by mHandler.
     */
    private static boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Null when the launching intent carries no such extra; only the registration-success text
        // triggers the coupon dialog below.
        loginMsg = getIntent().getStringExtra("loginMsg");
        // Both values default to an empty string when no city has been stored. They are read again
        // when the coupon button is tapped, because the stored city may change in between.
        setCityName(StorageUtil.getString(ctx, "SP_LOCATION_CITY_NAME", ""));
        setCityCode(StorageUtil.getString(ctx, "SP_LOCATION_CITY_CODE", ""));
        // initView must run first, because initData attaches the adapter to the viewPager that
        // initView looks up.
        initView();
        initData();
        // Asynchronous: the result arrives later through a callback, after the coupon dialog may
        // already be showing.
        checkUpdate();
        if (loginMsg != null) {
            if (loginMsg.equals("注册成功")) {
                showNewUserCouponDialog();
            }
        }
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        lldeliverOrder = findViewById(R.id.deliverOrder);
        llmyOrder = findViewById(R.id.myOrder);
        llcouponActivity = findViewById(R.id.couponActivity);
        llmyCenter = findViewById(R.id.myCenter);

        lldeliverOrder.setOnClickListener(this);
        llmyOrder.setOnClickListener(this);
        llcouponActivity.setOnClickListener(this);
        llmyCenter.setOnClickListener(this);

        ivDeliverOrder = findViewById(R.id.ivDeliverOrder);
        ivMyOrder = findViewById(R.id.ivMyOrder);
        ivCouponActivity = findViewById(R.id.ivCouponActivity);
        ivMyCenter = findViewById(R.id.ivMyCenter);
        tvDeliverOrder = findViewById(R.id.tvDeliverOrder);
        tvMyOrder = findViewById(R.id.tvMyOrder);
        tvCouponActivity = findViewById(R.id.tvCouponActivity);
        tvMyCenter = findViewById(R.id.tvMyCenter);
        // The delivery tab starts selected to match page 0, which the pager shows first.
        ivDeliverOrder.setSelected(true);
        tvDeliverOrder.setSelected(true);
        ivCurrent = ivDeliverOrder;
        tvCurrent = tvDeliverOrder;
        // A swipe reports the new page index, which changeTab handles through its 0–3 cases
        // without moving the pager again.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initData() {
        // The order of adding fixes the page indices 0–3 that changeTab maps to tabs. Reordering
        // these pages needs matching changes there.
        Fragment home = new Home();
        Fragment orderManageFragment = new OrderManageFragment();
        Fragment promotionFragment = new PromotionFragment();
        Fragment myCenterFragment = new MyCenterFragment();
        fragments.add(home);
        fragments.add(orderManageFragment);
        fragments.add(promotionFragment);
        fragments.add(myCenterFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Passes a view id, unlike the pager listener, which passes a page index.
        changeTab(v.getId());
    }

    // id 既可以是被点击的视图 id，也可以是 ViewPager 的页码（0-3）
    private void changeTab(int id) {
        // Clears the previous selection first; an id that matches no case leaves no tab selected.
        ivCurrent.setSelected(false);
        tvCurrent.setSelected(false);
        switch (id) {
            // The missing breaks are deliberate: a tab click moves the pager, then falls into the
            // page-index case to update the selection. For example, tapping myOrder calls
            // setCurrentItem(1) and then runs case 1's code.
            case R.id.deliverOrder:
                viewPager.setCurrentItem(0);
            case 0:
                ivDeliverOrder.setSelected(true);
                ivCurrent = ivDeliverOrder;
                tvDeliverOrder.setSelected(true);
                tvCurrent = tvDeliverOrder;
                break;
            case R.id.myOrder:
                viewPager.setCurrentItem(1);
            case 1:
                ivMyOrder.setSelected(true);
                ivCurrent = ivMyOrder;
                tvMyOrder.setSelected(true);
                tvCurrent = tvMyOrder;
                break;
            case R.id.couponActivity:
                viewPager.setCurrentItem(2);
            case 2:
                ivCouponActivity.setSelected(true);
                ivCurrent = ivCouponActivity;
                tvCouponActivity.setSelected(true);
                tvCurrent = tvCouponActivity;
                break;
            case R.id.myCenter:
                viewPager.setCurrentItem(3);
            case 3:
                ivMyCenter.setSelected(true);
                ivCurrent = ivMyCenter;
                tvMyCenter.setSelected(true);
                tvCurrent = tvMyCenter;
                break;
            // Reached only from the coupon dialog's buttons; dialog1 is set by
            // showNewUserCouponDialog before those buttons can be clicked.
            case R.id.newCouponImg:
                setCityName(StorageUtil.getString(ctx, "SP_LOCATION_CITY_NAME", ""));
                setCityCode(StorageUtil.getString(ctx, "SP_LOCATION_CITY_CODE", ""));
                // With no stored city the user is asked to choose a departure place first, and no
                // delivery screen opens. The dialog closes either way.
                if (TextUtils.isEmpty(cityName)) {
                    showToast("请先选择发货地");
                } else {
                    Intent intent = new Intent(ctx, DeliveryActivity1.class);
                    intent.putExtra("userLocation", cityName);
                    startActivity(intent);
                }
                // Re-marks the delivery tab, undoing the clear at the top of the method; the pager
                // position is left as it is.
                ivDeliverOrder.setSelected(true);
                ivCurrent = ivDeliverOrder;
                tvDeliverOrder.setSelected(true);
                tvCurrent = tvDeliverOrder;
                dialog1.dismiss();
                break;
            case R.id.newCouponCancle:
                ivDeliverOrder.setSelected(true);
                ivCurrent = ivDeliverOrder;
                tvDeliverOrder.setSelected(true);
                tvCurrent = tvDeliverOrder;
                dialog1.dismiss();
                break;
        }
    }

    CustomDialog.Builder builder1;
    CustomDialog dialog1;

    /**
     * Both buttons are wired to this activity, so their clicks arrive in onClick and then in
     * changeTab, which dismisses the dialog.
     */
    private void showNewUserCouponDialog() {
        builder1 = new CustomDialog.Builder(this);
        dialog1 = builder1.cancelTouchout(true)
                .view(R.layout.window_new_user_coupon)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.newCouponImg, this)
                .addViewOnclick(R.id.newCouponCancle, this)
                .build();
        dialog1.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the superclass here; exit() decides whether to warn or to quit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any message resets the flag. exit() posts one 2000 ms after the first press, which gives a
     * two-second window for the second press.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    private void exit() {
        // On the first press it sets the flag, warns the user and schedules the reset. A second
        // press within 2 s finds the flag set, finishes every activity held by ActivityCollector
        // and ends the process.
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ActivityCollector.getInstance().finishAll();
            System.exit(0);
            onDestroy();
        }

    }

    private void checkUpdate() {
        // Sends client "0", type "2" and the installed version code as request parameters.
        OkGo.<String>get(ConsignorUrl.CHECK_UPDATE)
                .tag(this)
                .params("client", "0")
                .params("type", "2")
                .params("version", AppUtils.getAppVersionCode(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        // Only response code 0 is handled; any other code shows nothing.
                        if (object.getIntValue("code") == 0) {
                            // Expects list to hold at least one entry, and reads only the first.
                            JSONArray list = JSON.parseArray(object.getString("list"));
                            JSONObject updateInfo = list.getJSONObject(0);
                            isForce = object.getIntValue("isForce") == 1;
                            // Compared with the installed versionCode. With installed 12, a server
                            // version of 13 shows the dialog and 12 does not. If the package
                            // lookup fails, getVersionCode gives -1, so any non-negative server
                            // version counts as newer.
                            if (updateInfo.getIntValue("version") > getVersionCode()) {
                                checkUpdateInfo = new CheckUpdateInfo();
                                checkUpdateInfo.setNewAppVersionCode(updateInfo.getIntValue("version"));
                                checkUpdateInfo.setNewAppVersionName(updateInfo.getString("outversion"));
                                checkUpdateInfo.setAppName("快运滴货主");
                                checkUpdateInfo.setNewAppUrl(updateInfo.getString("url"));
                                // The "ver" field is what gets passed as the app size.
                                checkUpdateInfo.setNewAppSize(updateInfo.getFloat("ver"));
                                checkUpdateInfo.setNewAppUpdateDesc(updateInfo.getString("info"));
                                // The library's own force flag stays off; forcing is done in
                                // UpdateDialogClick from isForce instead.
                                checkUpdateInfo.setIsForceUpdate(0);
                                UpdateDialogClick();
                            }
                        }
                    }
                });
    }

    /**
     * Needs checkUpdateInfo to be filled in first, as checkUpdate does right before calling it.
     */
    public void UpdateDialogClick() {
        updateDialog = new UpdateDialog(this);
        updateDialog
                .setAppSize(checkUpdateInfo.getNewAppSize())
                .setDownloadUrl(checkUpdateInfo.getNewAppUrl())
                .setTitle(checkUpdateInfo.getAppName() + "有更新啦")
                .setVersionName(checkUpdateInfo.getNewAppVersionName())
                .setFileName("shipper.apk")
                .setFilePath(Environment.getExternalStorageDirectory().getPath())
                .setShowProgress(true)
                .setIconResId(R.mipmap.ic_launcher)
                .setAppName(checkUpdateInfo.getAppName())
                .setUpdateDesc(checkUpdateInfo.getNewAppUpdateDesc()).show();
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back, so a forced update cannot be dismissed that way;
                // otherwise the dialog handles back normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isForce) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
        if (isForce) {
            // Looks up the noUpdate button in the dialog's layout, which is rewired only when the
            // update is forced.
            Button noUpdate = updateDialog.findViewById(R.id.noUpdate);
            noUpdate.setText("退出");
            noUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                    // Two calls in a row: the first sets isExit and shows the warning, and the
                    // second then sees it set and closes the app at once.
                    exit();
                    exit();
                }
            });
        }
    }

    //获取版本号
    private int getVersionCode() {
        // Stays -1 when the package lookup fails.
        int code = -1;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing is done when either array is empty.
        if (permissions.length == 0 || grantResults.length == 0) return;
        // Only the first permission is checked. A write-storage grant with request code 0 resumes
        // the update download, which assumes updateDialog has already been created; a grant under
        // any other code does nothing.
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 0:
                    updateDialog.download();
                    break;
            }
        } else {
            // Reached when the first permission is not write storage or was denied.
            showToast("下载失败，因为您拒绝了相关权限");
        }
    }
}
