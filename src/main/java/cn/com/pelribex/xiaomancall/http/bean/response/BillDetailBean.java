/*
 * Holds one bill row: a name, a quantity and two method lists, which getMethod merges into one
 * line. itemType is kept exactly as set and is returned unchanged by getItemType. Every field has
 * a setter, so a row can be built by hand as well as parsed.
 */
package cn.com.pelribex.xiaomancall.http.bean.response;

import java.util.List;

/**
 * One row of the bill panel: a dish (item type 1) or a package sub-dish (item type 2).
 */
public class BillDetailBean implements com.b.a.a.a.ItemType {
    private String name;
    private String quantity;
    private List<String> methodList;
    private List<String> fastfoodMethodList;
    private int itemType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setMethodList(List<String> methodList) {
        this.methodList = methodList;
    }

    public void setFastfoodMethodList(List<String> fastfoodMethodList) {
        this.fastfoodMethodList = fastfoodMethodList;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The methods of both lists joined with "、"; empty when there are none.
     */
    public String getMethod() {
        // One builder is shared by both lists, so the separator also joins the last item of
        // methodList to the first item of fastfoodMethodList. For example, [A, B] and [C] give
        // A、B、C, and null with [C] gives C.
        StringBuilder sb = new StringBuilder();
        appendMethods(sb, methodList);
        appendMethods(sb, fastfoodMethodList);
        return sb.toString();
    }

    private static void appendMethods(StringBuilder sb, List<String> methods) {
        if (methods == null) {
            return;
        }
        for (String method : methods) {
            // The separator test uses the builder's length, not the loop index, so a separator
            // never leads the text, even when the first list is null or empty.
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(method);
        }
    }
}
