/*
 * Maps a failed request to a Chinese message for the user. Connection and unknown-host failures
 * share one text and timeouts get another. HTTP errors show their status code, and anything else
 * shows its own message or a generic fallback.
 */
package cn.com.pelribex.xiaomancall.http;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class HttpErrorHelper {

    public static String getErrorMessage(Throwable e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络或服务器地址";
        }
        if (e instanceof SocketTimeoutException) {
            return "连接超时，请稍后重试";
        }
        if (e instanceof HttpException) {
            return "服务器错误：" + ((HttpException) e).code();
        }
        return TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage();
    }
}
