package com.alvevia.shop.adapter.home.international;

import com.alvevia.shop.bean.BaseBean;

/**
 * A product category tab of an international shop; its id is sent as shop_cate_id.
 */
public class ShopDetailTab extends BaseBean {

    private int id;
    private String name;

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
}
