/*
 * Body of callAndFinish and finishCallOrder. Gson writes bsId as a JSON string or a number,
 * depending on which object was set.
 */
package cn.com.pelribex.xiaomancall.http.bean.request;

public class CallAndFinishRequest extends BaseRequest {
    /**
     * The scanned code (a String) or the bill id (a Long), sent as it is.
     */
    private Object bsId;
    private String kdsId;

    public void setBsId(Object bsId) {
        this.bsId = bsId;
    }

    public void setKdsId(String kdsId) {
        this.kdsId = kdsId;
    }
}
