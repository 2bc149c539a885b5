/*
 * Makes the offline speech text and model files available as real files. The constructor makes
 * sure the target folder exists, lists the root of assets, and copies each of the two files if
 * needed, keeping the resulting absolute paths for the getters.
 */
package com.cn.cyvarix.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 离线合成的模型文件：从 assets 复制到应用的 files/baiduTTS 目录。
 * assets 中没有的文件不复制，路径照样给出（引擎此时只用在线合成）。
 */
public class OfflineResource {

    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    private static final String TEXT_FILENAME = "bd_etts_text.dat";
    private static final String MODEL_FILENAME = "bd_etts_common_speech_f7_mand_eng_high_am-mix.dat";

    private String textFilename;
    private String modelFilename;

    public OfflineResource(Context context) throws IOException {
        File dir = new File(context.getFilesDir(), SAMPLE_DIR_NAME);
        // Fails only if the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("create dir failed: " + dir);
        }
        AssetManager assets = context.getApplicationContext().getAssets();
        String[] list = assets.list("");
        // A null listing is treated as no assets, so nothing is copied.
        List<String> assetNames = list == null ? Arrays.<String>asList() : Arrays.asList(list);
        textFilename = copyAssetsFile(assets, assetNames, TEXT_FILENAME, dir);
        modelFilename = copyAssetsFile(assets, assetNames, MODEL_FILENAME, dir);
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }

    private String copyAssetsFile(AssetManager assets, List<String> assetNames, String sourceFilename, File dir)
            throws IOException {
        File dest = new File(dir, sourceFilename);
        // Copies only when the target is absent and the asset exists; an existing file is never
        // overwritten.
        if (!dest.exists() && assetNames.contains(sourceFilename)) {
            InputStream is = assets.open(sourceFilename);
            // Data goes to a .tmp file first and is renamed at the end, so an interrupted copy
            // never appears under the final name that the existence check looks at.
            File tmp = new File(dir, sourceFilename + ".tmp");
            try {
                FileOutputStream fos = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    // Both streams are closed in finally blocks, so a failed read or write still
                    // releases them.
                    fos.close();
                }
            } finally {
                is.close();
            }
            if (!tmp.renameTo(dest)) {
                throw new IOException("rename failed: " + dest);
            }
        }
        return dest.getAbsolutePath();
    }
}
