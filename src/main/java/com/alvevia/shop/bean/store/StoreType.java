/*
 * A store category with a name and an icon; checked is a local selection flag that the app sets,
 * while the other fields are read-only here.
 */
package com.alvevia.shop.bean.store;

import com.alvevia.shop.bean.BaseBean;

//店铺类型
public class StoreType extends BaseBean {

    private int id;
    private String name;
    private String icon;
    /**
     * Not sent as part of the category: false until setChecked is called.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
