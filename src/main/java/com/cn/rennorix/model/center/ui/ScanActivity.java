/*
 * QR-code scanner screen. onStart asks for camera permission, then starts the camera in QR-only
 * mode with the scan frame when granted, and closes the screen when denied. Decoded text, from the
 * live camera or from a photo picked through onActivityResult, arrives in onScanQRCodeSuccess and
 * is routed by parseQRreturn. A URL with a referralCode query goes to bindingCode, any other URL
 * opens a web screen, and non-URL text shows a toast and resumes spotting. isOpen tracks the
 * flashlight and is reset with the button state in onStop, when the camera stops.
 */
package com.cn.rennorix.model.center.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.viewModel.ScanActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.widget.DefaultTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends LiveDataActivity<ScanActivityVM> implements QRCodeView.Delegate {
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.btn_flash)
    ImageView btnFlash;
    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;
    /**
     * The request code for the photo picker; onActivityResult acts only on results carrying it.
     */
    private static final int TO_PHOTO_RECODE = 1010;
    /**
     * Mirrors the flash button's selected state; onViewClicked toggles both together.
     */
    private boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        defaultTitleBar.setLeftImg(R.mipmap.white_back);
        defaultTitleBar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        defaultTitleBar.setTitleText(R.string.scan,R.color.white);

        // Makes this activity receive decode results and camera callbacks from the scanner view.
        mZXingView.setDelegate(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected ScanActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(ScanActivityVM.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requested on every onStart, so coming back from the background asks again or restarts
        // the camera.
        PermissionUtils.permission("CAMERA").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                mZXingView.startCamera();
                mZXingView.changeToScanQRCodeStyle();//二维码的样式
                mZXingView.setType(BarcodeType.ONLY_QR_CODE, null);
                mZXingView.startSpotAndShowRect();
            }
            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                finish();
            }
        }).request();

    }

    @Override
    protected void onStop() {
        // Stopping the camera also clears the flash flag and button state, so the next start
        // begins with the light marked off.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        isOpen = false;
        btnFlash.setSelected(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity finishes tearing down.
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Both the live preview and decodeQRCode on a picked photo deliver their text here.
        parseQRreturn(result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {


    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private void parseQRreturn(final String result) {
        // Null or empty text shows a toast and returns without calling startSpot.
        if (TextUtils.isEmpty(result)) {
            showToast("识别二维码失败");
            return;
        }
        //HTTP解析
        if (RegexUtils.isURL(result)) {
            String shareCode = "";
            try {
                Uri url = Uri.parse(result);
                // getQueryParameter returns null when the key is absent; for example, a URL whose
                // query holds referralCode=AB12 yields "AB12" and goes to bindingCode.
                shareCode = url.getQueryParameter("referralCode");
            } catch (Exception e) {
                mZXingView.startSpot(); // 开始识别
                return;
            }
            // TextUtils.isEmpty covers both null and "", so a URL without a usable referralCode
            // opens as a web page.
            if (TextUtils.isEmpty(shareCode)) {
                //h5连接
                JumpUtils.toDefauleWebAct(result);
            } else {
                bindingCode(shareCode);
            }
        } else {
            // Non-URL text is rejected, and spotting restarts so the user can scan again.
            showToast("暂不支持该二维码");
            mZXingView.startSpot(); // 开始识别
        }

    }

    private void bindingCode(String code){

    }

    @OnClick({R.id.btn_flash, R.id.btn_to_photos})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_flash:
                // The branch uses the old isOpen value, and the flag is flipped only after the
                // light and the button are updated.
                if (!isOpen) {
                    mZXingView.openFlashlight(); // 打开闪光灯
                    btnFlash.setSelected(true);
                } else {
                    mZXingView.closeFlashlight(); // 关闭闪光灯
                    btnFlash.setSelected(false);
                }
                isOpen = !isOpen;
                break;
            case R.id.btn_to_photos:
                // The picked photo comes back in onActivityResult under TO_PHOTO_RECODE.
                JumpUtils.toPhotoSelectActResult(ScanActivity.this, 1, TO_PHOTO_RECODE);
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Spotting restarts on every resume, including the return from the photo picker.
        mZXingView.startSpot(); // 开始识别
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled picks.
        if (requestCode == TO_PHOTO_RECODE && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("com.up.photos.select.result");
            // Only the first returned path is decoded, and only when the list is non-null and
            // non-empty.
            if (data.getStringArrayListExtra("com.up.photos.select.result") != null && paths.size() >= 1) {
                String uri = paths.get(0);
                mZXingView.decodeQRCode(uri);
            }
        }
    }
}
