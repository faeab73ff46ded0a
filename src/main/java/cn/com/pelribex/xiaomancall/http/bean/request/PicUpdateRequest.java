/*
 * Body of getPicUpdate. It adds nothing, so Gson sends only devId.
 */
package cn.com.pelribex.xiaomancall.http.bean.request;

public class PicUpdateRequest extends BaseRequest {
}
