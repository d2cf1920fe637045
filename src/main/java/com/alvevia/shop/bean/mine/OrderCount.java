/*
 * Holds three String fields, wait, over and lapse, with accessors. Being Serializable with no
 * declared serialVersionUID, renaming or adding fields changes its computed UID.
 */
package com.alvevia.shop.bean.mine;

import java.io.Serializable;

public class OrderCount implements Serializable {

    /**
     * Each is a String, null until set, so numeric use needs parsing.
     */
    String wait;

    public String getWait() {
        return wait;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getLapse() {
        return lapse;
    }

    public void setLapse(String lapse) {
        this.lapse = lapse;
    }

    String over;
    String lapse;
}
