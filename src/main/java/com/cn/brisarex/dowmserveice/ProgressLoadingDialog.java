/*
 * Modal dialog showing the app name, a percentage bar and a status line for a download, driven by
 * FileDownLoadUtil through uploadProgress, downFail and downSuccess. Views are looked up in
 * findAllView from onInit; until then the latest percent and message are kept in fields and
 * applied when the views are found. The single positive button is hidden while progress runs and
 * reused either to retry after a failure or to resend the success broadcast.
 */
package com.cn.brisarex.dowmserveice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.cn.brisarex.R;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.utils.Utils;

public class ProgressLoadingDialog extends BaseDialog {
    private TextView tvName, tvProgress, tvMessage, btnPositive;
    private ProgressBar pb;
    private View line;
    private String textMsg;//显示内容
    private int percent;

    public ProgressLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onInit() {
        super.onInit();
        textMsg = getContext().getResources().getString(R.string.downloading);
        setCanceledOnTouchOutside(false);
        // Every key is consumed, so the back key never dismisses the dialog; releasing back calls
        // Utils.exit instead.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Utils.exit(getContext());
                }
                return true;
            }
        });
        findAllView();
    }

    private void findAllView() {
        tvName = findViewById(R.id.tv_name);
        tvProgress = findViewById(R.id.tv_progress);
        pb = findViewById(R.id.pb);
        tvMessage = findViewById(R.id.tv_message);
        line = findViewById(R.id.line);
        btnPositive = findViewById(R.id.btn_positive);
        pb.setMax(100);
        // Applies the percent and message stored by calls that arrived before the views existed.
        pb.setProgress(percent);
        tvMessage.setText(textMsg);
        tvName.setText(AppUtils.getAppName() + getContext().getResources().getString(R.string.down_update));
    }

    public void uploadProgress(int percent) {
        textMsg = getContext().getResources().getString(R.string.downloading);
        this.percent = percent;
        if (pb != null) {
            pb.setProgress(percent);
        }

        if (tvProgress != null) {
            tvProgress.setText(percent + "%");
        }
        if (tvMessage != null) {
            tvMessage.setText(textMsg);
        }
        // Hides the button and divider again once progress resumes, for example after the retry
        // button started a new download.
        if (btnPositive != null && btnPositive.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.GONE);
            btnPositive.setVisibility(View.GONE);
        }
    }

    public void downFail(final FileDownLoadUtil fileDownLoadUtil) {
        textMsg = getContext().getResources().getString(R.string.down_fail);
        // The button and divider are only changed once the views exist; textMsg is still saved so
        // findAllView can show it later.
        if (btnPositive != null && line != null) {
            line.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(getContext().getResources().getString(R.string.down_again));
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries with the last url and path; FileDownLoadUtil ignores this while a
                    // download is still running.
                    fileDownLoadUtil.reDownloadFile();

                }
            });
        }
        if (tvMessage != null) {
            tvMessage.setText(textMsg);
        }

    }

    public void downSuccess(final FileDownLoadUtil fileDownLoadUtil) {
        textMsg = getContext().getResources().getString(R.string.down_success);
        line.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText(getContext().getResources().getString(R.string.to_install));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the success broadcast to DownLoadBroad with the downloaded url and path.
                fileDownLoadUtil.initIntent();
            }
        });
        if (tvMessage != null) {
            tvMessage.setText(textMsg);
        }
    }
}
