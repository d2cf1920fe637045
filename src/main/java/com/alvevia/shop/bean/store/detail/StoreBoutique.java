/*
 * A boutique or gift item in a store's list; id names this entry and product_id the coin product,
 * and the two numbers are not interchangeable.
 */
package com.alvevia.shop.bean.store.detail;

import com.alvevia.shop.bean.BaseBean;

//店铺精品/礼品: product_id 是对应的铜板商品
public class StoreBoutique extends BaseBean {

    private int id;
    private int product_id;
    private String store_name;
    private String image;
    /**
     * Kept as raw text and shown as given.
     */
    private String suk;
    /**
     * Both amounts stay text, as in StoreGift; parse them before any arithmetic.
     */
    private String price;
    private String need_money;

    public int getId() {
        return id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getImage() {
        return image;
    }

    public String getSuk() {
        return suk;
    }

    public String getPrice() {
        return price;
    }

    public String getNeed_money() {
        return need_money;
    }
}
