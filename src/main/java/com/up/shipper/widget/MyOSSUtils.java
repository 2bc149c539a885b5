/*
 * Uploads local files to an OSS bucket, and turns a content Uri from the media store into a file
 * path. The constructor keeps the application context and builds the OSSClient once. Each
 * ossUpLoad call makes a randomised object key under the "app/" folder and hands the async put
 * result to the caller's callback.
 */
package com.up.shipper.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.up.common.utils.RandomUtils;

public class MyOSSUtils {

    /**
     * Created once in init and reused for every upload.
     */
    private OSSClient ossClient;
    private Context context;
    private String objectKey;

    private void init() {

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        ossClient = new OSSClient(context, "oss-cn-shenzhen.aliyuncs.com", credentialProvider);
    }

    public MyOSSUtils(Context context) {
        // The application context is kept so the client does not hold an Activity; it must be set
        // before init, which passes it to OSSClient.
        this.context = context.getApplicationContext();
        init();
    }

    /**
     * 阿里云上传文件
     *
     * @param uploadFilePath
     */
    public void ossUpLoad(String uploadFilePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> CompletedCallback) {
        // 构造上传请求
        String dbDir = "app/";// bucket下文件夹名
        // Keeps the part after the last "/" and prefixes six random characters;
        // "/sdcard/a/photo.jpg" gives e.g. "Ab3xYz_photo.jpg". A path with no "/" gives index -1 +
        // 1 = 0, so the whole string is used.
        String fileName = RandomUtils.RandomString(6) + "_" + uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
        // Overwritten by every call, so it holds only the most recent upload's key.
        objectKey = dbDir + fileName;// OSS中的对象名

        PutObjectRequest put = new PutObjectRequest("bucketkydi2", objectKey, uploadFilePath);
        // Returns at once; success or failure arrives on CompletedCallback.
        ossClient.asyncPutObject(put, CompletedCallback);
    }


    /**
     * 从系统返回的Conetnt中获取VideoPath
     *
     * @param selectedVideoUri
     * @param contentResolver
     * @return
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.Video.Media.DATA};

        // Asks only for the DATA column, which holds the file path of the media row.
        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null);

        // A null cursor means the resolver could not answer, so the Uri's own path is used
        // instead.
        if (cursor == null) {
            filePath = selectedVideoUri.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            } else {
                // An empty result also falls back to the Uri's path.
                filePath = selectedVideoUri.getPath();
            }
            cursor.close();
        }
        return filePath;
    }


}
