/*
 * Holds one product's fields as private values behind getters and setters, with no derived values
 * or checks. ProductInfo keeps an instance of it as storeInfo, but the two declare some fields
 * with different types. Here postage is a String and add_time a long, while ProductInfo uses a
 * double for postage and a String for add_time.
 */
package com.alvevia.shop.bean.home.international;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

public class ProductDetail extends BaseBean {

    private int id;
    private String store_name;
    private long add_time;
    private String description;
    private String give_integral;
    private String image;
    private String keyword;
    /**
     * Prices are doubles, so amounts such as 0.1 + 0.2 sum to 0.30000000000000004 rather than
     * exactly 0.3; round before display or comparison.
     */
    private double ot_price;
    private String profit;
    private String postage;
    private double price;
    private List<String> slider_image;
    private int sort;
    private int stock;
    private double vip_price;
    /**
     * Package-private, unlike the other fields, so code in the same package can read or write it
     * without the accessors.
     */
    boolean coupon_got;

    public boolean isUserCollect() {
        return userCollect;
    }

    /**
     * Exposed only through isUserCollect; this class declares no setter, so nothing here changes
     * it from its default of false.
     */
    private boolean userCollect;

    public boolean isCoupon_got() {
        return coupon_got;
    }

    public void setCoupon_got(boolean coupon_got) {
        this.coupon_got = coupon_got;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setGive_integral(String give_integral) {
        this.give_integral = give_integral;
    }

    public String getGive_integral() {
        return give_integral;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public double getOt_price() {
        return ot_price;
    }

    public void setOt_price(double ot_price) {
        this.ot_price = ot_price;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getPostage() {
        return postage;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Stores the caller's list reference as is, and getSlider_image returns that same reference,
     * so changes to the list through either side are visible to both.
     */
    public void setSlider_image(List<String> slider_image) {
        this.slider_image = slider_image;
    }

    public List<String> getSlider_image() {
        return slider_image;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStock() {
        return stock;
    }

    public double getVip_price() {
        return vip_price;
    }

    public void setVip_price(double vip_price) {
        this.vip_price = vip_price;
    }


    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfit() {
        return profit;
    }
}
