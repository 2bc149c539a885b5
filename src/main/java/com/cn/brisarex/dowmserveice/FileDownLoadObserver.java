/*
 * Receives a download's response body from an RxJava stream and writes it to the file at the given
 * path, reporting byte progress, success or failure to a FileDownLoadListener. onSubscribe keeps
 * the Disposable, and saveFile, called from onNext, disposes it once the copy ends either way. A
 * failure to create the target file is routed through onError, which also disposes and notifies
 * the listener.
 */
package com.cn.brisarex.dowmserveice;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileDownLoadObserver implements Observer<ResponseBody> {
    protected Disposable disposable;
    private String path;
    private FileDownLoadListener downLoadListener;
    public FileDownLoadObserver(String path, FileDownLoadListener downLoadListener) {
        this.path = path;
        this.downLoadListener = downLoadListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(ResponseBody body) {
        // Copy errors are handled inside saveFile itself, so what reaches this catch comes from
        // closing the streams; it is printed and not passed to onError.
        try {
            saveFile(body, path);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onError(Throwable e) {
        disposable.dispose();
        if (downLoadListener != null)
            downLoadListener.onFailure();
    }

    @Override
    public void onComplete() {

    }

    public void saveFile(ResponseBody body, String path) throws Exception {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // Copies in 300 KiB chunks; currentLength is the running byte total passed to onLoading
        // together with body.contentLength(), which is -1 when the length is unknown.
        byte[] fileReader = new byte[300 * 1024];
        //读取进度
        long currentLength = 0;
        int read;
        try {
            File file = new File(path);
            // Deletes any existing file at path and creates an empty one; if that fails the copy
            // never starts and the listener gets onFailure through onError.
            if (!FileUtils.createFileByDeleteOldFile(path)) {
                onError(new FileNotFoundException());
                return;
            }
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            while (true) {
                read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                currentLength += read;
                if (downLoadListener != null) {
                    downLoadListener.onLoading(currentLength, body.contentLength());
                }
            }
            if (downLoadListener != null) {
                downLoadListener.onSuccess(file);
            }
            disposable.dispose();
        } catch (Exception e) {
            if (downLoadListener != null) {
                downLoadListener.onFailure();
            }
            disposable.dispose();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            // Cleared after any outcome, so a later onError from the stream reaches no listener
            // and the outcome is reported only once.
            this.downLoadListener = null;
        }
    }
}
