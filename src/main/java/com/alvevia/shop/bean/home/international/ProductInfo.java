/*
 * Holds the fields of one product view: its own price, stock, image and text fields, a Coupon, a
 * postage flag, a nested ProductDetail as storeInfo, and the productAttr and productValueArr
 * lists. Every method only reads or writes a single field, so nothing keeps these parts consistent
 * with each other; for instance, price here and storeInfo's price are separate values set
 * independently. Fields are a mix of private and package-private, so same-package code may bypass
 * the accessors for the package-private ones.
 */
package com.alvevia.shop.bean.home.international;

import com.alvevia.shop.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ProductInfo extends BaseBean {

    String priceName;

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    /**
     * Stored as a double; a value never set reads as 0.0, which cannot be told apart from a real
     * zero.
     */
    double need_money;

    public double getNeed_money() {
        return need_money;
    }

    public void setNeed_money(double need_money) {
        this.need_money = need_money;
    }

    /**
     * An int rather than a boolean, so callers must agree on which numbers count as true; it
     * defaults to 0.
     */
    int is_postage;

    public int getIs_postage() {
        return is_postage;
    }

    public void setIs_postage(int is_postage) {
        this.is_postage = is_postage;
    }

    /**
     * Null until setCoupon is called, so a caller chaining getCoupon().getMin_coupon() must check
     * for null first.
     */
    Coupon coupon;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    boolean coupon_got;
    private boolean userCollect;
    /**
     * A String here, whereas ProductDetail stores add_time as a long, so copying between the two
     * needs a conversion.
     */
    private String add_time;

    public boolean isCoupon_got() {
        return coupon_got;
    }

    public void setCoupon_got(boolean coupon_got) {
        this.coupon_got = coupon_got;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private int id;


    String description_url;

    public String getDescription_url() {
        return description_url;
    }

    public void setDescription_url(String description_url) {
        this.description_url = description_url;
    }

    private String store_name;


    private String description;

    private String give_integral;

    private String image;

    private String keyword;

    private double ot_price;

    private String profit;

    /**
     * A double here but a String in ProductDetail; this postage and storeInfo's postage are
     * separate values.
     */
    private double postage;

    private double price;

    private List<String> slider_image;

    private int sort;

    private int stock;

    private double vip_price;

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_name() {
        return store_name;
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

    public boolean isUserCollect() {
        return userCollect;
    }

    public double getPrice() {
        return price;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public void setUserCollect(boolean userCollect) {
        this.userCollect = userCollect;
    }

    public void setPrice(double price) {
        this.price = price;
    }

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

    /**
     * Returns the stored list itself, not a copy, and the setter keeps the caller's reference, so
     * both sides share one ArrayList; it is null until set.
     */
    public ArrayList<ProductAttr> getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(ArrayList<ProductAttr> productAttr) {
        this.productAttr = productAttr;
    }

    public ProductDetail getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(ProductDetail storeInfo) {
        this.storeInfo = storeInfo;
    }

    ArrayList<ProductAttr> productAttr;

    public ArrayList<ProductValueArr> getProductValueArr() {
        return productValueArr;
    }

    public void setProductValueArr(ArrayList<ProductValueArr> productValueArr) {
        this.productValueArr = productValueArr;
    }

    ArrayList<ProductValueArr> productValueArr;
    /**
     * Null until setStoreInfo is called; it is a separate object from this one, so updating a
     * field here does not change the matching field inside storeInfo.
     */
    ProductDetail storeInfo;


}
