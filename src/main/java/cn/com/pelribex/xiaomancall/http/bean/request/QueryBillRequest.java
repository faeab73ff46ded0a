/*
 * Body of queryBill. bsId is a primitive, so an unset id is sent as 0 rather than left out.
 */
package cn.com.pelribex.xiaomancall.http.bean.request;

public class QueryBillRequest extends BaseRequest {
    private long bsId;
    private String kdsId;

    public void setBsId(long bsId) {
        this.bsId = bsId;
    }

    public void setKdsId(String kdsId) {
        this.kdsId = kdsId;
    }
}
