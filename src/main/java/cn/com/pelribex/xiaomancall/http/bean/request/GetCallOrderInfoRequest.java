/*
 * Body of getCallOrderInfo: devId plus kdsId, which default Gson omits when it is null.
 */
package cn.com.pelribex.xiaomancall.http.bean.request;

public class GetCallOrderInfoRequest extends BaseRequest {
    private String kdsId;

    public void setKdsId(String kdsId) {
        this.kdsId = kdsId;
    }
}
