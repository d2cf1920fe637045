/*
 * Describes one brand-shop category with an int id, a name and an icon.
 */
package com.alvevia.shop.bean.home.international;

import com.alvevia.shop.bean.BaseBean;

//品牌店铺分类
public class InternationalShopType extends BaseBean {

    private int id;
    private String name;
    private String icon;
    /**
     * Selection flag; together with the id and name setters it lets code create or mark an entry
     * locally, while icon has no setter and stays null on such an entry.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
