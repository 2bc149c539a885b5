package com.cn.brisarex.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.cn.brisarex.base.BaseApplication;

import java.io.File;

/**
 * 文件路径工具类
 */
public class FilePathUtils {

    /**
     * The dot prefix makes the directory hidden. This is evaluated at class load, so
     * BaseApplication must already have an instance.
     */
    private static final String DEFAULT = "." + BaseApplication.getInstance().getPackageName();

    /**
     * 默认文件生成路径
     */
    public static String getDefaultDir(Context context) {
        return createDir(context, getRootDir(context) + File.separator + DEFAULT);
    }


    /**
     * 取得APP在SD卡中的存储主目录
     */

    public static final String getRootDir(Context context) {
        // Uses the shared storage root when it is mounted or not removable. Otherwise uses the
        // app's own external files directory, or its internal files directory when that is unavailable.
        String rootDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? Environment.getExternalStorageDirectory().getPath() : getAppFilesDir(context);
        return rootDir;
    }

    private static String getAppFilesDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        return externalFilesDir != null ? externalFilesDir.getPath() : context.getFilesDir().getPath();
    }

    /**
     * 创建文件夹
     */
    public static String createDir(Context context, String dir) {
        // If creation fails, the root dir is returned, so callers always get a path but not always
        // the requested one.
        return  FileUtils.createOrExistsDir(dir) ? dir : getRootDir(context);
    }


}
