/*
 * Style choice with an id and a name fixed at construction, and a selection flag that starts false
 * and is the only mutable field.
 */
package cn.com.pelribex.xiaomancall.bean;

public class StyleInfoBean {
    private int id;
    private String name;
    private boolean alreadySelected;

    public StyleInfoBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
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
