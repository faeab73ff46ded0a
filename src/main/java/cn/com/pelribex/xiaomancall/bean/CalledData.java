/*
 * Holds the called-order state kept on the device: the current bsId, plus two lists of called
 * items and their details.
 */
package cn.com.pelribex.xiaomancall.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The locally kept called orders, stored as JSON in AppSettings.
 */
public class CalledData {
    private long currentBsId;
    /**
     * Both lists start empty, so the getters of a new instance never return null unless a setter
     * has stored null.
     */
    private List<ItemBean> calledItems = new ArrayList<>();
    private List<ItemCalledDetail> calledDetailItems = new ArrayList<>();

    public long getCurrentBsId() {
        return currentBsId;
    }

    public void setCurrentBsId(long currentBsId) {
        this.currentBsId = currentBsId;
    }

    public List<ItemBean> getCalledItems() {
        return calledItems;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getCalledItems, and the getters hand out the live lists.
     */
    public void setCalledItems(List<ItemBean> calledItems) {
        this.calledItems = calledItems;
    }

    public List<ItemCalledDetail> getCalledDetailItems() {
        return calledDetailItems;
    }

    public void setCalledDetailItems(List<ItemCalledDetail> calledDetailItems) {
        this.calledDetailItems = calledDetailItems;
    }
}
