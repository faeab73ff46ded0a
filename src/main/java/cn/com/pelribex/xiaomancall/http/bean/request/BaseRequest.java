/*
 * devId is read from AppSettings when the request is constructed, so a request built before the id
 * changes sends the old id.
 */
package cn.com.pelribex.xiaomancall.http.bean.request;

import cn.com.pelribex.xiaomancall.util.AppSettings;

/**
 * Every request body carries the device id: {"devId":"..."}.
 */
public class BaseRequest {
    private String devId;

    public BaseRequest() {
        devId = AppSettings.getDevId();
    }
}
