/*
 * Answer of queryKdsInfo. kdsInfoList is null when the server sends none.
 */
package cn.com.pelribex.xiaomancall.http.bean.response;

import java.util.List;

public class QueryKdsInfoResponse {
    private List<KdsInfoBean> kdsInfoList;

    public List<KdsInfoBean> getKdsInfoList() {
        return kdsInfoList;
    }
}
