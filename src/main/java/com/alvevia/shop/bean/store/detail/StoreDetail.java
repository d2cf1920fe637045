/*
 * A store's detail page data: identity and type name, address and distance, opening hours, coin
 * rate, photos, description, phone, map position and licence image. All fields are read-only
 * except is_collect, whose setter lets the collected state change locally without reloading the
 * rest.
 */
package com.alvevia.shop.bean.store.detail;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

//店铺详情: is_collect 为 1 表示已收藏
public class StoreDetail extends BaseBean {

    /**
     * A String here, while StoreData carries the store id as an int.
     */
    private String id;
    private String name;
    private String type_name;
    private String average_consume;
    private String address;
    private String distance;
    private String business_hours;
    /**
     * A double rate, read the same way as StoreData's coin_rate.
     */
    private double coin_rate;
    private String cover_pic;
    private List<String> pics;
    private String desc;
    private String phone;
    /**
     * lng and lat are doubles and default to 0.0 when not set.
     */
    private double lng;
    private double lat;
    private String business_license_pic;
    /**
     * An int flag, not a boolean: compare it with 1 rather than testing it for truth.
     */
    private int is_collect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getAverage_consume() {
        return average_consume;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public double getCoin_rate() {
        return coin_rate;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getBusiness_license_pic() {
        return business_license_pic;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
