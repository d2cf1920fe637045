/*
 * A row of a store list, read through getters; checked is the only field the class lets the app
 * change, so a list screen can mark rows as chosen without touching the rest.
 */
package com.alvevia.shop.bean.store;

import com.alvevia.shop.bean.BaseBean;

/**
 * An offline store row: id (sid in the collected list) opens the store; coin_rate is the share of
 * spending returned in coins.
 */
public class StoreData extends BaseBean {

    private int id;
    /**
     * An int like id, so when the data leaves it out it reads 0; the screen opening a store must
     * take whichever of the two its list fills.
     */
    private int sid;
    private String name;
    private String cover_pic;
    private String address;
    /**
     * distance and average_consume stay text and are shown as given; no unit or number is parsed
     * here.
     */
    private String distance;
    private String average_consume;
    private String type;
    private double coin_rate;
    private boolean checked;

    public int getId() {
        return id;
    }

    public int getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getAverage_consume() {
        return average_consume;
    }

    public String getType() {
        return type;
    }

    public double getCoin_rate() {
        return coin_rate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
