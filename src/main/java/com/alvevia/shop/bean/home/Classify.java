/*
 * Describes one top-level category with its id, name, picture and list of second-level children.
 */
package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

//淘宝分类 (cid 为 -1 时是"精选")
public class Classify extends BaseBean {

    /**
     * cid, name and checked have setters, so an entry such as the cid -1 one can be built or
     * marked in code; pic and children have none and stay null on such a hand-built entry.
     */
    private int cid;
    private String name;
    private String pic;
    private List<ClassifyChildren> children;
    /**
     * Selection flag, false until setChecked changes it.
     */
    private boolean checked;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public List<ClassifyChildren> getChildren() {
        return children;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
