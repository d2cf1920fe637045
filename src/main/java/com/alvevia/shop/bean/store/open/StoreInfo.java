/*
 * A mutable form model: every field has a getter and a setter, so a screen can fill the draft step
 * by step and save it whole. The full constructor takes every field in declaration order and the
 * empty one leaves them all unset. _id is a boxed Long, so a draft that was never stored can hold
 * null.
 */
package com.alvevia.shop.bean.store.open;

import com.alvevia.shop.bean.BaseBean;

/**
 * The store-application draft kept in the local database (GreenDAO entity, table STORE_INFO).
 * storePic is the comma-joined list of uploaded store photos; faceImg and logoImg the uploaded
 * face and logo images.
 */
public class StoreInfo extends BaseBean {

    /**
     * Row key; null means no row yet, and GreenDAO writes the new key back here on insert.
     */
    private Long _id;
    private String storeName;
    /**
     * storeType and storeTypeName are separate fields; nothing here keeps them in step, so a
     * change to one needs the other set too.
     */
    private int storeType;
    private String storeTypeName;
    private String address;
    private String addressDetail;
    private String notice;
    private String consumption;
    private String openTime;
    /**
     * Kept as text, like consumption and openTime; nothing here checks its format.
     */
    private String zk;
    private String faceImg;
    private String logoImg;
    /**
     * Read back by splitting on commas and written by joining with them, so each element must stay
     * a single address.
     */
    private String storePic;

    /**
     * Sets all thirteen fields in one call; the arguments follow field order, so adding a column
     * means changing this signature too.
     */
    public StoreInfo(Long _id, String storeName, int storeType, String storeTypeName, String address, String addressDetail, String notice, String consumption, String openTime, String zk, String faceImg, String logoImg, String storePic) {
        this._id = _id;
        this.storeName = storeName;
        this.storeType = storeType;
        this.storeTypeName = storeTypeName;
        this.address = address;
        this.addressDetail = addressDetail;
        this.notice = notice;
        this.consumption = consumption;
        this.openTime = openTime;
        this.zk = zk;
        this.faceImg = faceImg;
        this.logoImg = logoImg;
        this.storePic = storePic;
    }

    /**
     * Leaves every reference field null and storeType at 0, ready to be filled through the
     * setters.
     */
    public StoreInfo() {
    }

    public Long get_id() {
        return _id;
    }

    /**
     * A non-null key here makes a later save target that existing row instead of adding one.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getStoreTypeName() {
        return storeTypeName;
    }

    public void setStoreTypeName(String storeTypeName) {
        this.storeTypeName = storeTypeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getZk() {
        return zk;
    }

    public void setZk(String zk) {
        this.zk = zk;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getStorePic() {
        return storePic;
    }

    public void setStorePic(String storePic) {
        this.storePic = storePic;
    }
}
