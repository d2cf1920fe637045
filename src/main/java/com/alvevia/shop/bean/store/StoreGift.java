/*
 * A store gift's detail page data with its name, cover image, slider images, stock and
 * description; both price fields stay strings, so any sum of coins and cash must parse them first.
 */
package com.alvevia.shop.bean.store;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

//店铺礼品: price 铜板 + need_money 现金
public class StoreGift extends BaseBean {

    private int id;
    private String store_name;
    private String store_image;
    /**
     * Addresses of the slider images, one per entry; null if never set.
     */
    private List<String> slider_image;
    private String price;
    private String need_money;
    /**
     * A plain int count, 0 when not set.
     */
    private int stock;
    private String description;

    public int getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_image() {
        return store_image;
    }

    public List<String> getSlider_image() {
        return slider_image;
    }

    public String getPrice() {
        return price;
    }

    public String getNeed_money() {
        return need_money;
    }

    public int getStock() {
        return stock;
    }

    public String getDescription() {
        return description;
    }
}
