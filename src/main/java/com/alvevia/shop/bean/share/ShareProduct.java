/*
 * Holds one product offered for sharing: an int id, a name, an image, a double price and the
 * double coin gain.
 */
package com.alvevia.shop.bean.share;

import com.alvevia.shop.bean.BaseBean;

//分享赚铜板商品: share_gain_integral 是分享后可得铜板
public class ShareProduct extends BaseBean {

    private int id;
    private String store_name;
    private String image;
    private double price;
    /**
     * A double, so a missing key reads 0.0, the same value as a product whose share gains nothing.
     */
    private double share_gain_integral;

    public int getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getShare_gain_integral() {
        return share_gain_integral;
    }
}
