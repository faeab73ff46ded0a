/*
 * Answer of getCallOrderInfo with the make and called lists of ItemBean. Either list is null when
 * the JSON lacks it.
 */
package cn.com.pelribex.xiaomancall.http.bean.response;

import cn.com.pelribex.xiaomancall.bean.ItemBean;

import java.util.List;

public class CallInfoResponse {
    private List<ItemBean> makeList;
    private List<ItemBean> calledList;

    public List<ItemBean> getMakeList() {
        return makeList;
    }

    public List<ItemBean> getCalledList() {
        return calledList;
    }
}
