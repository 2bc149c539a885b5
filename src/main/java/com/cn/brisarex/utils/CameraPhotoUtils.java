/*
 * Builds and launches system intents to take a photo, pick an image from the shared image
 * collection, or crop an image. Each action comes in a Fragment form and an Activity form, and the
 * result reaches that caller's onActivityResult under the given request code. The short crop
 * overloads fill in a 200 by 200 output and pass it to the two full toCrop methods, which both get
 * their intent from initCripIntent. Camera and crop results are written to a Uri the caller
 * supplies, so the caller must create that Uri beforehand and read the image from it afterwards.
 */
package com.cn.brisarex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/**
 * Description ：<APP调用相机>
 */

public class CameraPhotoUtils {

    /**
     * 拍照
     *
     * @param fragment    接收回调的fragment
     * @param outUri      拍照后的图片地址
     * @param requestCode 请求码，用于回调判断
     */
    public static void toCamera(Fragment fragment, Uri outUri, int requestCode) {
        // Because the image is written to outUri through EXTRA_OUTPUT, the caller reads the
        // picture from outUri once onActivityResult reports success instead of looking for it in
        // the returned data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same intent as the Fragment version, but the result is delivered to the Activity.
     */
    public static void toCamera(Activity activity, Uri outUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        activity.startActivityForResult(intent, requestCode);
    }

    //启动相册
    public static void toPhoto(Fragment fragment, int requestCode) {
        // On success the Uri of the chosen image comes back as the data of the result Intent.
        Intent intent = new Intent(Intent.ACTION_PICK);  // 从外部挑选文件
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Activity counterpart of the picker, with the same intent.
     */
    public static void toPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);  // 从外部挑选文件
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param inputUri    原图片地址
     * @param outputUri   剪切后的图片地址
     * @param requestCode 请求码，用于回调判断
     */
    public static void toCrop(Fragment fragment, Uri inputUri, Uri outputUri, int requestCode) {
        // Defaults to a 200 x 200 output with a free-form selection box.
        toCrop(fragment, inputUri, outputUri, 200, 200, false, requestCode);
    }

    /**
     * Passing true for spectRatio fixes the selection to the 200:200 ratio, which gives a square
     * crop.
     */
    public static void toCrop(Fragment fragment, Uri inputUri, Uri outputUri, boolean spectRatio, int requestCode) {
        toCrop(fragment, inputUri, outputUri, 200, 200, spectRatio, requestCode);
    }

    /**
     * @param fromFile 原图片地址
     * @param outUri   剪切后的图片地址
     * @param code     请求码，用于回调判断
     */
    public static void toCrop(Activity activity, Uri fromFile, Uri outUri, int code) {
        // Activity counterpart: a 200 x 200 output with no fixed aspect ratio.
        toCrop(activity, fromFile, outUri, 200, 200, false, code);
    }

    /**
     * Passing true for withWH locks the selection to the 200:200 ratio.
     */
    public static void toCrop(Activity activity, Uri fromFile, Uri outUri, boolean withWH, int code) {
        toCrop(activity, fromFile, outUri, 200, 200, withWH, code);
    }

    /**
     * Every Fragment crop overload ends here, so a change to the crop extras only needs to be made
     * in initCripIntent.
     */
    public static void toCrop(Fragment fragment, Uri input, Uri output, int width, int height, boolean spectRatio, int requestCode) {
        Intent intent = initCripIntent(input, output, width, height, spectRatio);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Every Activity crop overload ends here.
     */
    public static void toCrop(Activity activity, Uri fromFile, Uri output, int width, int height, boolean withWH, int code) {
        Intent intent = initCripIntent(fromFile, output, width, height, withWH);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 构建裁剪图片的Intent
     */
    private static Intent initCripIntent(Uri fromFile, Uri output, int width, int height, boolean withWH) {
        // The crop app reads its settings from the string extras below, and both full toCrop
        // methods rely on this builder for them.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //授予URI读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", true);
        // When withWH is true, the selection ratio is width:height, so 200 and 200 give a square.
        // When it is false the selection is free, but the output is still sized to width x height
        // by outputX and outputY.
        if (withWH) {
            //输出X方向的比例
            intent.putExtra("aspectX", width);
            //输出Y方向的比例
            intent.putExtra("aspectY", height);
        }
        //输出X方向的像素
        intent.putExtra("outputX", width);
        //输出Y方向的像素
        intent.putExtra("outputY", height);
        // Together with scaleUpIfNeeded, this asks the crop app to stretch a selection smaller
        // than outputX x outputY to full size rather than pad it with black borders.
        intent.putExtra("scale", true);  //去黑边
        intent.putExtra("scaleUpIfNeeded", true);  //去黑边
        // The bitmap is not returned inside the result Intent; the cropped image is written to
        // output instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);//裁剪图片存放Uri
        // Data and type must be set in one call, because setType alone clears the data and setData
        // alone clears the type.
        intent.setDataAndType(fromFile, "image/*");//原图地址
        intent.putExtra("noFaceDetection", true); // no face detection
        // Passes the enum's name, JPEG, as the requested file format.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

}
