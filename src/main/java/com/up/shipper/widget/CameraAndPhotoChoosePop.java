package com.up.shipper.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cn.brisarex.utils.CameraPhotoUtils;
import com.up.shipper.R;

import java.io.File;

/**
 * Bottom popup to take a photo or pick one from the gallery; the picture is then cropped square
 * and handed to the listener as a file Uri. The activity forwards its onActivityResult and
 * onRequestPermissionsResult here (reOnActivityResult, reOnRequestPermissionsResult).
 */
public class CameraAndPhotoChoosePop extends PopupWindow implements View.OnClickListener {

    public interface CorpResulttListener {
        void onCorpResultSucceed(Uri uri);
    }

    private static final int CAMERA_REQUEST_CODE = 31101;
    private static final int PHOTO_REQUEST_CODE = 31102;
    private static final int CROP_REQUEST_CODE = 31103;
    private static final int CAMERA_PERMISSION_CODE = 31104;

    private final Activity activity;
    private CorpResulttListener listener;
    /**
     * The camera writes through cameraUri (a FileProvider Uri from Android 7); the crop writes
     * to the file of cropUri.
     */
    private Uri cameraUri;
    private Uri cropUri;

    public CameraAndPhotoChoosePop(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.camera_and_photo_choose_pop, null);
        view.findViewById(R.id.popCamera).setOnClickListener(this);
        view.findViewById(R.id.popPhoto).setOnClickListener(this);
        view.findViewById(R.id.popCancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(CorpResulttListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.popCamera) {
            // The camera needs its permission first; the answer comes back through
            // reOnRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                toCamera();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
            }
        } else if (id == R.id.popPhoto) {
            CameraPhotoUtils.toPhoto(activity, PHOTO_REQUEST_CODE);
        }
    }

    public void reOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toCamera();
        }
    }

    public void reOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            toCrop(cameraUri);
        } else if (requestCode == PHOTO_REQUEST_CODE) {
            if (data != null && data.getData() != null) {
                toCrop(data.getData());
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            if (listener != null) {
                listener.onCorpResultSucceed(cropUri);
            }
        }
    }

    private File newFile(String prefix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private void toCamera() {
        File file = newFile("camera_");
        if (Build.VERSION.SDK_INT >= 24) {
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        } else {
            cameraUri = Uri.fromFile(file);
        }
        CameraPhotoUtils.toCamera(activity, cameraUri, CAMERA_REQUEST_CODE);
    }

    private void toCrop(Uri input) {
        cropUri = Uri.fromFile(newFile("crop_"));
        CameraPhotoUtils.toCrop(activity, input, cropUri, 300, 300, true, CROP_REQUEST_CODE);
    }
}
