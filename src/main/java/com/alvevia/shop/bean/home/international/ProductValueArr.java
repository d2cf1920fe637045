package com.alvevia.shop.bean.home.international;

import com.alvevia.shop.bean.BaseBean;

/**
 * One SKU of a product: suk is its comma-joined attribute values (e.g. "S,Red"), unique its id
 * for orders.
 */
public class ProductValueArr extends BaseBean {

    private String suk;
    private String unique;
    private int stock;
    private String image;
    private String price;

    public String getSuk() {
        return suk;
    }

    public String getUnique() {
        return unique;
    }

    public int getStock() {
        return stock;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }
}
