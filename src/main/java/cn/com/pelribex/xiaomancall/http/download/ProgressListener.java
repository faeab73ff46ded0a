/*
 * Called after every read with the bytes read so far, the total length, and whether the stream has
 * ended.
 */
package cn.com.pelribex.xiaomancall.http.download;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
