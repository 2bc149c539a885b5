/*
 * Presents an app update prompt built from an UpdateInfo, with a version label, release notes and
 * update and cancel buttons. isAuto decides whether backing out records this version as ignored
 * through VersionController, while choosing update always clears that mark. Forced updates hide
 * the cancel button and are not cancelable. Tapping update asks for storage permission and then
 * downloads the package into the default directory; refusing permission on a forced update ends
 * the process.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.dowmserveice.FileDownLoadUtil;
import com.cn.brisarex.utils.FilePathUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.UpdateInfo;
import com.cn.evsadex.utils.ResourcesUtils;
import com.up.shipper.greendao.controlle.VersionController;

import java.io.File;
import java.util.List;

public class UpdateDialog extends BaseDialog {
    @BindView(R.id.btn_update)
    CustomTextView btnUpdate;
    @BindView(R.id.btn_cancel_update)
    TextView btnCancelUpdate;

    @BindView(R.id.tv_update_context)
    TextView tvUpdateContext;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;


    private UpdateInfo updateInfo;
    /**
     * The two-argument constructor also passes true.
     */
    private boolean isAuto = true;//记录版本忽略按钮点击时是否改变状态。

    private Context context;

    public UpdateDialog(@NonNull Context context, UpdateInfo updateInfo, boolean isAuto) {
        super(context);
        this.context = context;
        this.updateInfo = updateInfo;
        this.isAuto = isAuto;

    }

    public UpdateDialog(@NonNull Context context, UpdateInfo updateInfo) {
        this(context, updateInfo, true);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.dialog_updata;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // Outside taps never close the dialog, even for optional updates; only the buttons, or
        // back when the dialog is cancelable, close it.
        setCanceledOnTouchOutside(false);


        if (updateInfo.isForce()) {//是否强制更新
            setCancelable(false);
            // With cancel hidden and the dialog not cancelable, update is the only button left.
            btnCancelUpdate.setVisibility(View.GONE);
        } else {
            setCancelable(true);
        }
        tvUpdateContext.setText(updateInfo.getInfo());
        // For example, version "2.1" is shown as "v2.1".
        tvNewVersion.setText("v" + updateInfo.getVersion());
    }

    //当点击手机返回键时把此版本号添加到忽略版本中。
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs even for forced updates, where super does not close the dialog because it is
        // not cancelable, so the version is still recorded.
        VersionController.getInstance(context).updateVersion(updateInfo.getInVersion(), isAuto);
    }

    @OnClick({R.id.btn_update,
            R.id.btn_cancel_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                //去掉版本忽略的标记。
                VersionController.getInstance(context).updateVersion(updateInfo.getInVersion(), false);
                // The dialog is dismissed right after the permission request starts; the callbacks
                // keep working with the captured context and updateInfo.
                toUpdata();
                dismiss();
                break;
            case R.id.btn_cancel_update:
                //当点取消版本号的时候，查看此dialog是否为自动弹出还是由于客户手动点击触发的。若是自动触发则忽略此版本号，手动触发不做处理。
                VersionController.getInstance(context).updateVersion(updateInfo.getInVersion(), isAuto);
                dismiss();
                break;
        }
    }

    /*
     *申请存储权限后开始下载安装包
     */
    private void toUpdata() {
        //检查是否需要同意权限
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                final FileDownLoadUtil downLoadUtil = new FileDownLoadUtil(context, true);
                downLoadUtil.setShowDialog(updateInfo.isForce());
                // The package always goes to the same file name, and createFileByDeleteOldFile
                // removes any earlier copy first; if that fails, no download starts.
                String filePath = FilePathUtils.getDefaultDir(getContext()) + File.separator + "shipper.apk";
                if (FileUtils.createFileByDeleteOldFile(filePath)) {
                    downLoadUtil.downloadFile(updateInfo.getUrl(), filePath);

                } else {
                    ToastUtils.showShort(ResourcesUtils.getString(R.string.create_path_error));
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                //用户拒绝权限时，若为强制更新则退出app
                if (updateInfo.isForce())
                    System.exit(0);
                // For an optional update, a refusal just closes the prompt.
                dismiss();
            }
        }).request();
    }
}
