/*
 * Holds one shipping address split into recipient name, phone, region levels and street detail.
 */
package com.alvevia.shop.bean.mine.address;

import com.alvevia.shop.bean.BaseBean;

//收货地址: id 为 0 表示没有地址, is_default 为 1 表示默认地址
public class Address extends BaseBean {

    private int id;
    private String real_name;
    private String phone;
    /**
     * The region is split into four strings from province down to town, each returned as stored;
     * any may be null, so code that joins them into one line must guard each part.
     */
    private String province;
    private String city;
    private String district;
    private String town;
    private String detail;
    /**
     * An int flag rather than a boolean, so callers compare it with 1.
     */
    private int is_default;

    public int getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getDetail() {
        return detail;
    }

    public int getIs_default() {
        return is_default;
    }
}
