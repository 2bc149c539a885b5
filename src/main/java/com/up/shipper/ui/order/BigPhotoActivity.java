/*
 * Shows one image full screen, loaded from the "url" intent extra, and offers to save it to the
 * device after a long press and a confirm dialog. onCreate wires the back button, builds the
 * dialog whose positive button calls download, and loads the image with Glide. download asks
 * getPath for a target folder and names the file after the URL's last path segment. If that file
 * already exists it is reused; otherwise OkGo fetches the bitmap and writes it as JPEG. In both
 * cases the media scanner is asked to index the file.
 */
package com.up.shipper.ui.order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

public class BigPhotoActivity extends ShipperFragmentActivity {

    private ImageView imageView;
    private AlertDialog alertDialog;
    /**
     * Read once in onCreate; both the Glide load and the dialog's save action use this same value.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);

        imageView = findViewById(R.id.IV) ;

        ImageView backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        url = getIntent().getStringExtra("url");

        // Built once and shown again on every long press; the negative button has an empty
        // handler, so it only dismisses the dialog.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage("是否保存图片？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        download(url);
                    }
                }).create();

        // Only the memory cache is skipped, so Glide's disk cache still applies to this load.
        GlideApp.with(imageView).load(url)
                .skipMemoryCache(true) //不缓存到内存
                .into(imageView);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                alertDialog.show();
                // Returning true consumes the long press, so it is not also handled as a plain
                // click.
                return true;
            }
        });
    }

    private void download(String url){

        showToast("正在为您保存图片");

        // The file name comes straight from the URL, so saving the same URL twice maps to the same
        // file and the exists() check below catches it.
        String filename = Uri.parse(url).getLastPathSegment();
        String path = getPath();

        // A null path means getPath could not find or create a folder, so nothing is downloaded.
        if(path == null) {

            showToast( "图片保存失败");
        }
        else {

            final File img = new File(path, filename);

            // Only the name is checked, not the content, so any file already at this path counts
            // as the saved image.
            if(img.exists()){// 图片已存在

                showToast("图片已保存至"+img.getPath());

                //扫描指定文件，刷新多媒体
                MediaScannerConnection.scanFile( this, new String[]{img.getPath()},
                        null, null);
            }
            else{

                // Tagging with the activity lets OkGo match this request by that tag.
                OkGo.<Bitmap>get(url).tag(this).execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {

                        Bitmap bitmap = response.body();
                        try {
                            FileOutputStream ostream = new FileOutputStream(img);
                            try {
                                // Always re-encodes as JPEG at quality 100, whatever format the
                                // server sent.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                            } finally {
                                // Closing in finally releases the stream even when compress
                                // throws.
                                ostream.close();
                            }

                            //扫描指定文件，刷新多媒体
                            MediaScannerConnection.scanFile(BigPhotoActivity.this, new String[]{img.getPath()},
                                    null, null);
                            showToast("图片已保存至"+img.getPath());
                        } catch (Exception e) {

                            // Removes a partly written file, so a later save is not answered from
                            // it by the exists() check.
                            img.delete();
                            showToast("图片保存失败");
                        }
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);

                        showToast("图片保存失败");
                    }
                });
            }
        }
    }

    /**
     * Returns an existing directory path, creating it if needed, or null when no folder is
     * available.
     */
    private String getPath(){

        String path;

        // Internal storage is used only when external storage is both not mounted and removable;
        // every other state goes to the external branches.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable()) {

            // 内置存储
            path = getFilesDir().getPath() + "/photo";
        }
        else {
            // From API 23, write access is a runtime permission, so it is only checked here, never
            // requested.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    // 已获得写权限
                    path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).getPath();//相册
                } else {
                    // 被禁止的权限
                    File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // getExternalFilesDir can return null, and that null flows back to download as
                    // a failure.
                    path = dir == null ? null : dir.getPath();
                }
            }
            else {
                // 应用专属外部存储，不使用DCIM
                File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                path = dir == null ? null : dir.getPath();
            }
        }
        if (path == null)
            return null;
        File file = new File(path);
        if (!file.exists()) {

            // If the folder cannot be created, null is returned and the save fails.
            if(!file.mkdirs())
                return null;
        }
        return file.getPath();
    }
}
