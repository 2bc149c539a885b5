/*
 * Saves a bitmap to the public DCIM directory as a quality-100 JPEG named from the current millis.
 * It then broadcasts a media scan for the file so gallery apps list it, and shows a success toast.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.utils.ResourcesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public class BigPhotoVM extends BaseViewModel {

    public BigPhotoVM(@NonNull Application application) {
        super(application);
    }

    public void saveImage(Bitmap bitmap) {
        Random generator = new Random();
        String n = "down" + System.currentTimeMillis();
        n = "JPEG_" + n;
        String photoName = n + ".jpg";
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());

        boolean doSave = true;
        // If the directory is missing and mkdirs fails, nothing is written and no message is
        // shown.
        if (!path.exists()) {
            doSave = path.mkdirs();
        }

        if (doSave) {
            File file = new File(path, photoName);
            String fileName = file.getAbsolutePath();
            try {
                OutputStream stream;
                stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            galleryAddPic(fileName);

            ToastUtils.showShort(ResourcesUtils.getString(R.string.save_success));
        }
    }

    private void galleryAddPic(String fileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(fileName);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        // The broadcast goes through the static application instance, so no Activity is needed.
        ShipperApplication.application.sendBroadcast(mediaScanIntent);
    }
}
