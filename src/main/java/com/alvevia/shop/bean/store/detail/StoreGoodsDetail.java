/*
 * One goods page model shared by gift and self goods, so a reader must pick its getters by kind;
 * the fields of the kind not in use are left unset and read null.
 */
package com.alvevia.shop.bean.store.detail;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

/**
 * A store's goods: gift goods use store_name, image and description; self goods use name,
 * main_pic, desc and pics.
 */
public class StoreGoodsDetail extends BaseBean {

    private String store_name;
    private String image;
    private String description;
    private String name;
    private String main_pic;
    private String desc;
    /**
     * Image addresses for self goods, null if never set.
     */
    private List<String> pics;
    /**
     * A double here, while StoreGift and StoreBoutique keep their price as text.
     */
    private double price;

    public String getStore_name() {
        return store_name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getPics() {
        return pics;
    }

    public double getPrice() {
        return price;
    }
}
