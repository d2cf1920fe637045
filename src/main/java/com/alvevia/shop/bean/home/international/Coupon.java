/*
 * Holds a min_coupon and max_coupon pair as doubles, both 0.0 until set; nothing here checks that
 * min_coupon is at most max_coupon.
 */
package com.alvevia.shop.bean.home.international;

import com.alvevia.shop.bean.BaseBean;

public class Coupon extends BaseBean {

    double min_coupon;
    double max_coupon;

    public double getMin_coupon() {
        return min_coupon;
    }

    public void setMin_coupon(double min_coupon) {
        this.min_coupon = min_coupon;
    }

    public double getMax_coupon() {
        return max_coupon;
    }

    public void setMax_coupon(double max_coupon) {
        this.max_coupon = max_coupon;
    }
}
