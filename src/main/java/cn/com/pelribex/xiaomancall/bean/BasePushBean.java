/*
 * Envelope for a pushed message, with pushAction as a string and data typed by the caller's T; it
 * has getters only.
 */
package cn.com.pelribex.xiaomancall.bean;

/**
 * A message pushed over the WebSocket: {"pushAction":"refresh","data":{...}}.
 */
public class BasePushBean<T> {
    private String pushAction;
    private T data;

    public String getPushAction() {
        return pushAction;
    }

    public T getData() {
        return data;
    }
}
