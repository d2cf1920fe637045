/*
 * Holds one store gift with its id, names, two images, its coin price and its stock, all
 * read-only.
 */
package com.alvevia.shop.bean.mine.gift;

import com.alvevia.shop.bean.BaseBean;

//店铺礼品: price 是兑换所需铜板
public class GiftData extends BaseBean {

    private int id;
    private String store_name;
    private String image;
    private String store_image;
    private double price;
    /**
     * An int that reads as 0 when the key is absent, the same value as an empty stock.
     */
    private int stock;

    public int getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getImage() {
        return image;
    }

    public String getStore_image() {
        return store_image;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }
}
