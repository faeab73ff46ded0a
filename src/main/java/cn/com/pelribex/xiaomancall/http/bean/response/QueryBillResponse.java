/*
 * Answer of queryBill: the order code and its items, plus saleTypeId and deFrom, which only
 * parsing sets. orderCode and itemList also have setters. deFrom is an int, so it reads 0 when the
 * server leaves it out.
 */
package cn.com.pelribex.xiaomancall.http.bean.response;

import cn.com.pelribex.xiaomancall.bean.ItemCallingBean;

import java.util.List;

public class QueryBillResponse {
    private String orderCode;
    private List<ItemCallingBean> itemList;
    private String saleTypeId;
    private int deFrom;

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

    public String getSaleTypeId() {
        return saleTypeId;
    }

    public int getDeFrom() {
        return deFrom;
    }
}
