/*
 * Shows a bottom-anchored, dialog-like activity for taking a photo or picking gallery images, then
 * crops, compresses or passes them through as the launch extras say. Results go out on RxBus under
 * the caller's resultCode: compression posts the first output path and then an ImgSelectResult
 * holding all paths, while pass-through posts the raw camera path or the picked list. Camera
 * output goes to a pre-created file whose URIs live in fields saved across recreation, so
 * onActivityResult can still find it; a crop writes to a second file that is then compressed.
 * Temporary files are deleted on cancel or after compression returns a different path.
 */
package com.cn.brisarex.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.brisarex.R;
import com.cn.brisarex.base.LoadingActivity;
import com.cn.brisarex.luban.CompressionPredicate;
import com.cn.brisarex.luban.Luban;
import com.cn.brisarex.utils.CameraPhotoUtils;
import com.cn.brisarex.utils.FilePathUtils;
import com.cn.brisarex.utils.PermissionTipsUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * *图片获取类（dialog对话框）
 */
public class  ImageGetDialog extends LoadingActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult for the camera, the gallery picker and the crop
     * screen.
     */
    public static final int CAMERA_RESULT_CODE = 21101;
    public static final int PHOTO_RESULT_CODE = 21102;
    public static final int CROP_RESULT_CODE = 21103;
    /**
     * Intent extra keys; KEY is set by every launcher, the others fall back to defaults in
     * onCreate.
     */
    private static final String KEY = "RESULT_CODE";
    private static final String IMG_SELECT_NUM = "IMG_SELECT_NUM";
    private static final String WAY_KEY = "WAY_KEY";
    private static final String TYPE_KEY = "TYPE_KEY";
    /**
     * The running compression job; compress disposes any previous one before starting a new one.
     */
    Disposable disposable;
    /**
     * outImgUri is handed to the camera app (a FileProvider content URI on API 24+), while
     * realOutImgUri is always the file URI whose getPath gives the filesystem path used for
     * reading and deleting.
     */
    private Uri outImgUri, realOutImgUri;
    /**
     * File URI the crop screen writes into; its path is compressed on success and deleted on
     * cancel.
     */
    private Uri cropUri;
    private int getImgWay = GetImgWay.TYPE_ALL;
    private int imgDisposeType = ImgDisposeType.IMG_DISPOSE_COMPRESS;
    /**
     * Tag under which every result is posted on RxBus.
     */
    private String resultCode;
    /**
     * Polling subscription from readyCompress; disposed once the file has data or the time runs
     * out.
     */
    private Disposable timeDis;
    /**
     * Number of images passed to the gallery picker.
     */
    private int selectNum = 1;

    /**
     * Starts with the defaults: both options shown, compression, one image.
     */
    public static void toImageGetDialog(String resultCode) {
        Intent intent = new Intent(Utils.getApp(), ImageGetDialog.class);
        intent.putExtra(KEY, resultCode);
        ActivityUtils.startActivity(intent);
    }

    public static void toImageGetDialog(String resultCode, int selectNum) {
        Intent intent = new Intent(Utils.getApp(), ImageGetDialog.class);
        intent.putExtra(KEY, resultCode);
        intent.putExtra(IMG_SELECT_NUM, selectNum);
        ActivityUtils.startActivity(intent);
    }

    /**
     * way takes a GetImgWay value and type an ImgDisposeType value; selectNum stays 1.
     */
    public static void toImageGetDialog(String resultCode, int way, int type) {
        Intent intent = new Intent(Utils.getApp(), ImageGetDialog.class);
        intent.putExtra(KEY, resultCode);
        intent.putExtra(WAY_KEY, way);
        intent.putExtra(TYPE_KEY, type);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width, content height, anchored to the bottom and closed by a tap outside, so the
        // activity looks like a dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);
        setContentView(getLayoutId());
        findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
        findViewById(R.id.item_popupwindows_Photo).setOnClickListener(this);
        findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
        resultCode = getIntent().getStringExtra(KEY);
        // getExtras() is non-null because each toImageGetDialog launcher puts at least KEY;
        // missing keys fall back to the defaults given here.
        getImgWay = getIntent().getExtras().getInt(WAY_KEY, GetImgWay.TYPE_ALL);
        imgDisposeType = getIntent().getExtras().getInt(TYPE_KEY, ImgDisposeType.IMG_DISPOSE_COMPRESS);
        selectNum = getIntent().getExtras().getInt(IMG_SELECT_NUM, 1);
        // Restores the output URIs if the activity was recreated while the camera or crop screen
        // was open, so the result can still be located.
        if (savedInstanceState != null) {
            outImgUri = savedInstanceState.getParcelable("outImgUri");
            realOutImgUri = savedInstanceState.getParcelable("realOutImgUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
        }
        // TYPE_ALL keeps both buttons; each of the other two hides the option that does not apply.
        if (getImgWay == GetImgWay.TYPE_CAMERA) {
            findViewById(R.id.item_popupwindows_Photo).setVisibility(View.GONE);
        } else if (getImgWay == GetImgWay.TYPE_PHOTO) {
            findViewById(R.id.item_popupwindows_camera).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outImgUri", outImgUri);
        outState.putParcelable("realOutImgUri", realOutImgUri);
        outState.putParcelable("cropUri", cropUri);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setNavBarVisibility(getWindow(), false);
    }

    /**
     * Creates the camera output file and both URIs; returns false, with the activity already
     * finishing, if the file cannot be made.
     */
    private boolean createOutUri() {
        File file = createFile();
        if (file != null) {
            realOutImgUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= 24) {
                outImgUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
            } else {
                outImgUri = realOutImgUri;
            }
            return true;
        }
        return false;
    }

    private boolean createCropUri() {
        File file = createFile();
        if (file != null) {
            // A plain file URI is used here on every API level, unlike the camera output.
            cropUri = Uri.fromFile(file);
            return true;
        }
        return false;
    }

    private File createFile() {
        // The time and the random 0 to 999 are added as numbers before the suffix is joined, e.g.
        // 1000 ms plus 532 gives "1532.jpeg".
        String fileName = System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpeg";
        String filePath = FilePathUtils.getDefaultDir(this) + File.separator + fileName;
        // Replaces any file with the same name; on failure it shows a toast, finishes the activity
        // and returns null, so callers must stop.
        if (!FileUtils.createFileByDeleteOldFile(filePath)) {
            Toast.makeText(this, getResources().getString(R.string.permission_not_use), Toast.LENGTH_SHORT).show();
            finish();
            return null;
        }

        return new File(filePath);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cameraphotos;
    }


    @Override
    public void onActivityResult(int rqCode, int rlCode, Intent data) {
        super.onActivityResult(rqCode, rlCode, data);
        // Camera cancelled or failed: delete the file created for it.
        if (rqCode == CAMERA_RESULT_CODE) {
            if (rlCode == Activity.RESULT_OK) {
                disposeOfCamera();
            } else {
                FileUtils.delete(realOutImgUri.getPath());
            }
        } else if (rqCode == PHOTO_RESULT_CODE) {
            if (rlCode == Activity.RESULT_OK) {
                disposeOfPhoto(data);
            }
        } else if (rqCode == CROP_RESULT_CODE) {
            if (rlCode == Activity.RESULT_OK) {
                // A successful crop always goes on to compression.
                compressOfCamera(cropUri.getPath());
            } else {
                FileUtils.delete(cropUri.getPath());
            }
        }
    }

    /**
     * Crop sends the camera file to the crop screen, compress compresses it, and any other type
     * posts its raw path as a String and closes.
     */
    private void disposeOfCamera() {
        if (imgDisposeType == ImgDisposeType.IMG_DISPOSE_CROP) {
            toCrop(realOutImgUri.getPath(), outImgUri);
        } else if (imgDisposeType == ImgDisposeType.IMG_DISPOSE_COMPRESS) {
            compressOfCamera(realOutImgUri.getPath());
        } else {
            RxBus.getDefault().post(resultCode, realOutImgUri.getPath());
            finish();
        }
    }

    private void disposeOfPhoto(Intent data) {
        // The picker returns paths under this extra; a result without it, or with an empty list,
        // leaves the dialog open with nothing posted.
        if (data.getExtras()!=null&&data.getExtras().get("com.up.photos.select.result") != null) {
            ArrayList<String> strings = data.getExtras().getStringArrayList("com.up.photos.select.result");
            if (strings.size() > 0) {
                // Crop uses only the first picked image; on API 24+ it is wrapped in a
                // FileProvider URI like the camera file.
                if (imgDisposeType == ImgDisposeType.IMG_DISPOSE_CROP) {
                    String imgPath = strings.get(0);
                    Uri uri = Build.VERSION.SDK_INT >= 24 ?
                            FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(imgPath))
                            : Uri.fromFile(new File(imgPath));
                    toCrop(imgPath, uri);
                } else if (imgDisposeType == ImgDisposeType.IMG_DISPOSE_COMPRESS) {
                    // Compression takes every picked path.
                    compress(strings);
                } else {
                    // Posts the whole ArrayList of paths unchanged.
                    RxBus.getDefault().post(resultCode, strings);
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_popupwindows_cancel) {//取消
            finish();
        } else if (id == R.id.item_popupwindows_camera) {//相机
            toCamera();
        } else if (id == R.id.item_popupwindows_Photo) {//相册
            // Passes selectNum to the picker and expects its result under PHOTO_RESULT_CODE.
            PhotoSelectActivity.toPhotoSelectActivity(this, selectNum, PHOTO_RESULT_CODE);
        }
    }

    /**
     * imgDisposeType处理
     */
    public static class ImgDisposeType {
        /**
         * Chooses what happens after an image is obtained: compress (the default), pass the path
         * through unchanged, or crop and then compress.
         */
        public static final int IMG_DISPOSE_COMPRESS = 1;
        public static final int IMG_DISPOSE_DEFAULT = 2;
        public static final int IMG_DISPOSE_CROP = 3;

        /**
         * Source-retention IntDef, kept only so lint can check ints wherever the annotation is
         * applied.
         */
        @IntDef({
                IMG_DISPOSE_COMPRESS,
                IMG_DISPOSE_DEFAULT,
                IMG_DISPOSE_CROP
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {

        }
    }

    /**
     * 选择图片方式
     */
    public static class GetImgWay {
        /**
         * Chooses which buttons are shown: both, camera only or gallery only.
         */
        public static final int TYPE_ALL = 1;
        public static final int TYPE_CAMERA = 2;
        public static final int TYPE_PHOTO = 3;

        @IntDef({
                TYPE_ALL,
                TYPE_CAMERA,
                TYPE_PHOTO
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Way {

        }
    }

    /**
     * Posted on RxBus after compression, carrying every output path.
     */
    public static class ImgSelectResult {

        private List<String> allPaths;

        /**
         * Keeps the given list itself, so later changes to it show through.
         */
        public ImgSelectResult(List<String> allPaths) {
            this.allPaths = allPaths;
        }

        public ImgSelectResult(String path) {
            this.allPaths = new ArrayList<>();
            allPaths.add(path);
        }

        /**
         * Never returns null: a null list yields a new empty list, which is not stored.
         */
        public List<String> getAllPaths() {
            return allPaths == null ? new ArrayList<>() : allPaths;
        }

        public void setAllPaths(List<String> allPaths) {
            this.allPaths = allPaths;
        }
    }

    /**
     * Polls once a second, up to 15 ticks numbered 0 to 14, for the file at path to gain data. The
     * first nonzero length starts compression; if tick 14, about 15 seconds in, still finds it
     * empty, a toast is shown and loading closed while the dialog stays open. RxLife ends the
     * polling with the activity's lifecycle.
     */
    private void readyCompress(final String path) {

        timeDis = Observable.interval(1, TimeUnit.SECONDS).take(15).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.<Long>as(ImageGetDialog.this))
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   if (FileUtils.getLength(path) != 0 || aLong >= 14) {
                                       if (FileUtils.getLength(path) != 0) {
                                           compressOfCamera(path);
                                       } else {
                                           ToastUtils.showLong("图片找不到啦");
                                           closeLoading();
                                       }
                                       // Stops the remaining ticks so compression is started only
                                       // once.
                                       if (timeDis != null) {
                                           timeDis.dispose();
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // A polling error only hides the loading view.
                        closeLoading();
                    }
                });
    }


    /**
     * Shows loading, then defers to polling while the file is still empty; readyCompress calls
     * back here once it has data, so the second pass goes straight to compress.
     */
    private void compressOfCamera(String path) {
        showLoading();
        if (FileUtils.getLength(path) == 0) {
            readyCompress(path);
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(path);
        compress(paths);
    }

    private void compress(final List<String> paths) {
        showLoading();
        // Only one compression runs at a time; a new call drops the previous job and its result.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Flowable.just(paths)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<String>>() {
                    @Override
                    public List<String> apply(List<String> list) throws Exception {
                        List<File> files = Luban.with(ImageGetDialog.this)
                                .ignoreBy(1)
                                .setTargetDir(FilePathUtils.getDefaultDir(ImageGetDialog.this))
                                .load(paths)
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        // The predicate answers false for empty paths and for
                                        // names ending in .gif in any letter case.
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                }).get();
                        List<String> pathList = new ArrayList<>();
                        for (int i = 0; i < files.size(); i++) {
                            pathList.add(files.get(i).getPath());
                        }
                        return pathList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<List<String>>asOnMain(this))
                .subscribe(new Consumer<List<String>>() {
                               @Override
                               public void accept(List<String> list) throws Exception {
                                   // Two posts under the same tag: the first output path as a
                                   // String, then all outputs as ImgSelectResult.
                                   RxBus.getDefault().post(resultCode, list.get(0));
                                   RxBus.getDefault().post(resultCode, new ImgSelectResult(list));
                                   // Deletes the crop and camera temporaries unless one of them is
                                   // itself the first output path, e.g. when compression returned
                                   // that same path.
                                   if (cropUri != null && !cropUri.getPath().equals(list.get(0))) {
                                       FileUtils.delete(cropUri.getPath());
                                   }
                                   if (realOutImgUri != null && !realOutImgUri.getPath().equals(list.get(0))) {
                                       FileUtils.delete(realOutImgUri.getPath());
                                   }
                                   disposable.dispose();
                                   closeLoading();
                                   finish();
                               }
                           }

                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the dialog stays open and temporary files are kept.
                        closeLoading();
                        ToastUtils.showShort(getResources().getString(R.string.compress_error));
                    }
                });
    }

    private void toCamera() {
        // Both camera and storage permission groups are requested; denial shows an explanation
        // dialog instead of opening the camera.
        PermissionUtils.permission("CAMERA", "STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        toCameraOfThis();
                    }

                    @Override
                    public void onDenied() {
                        PermissionTipsUtils.showDialog(ImageGetDialog.this,
                                PermissionTipsUtils.transformText("CAMERA","STORAGE"),null);
                    }
                }).request();
    }

    /**
     * Prepares the crop output file, then sizes the crop from the image bounds and opens the crop
     * screen with the given input URI, using one size for both width and height.
     */
    private void toCrop(String path, Uri uri) {

        if (!createCropUri()) {
            return;
        }
        // For a square image the size is its side minus 20, or 800 if that is not positive;
        // otherwise it is the shorter side. E.g. 1080x1080 gives 1060, 3000x4000 gives 3000, and
        // an undecodable file (both sides -1) gives 800.
        int[] ints = getImgMinOfWH(path);
        int crop;
        if (ints[0] == 0) {
            crop = ints[1] - 20 > 0 ? ints[1] - 20 : 800;
        } else {
            crop = ints[1];
        }
        CameraPhotoUtils.toCrop(this, uri, cropUri, crop, crop, true, CROP_RESULT_CODE);
    }

    /**
     * Reads only the bounds, without decoding pixels. Returns {0, side} for a square and {1,
     * shorter side} otherwise; on a decode failure both sides are -1 and count as square.
     */
    private int[] getImgMinOfWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        options.inJustDecodeBounds = false;
        if (height == width) {
            return new int[]{0, width};
        }
        return new int[]{1, Math.min(width, height)};
    }

    /**
     * Opens the camera only if the output file could be created; otherwise the activity is already
     * finishing.
     */
    private void toCameraOfThis() {
        if (createOutUri()) {
            CameraPhotoUtils.toCamera(this, outImgUri, CAMERA_RESULT_CODE);
        }
    }


    /**
     * onCreate overwrites both fields from the intent extras, so values set before it are lost.
     */
    public void setImgDisposeType(int imgDisposeType) {
        this.imgDisposeType = imgDisposeType;
    }

    public void setImgGetWay(int way) {
        getImgWay = way;
    }
}
