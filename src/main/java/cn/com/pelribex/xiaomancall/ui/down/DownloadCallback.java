/*
 * Two callbacks that report a download's outcome: the saved file on success, or a message on
 * failure.
 */
package cn.com.pelribex.xiaomancall.ui.down;

import java.io.File;

/**
 * Result of a DownLoadDialog: the file saved last, or the error message.
 */
public interface DownloadCallback {
    void onSuccess(File file);

    void onFailure(String message);
}
