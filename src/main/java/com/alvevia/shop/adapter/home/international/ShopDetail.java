package com.alvevia.shop.adapter.home.international;

import com.alvevia.shop.bean.BaseBean;

/**
 * An international shop as get_shop_info returns it. lng/lat, name and address go to the map
 * screen; desc_url is the description page.
 */
public class ShopDetail extends BaseBean {

    private String name;
    private String address;
    private String cover_pic;
    private String headimg;
    private String type_name;
    private String official_website;
    private String desc_url;
    private double lng;
    private double lat;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getType_name() {
        return type_name;
    }

    public String getOfficial_website() {
        return official_website;
    }

    public String getDesc_url() {
        return desc_url;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
