/*
 * Payload of a push naming a kdsId, the scIds it concerns, and in callBsId the bill to call or the
 * list to refresh.
 */
package cn.com.pelribex.xiaomancall.bean;

import java.util.ArrayList;

public class PushDataBean {
    private String kdsId;
    /**
     * Boxed, so it can be null; unboxing a null throws NullPointerException.
     */
    private Boolean callAndFinish;
    private ArrayList<Long> scIds;
    /**
     * -1 refreshes the called list, -2 only the lists, any other value is the bill to call.
     */
    private long callBsId;

    public String getKdsId() {
        return kdsId;
    }

    public Boolean getCallAndFinish() {
        return callAndFinish;
    }

    public ArrayList<Long> getScIds() {
        return scIds;
    }

    public long getCallBsId() {
        return callBsId;
    }
}
