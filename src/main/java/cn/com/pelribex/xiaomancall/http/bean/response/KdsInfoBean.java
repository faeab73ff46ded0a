/*
 * One entry of kdsInfoList from queryKdsInfo. id, code and name come only from the JSON.
 * alreadySelected alone has a setter, so it can change after parsing. id is a boxed Long and may
 * be null.
 */
package cn.com.pelribex.xiaomancall.http.bean.response;

public class KdsInfoBean {
    private Long id;
    private String code;
    private String name;
    private boolean alreadySelected;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isAlreadySelected() {
        return alreadySelected;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        this.alreadySelected = alreadySelected;
    }
}
