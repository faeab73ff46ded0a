/*
 * Gson fills the fields by reflection, so a missing code stays 0 and reads as success.
 * ResponseMapper and StringResponseMapper decide success from isSuccess alone.
 */
package cn.com.pelribex.xiaomancall.http.bean.response;

/**
 * The envelope of every ApiService answer: {"code":0,"msg":"...","data":{...}}.
 * code 0 is success; any other code is a failure described by msg. data may be absent.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
