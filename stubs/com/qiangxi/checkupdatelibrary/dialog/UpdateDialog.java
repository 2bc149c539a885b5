package com.qiangxi.checkupdatelibrary.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for CheckUpdateLibrary's UpdateDialog (com.qiangxi.checkupdatelibrary is not served by
 * any registry): a dialog with the title, the new version's name and size, its notes, and two
 * buttons. The cancel button (resource id "noUpdate", which the app declares) dismisses it. The
 * update button asks for WRITE_EXTERNAL_STORAGE with request code 0 when that is not granted (the
 * activity calls download() from its permission result) and otherwise calls download(). download()
 * fetches nothing: it logs the apk address and dismisses the dialog.
 */
public class UpdateDialog extends Dialog {

    private static final String TAG = "UpdateDialog";

    private final TextView titleView;
    private final TextView versionView;
    private final TextView sizeView;
    private final TextView descView;
    private String downloadUrl;
    private String fileName;
    private String filePath;
    private boolean showProgress;
    private int iconResId;
    private String appName;

    public UpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        versionView = new TextView(context);
        sizeView = new TextView(context);
        descView = new TextView(context);
        descView.setPadding(0, padding / 2, 0, padding);
        content.addView(titleView);
        content.addView(versionView);
        content.addView(sizeView);
        content.addView(descView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button noUpdate = new Button(context);
        noUpdate.setId(idOf("noUpdate"));
        noUpdate.setText("暂不更新");
        noUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button update = new Button(context);
        update.setText("立即更新");
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
        int wrap = LinearLayout.LayoutParams.WRAP_CONTENT;
        buttons.addView(noUpdate, new LinearLayout.LayoutParams(0, wrap, 1));
        buttons.addView(update, new LinearLayout.LayoutParams(0, wrap, 1));
        content.addView(buttons);
        setContentView(content);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private int idOf(String name) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.NO_ID;
    }

    public UpdateDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public UpdateDialog setVersionName(String versionName) {
        versionView.setText("版本：" + versionName);
        return this;
    }

    public UpdateDialog setAppSize(float appSize) {
        sizeView.setText("大小：" + appSize + "M");
        return this;
    }

    public UpdateDialog setUpdateDesc(String updateDesc) {
        descView.setText(updateDesc);
        return this;
    }

    public UpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateDialog setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UpdateDialog setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * This flag is only stored in this stub, because download() fetches nothing, while the
     * library's dialog uses it to choose whether download progress is shown.
     */
    public UpdateDialog setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public UpdateDialog setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public UpdateDialog setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    private void update() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }
        download();
    }

    /** Would download the apk to filePath/fileName; here it only logs the address and dismisses. */
    public void download() {
        Log.i(TAG, "download " + appName + " from " + downloadUrl
                + " to " + filePath + "/" + fileName);
        dismiss();
    }
}
