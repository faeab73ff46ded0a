/*
 * Dish entry of a bill, read through getters only. A package nests its sub-dishes as further
 * ItemCallingBean entries in pkgList, so the structure can be walked recursively.
 */
package cn.com.pelribex.xiaomancall.bean;

import java.util.List;

/**
 * A dish of a bill; pkgList holds the sub-dishes of a package.
 */
public class ItemCallingBean {
    /**
     * Boxed, so it is null when unset; quantity is likewise text rather than a number.
     */
    private Long scId;
    private String name;
    private String quantity;
    private List<String> methodList;
    private List<String> fastfoodMethodList;
    private List<ItemCallingBean> pkgList;

    public Long getScId() {
        return scId;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public List<String> getMethodList() {
        return methodList;
    }

    public List<String> getFastfoodMethodList() {
        return fastfoodMethodList;
    }

    public List<ItemCallingBean> getPkgList() {
        return pkgList;
    }
}
