/*
 * Fetches images by URL with OkGo and caches them as files in the app's pictures directory, named
 * by the URL's last path segment with the suffix set to .jpg or .png. downloadImage reads the
 * cached file first and downloads and saves only on a miss. Working values live in instance
 * fields, and changeImageSuffix must run before saveImage since it sets the isPng flag saveImage
 * reads.
 */
package com.up.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.BitmapConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageUtils {
    private Context context = null;
    private Bitmap bitmap = null;
    private String bitName = null;
    private String bitUrl = null;
    /**
     * Set true by gotoRun once the download attempt ends, whatever the outcome.
     */
    private boolean flag = false;
    private boolean isPng = false;
    private String PICTURE_DIR = "Pictures";

    public ImageUtils(Context xcontext) {
        context = xcontext;
    }

    /* 下载图片并保存*/
    public Bitmap downloadImage(String url) {
        if (url == null) return null;
        bitUrl = url;
        // A URL with no path segment yields null here, and changeImageSuffix then throws
        // NullPointerException.
        bitName = Uri.parse(url).getLastPathSegment();
        bitName = changeImageSuffix(bitName);
        Bitmap tmp = getImage(bitName);
        if (tmp == null) {
            flag = false;
            gotoRun();
            while (!flag) {
            }
            // A failed download leaves bitmap null, so nothing is written and null is returned; a
            // download whose save fails is still returned.
            saveImage();
            tmp = bitmap;
        }
        return tmp;
    }

    /* 保存图片 */
    public String saveImage(Bitmap img, String name) {
        bitmap = img;
        // The name's suffix is rewritten, e.g. "a.gif" is saved as JPEG under "a.jpg".
        bitName = changeImageSuffix(name);
        return saveImage();
    }

    /* 读取图片 */
    public Bitmap getImage(String name) {
        Bitmap tmp = null;
        File dir = getDir();
        if(dir != null) {
            File opfile = new File(dir, name);
            if(opfile.exists()) {
                try (FileInputStream iStr = new FileInputStream(opfile)) {
                    // decodeStream gives null for undecodable data and any read error is
                    // swallowed, so null covers a missing directory, a missing file and bad data.
                    tmp = BitmapFactory.decodeStream(iStr);
                }catch(Exception e) {}
            }
        }
        return tmp;
    }

    private String saveImage() {
        String imgPath = null;
        if(bitmap==null || bitName==null) return imgPath;
        File dir = getDir();
        if(dir == null) return imgPath;
        File opfile = new File(dir, bitName);
        // An existing file with this name is kept and its path returned; the new bitmap is not
        // written.
        if(opfile.exists()) return opfile.getPath();
        FileOutputStream oStr = null;
        try {
            oStr = new FileOutputStream(opfile);
            boolean ok;
            if(isPng) {
                // PNG is lossless so its quality argument is ignored; JPEG is written at quality
                // 90.
                ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStr);
            } else {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, oStr);
            }
            oStr.flush();
            oStr.close();
            // Nulled after closing so the finally block does not close it a second time.
            oStr = null;
            if(ok) imgPath = opfile.getPath();
        }catch(Exception e) {
        }finally {
            if(oStr != null) {
                try { oStr.close(); } catch(Exception e) {}
            }
            // Removes a partly written file whenever no path was produced.
            if(imgPath == null) opfile.delete();
        }
        return imgPath;
    }

    private File getDir() {
        File dir;
        if(isExternalStorageWritable()) {
            // getExternalFilesDir can return null, which callers treat as no directory.
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }else {
            dir = new File(context.getFilesDir(), PICTURE_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null;
            }
        }
        return dir;
    }

    /* 判断外部存储是否可写 */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* 下载图片 */
    private void gotoRun() {
        if (bitUrl == null) {
            bitmap = null;
            flag = true;
        } else {
            try {
                GetRequest<Bitmap> request = OkGo.<Bitmap>get(bitUrl).tag(this);
                Call<Bitmap> call = request.converter(new BitmapConvert()).adapt();
                // execute runs the request on the calling thread and blocks until it ends, so this
                // must not run on Android's main thread.
                Response<Bitmap> response = call.execute();
                if (response.isSuccessful()) {
                    bitmap = response.body();
                } else {
                    bitmap = null;
                }
            } catch (Exception e) {
                bitmap = null;
            } finally {
                flag = true;
            }
        }
    }

    /* 替换图片后缀并设置图片格式 */
    private String changeImageSuffix(String bname) {
        String suffix;
        String strName;

        // The suffix test is case-sensitive: "a.png" stays and sets isPng, "a.PNG" and "a.jpeg"
        // become "a.jpg", and "a" becomes "a.jpg".
        int sufPos = bname.lastIndexOf('.');
        if (sufPos != -1) {
            suffix = bname.substring(sufPos);
            if (suffix.equals(".jpg") || suffix.equals(".png")) {
                strName = bname;
                if (suffix.equals(".png")) {
                    isPng = true;
                } else {
                    isPng = false;
                }
            } else {
                strName = bname.substring(0, sufPos) + ".jpg";
                isPng = false;
            }
        } else {
            strName = bname + ".jpg";
            isPng = false;
        }
        return strName;
    }
}
