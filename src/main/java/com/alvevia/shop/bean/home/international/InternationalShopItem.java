/*
 * Holds one brand-shop list entry: its int id, name and cover picture, all read-only to other
 * classes.
 */
package com.alvevia.shop.bean.home.international;

import com.alvevia.shop.bean.BaseBean;

//品牌店铺列表项: id 打开店铺详情
public class InternationalShopItem extends BaseBean {

    private int id;
    private String name;
    private String cover_pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover_pic() {
        return cover_pic;
    }
}
