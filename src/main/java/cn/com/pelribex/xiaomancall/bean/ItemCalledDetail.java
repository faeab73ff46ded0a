/*
 * Detail of one called bill: its bsId, its orderCode, the outTime at which it leaves the called
 * list, and its dishes as ItemCallingBean entries.
 */
package cn.com.pelribex.xiaomancall.bean;

import java.util.List;

public class ItemCalledDetail {
    private long bsId;
    /**
     * Time in milliseconds at which the entry leaves the called list.
     */
    private long outTime;
    private String orderCode;
    /**
     * Unlike the lists in CalledData, this field has no initializer, so getItemList returns null
     * until setItemList is called.
     */
    private List<ItemCallingBean> itemList;

    public long getBsId() {
        return bsId;
    }

    public void setBsId(long bsId) {
        this.bsId = bsId;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public List<ItemCallingBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemCallingBean> itemList) {
        this.itemList = itemList;
    }
}
