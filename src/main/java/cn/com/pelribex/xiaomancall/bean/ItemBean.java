/*
 * Plain data holder for one order entry, with an id, order code, sale type, source name and code,
 * modify time and call code.
 */
package cn.com.pelribex.xiaomancall.bean;

import android.text.TextUtils;

public class ItemBean {
    private long bsId;
    private String orderCode;
    /**
     * Stays "1" when never set.
     */
    private String saleTypeId = "1";
    private String deFromName;
    private int deFrom;
    private String modifyTime;
    private String callCode;

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getBsId() {
        return bsId;
    }

    public void setBsId(long bsId) {
        this.bsId = bsId;
    }

    public String getOrderCode() {
        // A non-empty callCode takes precedence. With callCode "A12" and orderCode "1005" the
        // getter returns "A12". With callCode null or empty it returns "1005".
        if (!TextUtils.isEmpty(callCode)){
            return callCode;
        }
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSaleTypeId() {
        return saleTypeId;

    }

    public void setSaleTypeId(String saleTypeId) {
        this.saleTypeId = saleTypeId;
    }

    public String getDeFromName() {
        return deFromName;
    }

    public void setDeFromName(String deFromName) {
        this.deFromName = deFromName;
    }

    public int getDeFrom() {
        return deFrom;
    }

    public void setDeFrom(int deFrom) {
        this.deFrom = deFrom;
    }
}
