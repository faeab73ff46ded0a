/*
 * Body of regDev. isXiaoMan is an int, so it is sent as 0 unless set.
 */
package cn.com.pelribex.xiaomancall.http.bean.request;

public class RegDevRequest extends BaseRequest {
    private int isXiaoMan;

    public void setIsXiaoMan(int isXiaoMan) {
        this.isXiaoMan = isXiaoMan;
    }
}
