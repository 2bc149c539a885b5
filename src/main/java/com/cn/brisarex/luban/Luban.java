package com.cn.brisarex.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩: scales each picture down by a power of two until its long side is under twice
 * MAX_SIDE, and writes it again as a JPEG into the target directory.
 * <pre>
 * List&lt;File&gt; files = Luban.with(context).ignoreBy(100).setTargetDir(dir).load(paths).filter(predicate).get();
 * </pre>
 * get() does the work on the calling thread, so it is called off the main thread.
 */
public class Luban {
    /**
     * Pictures are halved while the long side stays at least this long, e.g. 4000x3000 becomes
     * 2000x1500 and 1920x1080 is kept as it is.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths;
    private final String targetDir;
    private final int ignoreSize;
    private final CompressionPredicate predicate;

    private Luban(Builder builder) {
        context = builder.context;
        paths = builder.paths;
        targetDir = builder.targetDir;
        ignoreSize = builder.ignoreSize;
        predicate = builder.predicate;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * One file per loaded path, in the same order: the compressed copy, or the original file when
     * the predicate rejects the path or the file is not larger than the ignore size.
     *
     * @throws IOException when a picture cannot be read or the copy cannot be written
     */
    private List<File> compressAll() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            File source = new File(path);
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreSize * 1024L) {
                results.add(source);
            } else {
                results.add(compress(source));
            }
        }
        return results;
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not a picture: " + source.getPath());
        }
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source.getPath());
        }
        File target = newTargetFile();
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    private File newTargetFile() throws IOException {
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir.getPath());
        }
        return new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;
        private int ignoreSize = 100;
        private CompressionPredicate predicate;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Files of at most this many KB are not compressed (default 100).
         */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreSize = sizeKb;
            return this;
        }

        /**
         * Directory for the compressed copies; the app's cache directory when not set.
         */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /**
         * Paths the predicate rejects are returned as they are.
         */
        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public List<File> get() throws IOException {
            return new Luban(this).compressAll();
        }
    }
}
