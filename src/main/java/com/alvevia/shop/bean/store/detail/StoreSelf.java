/*
 * A self goods list item: id, name, main picture, a numeric price, and a cash part need_money kept
 * as text.
 */
package com.alvevia.shop.bean.store.detail;

import com.alvevia.shop.bean.BaseBean;

//店铺自营商品
public class StoreSelf extends BaseBean {

    private int id;
    private String name;
    private String main_pic;
    /**
     * A number, unlike need_money beside it, which must be parsed.
     */
    private double price;
    private String need_money;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public double getPrice() {
        return price;
    }

    public String getNeed_money() {
        return need_money;
    }
}
