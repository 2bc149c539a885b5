package com.cn.brisarex.dowmserveice;

import java.io.File;

/**
 * Progress and result of a file download.
 */
public interface FileDownLoadListener {

    /**
     * current bytes written so far out of total (total is -1 when the server does not send it).
     */
    void onLoading(long current, long total);

    void onFailure();

    void onSuccess(File file);
}
