/*
 * Holds the available coin amount as a double and the claimed coupons as one raw string, both
 * read-only.
 */
package com.alvevia.shop.bean.mine.order;

import com.alvevia.shop.bean.BaseBean;

//确认订单中的用户信息: 可用铜板与已领优惠券
public class UserInfo extends BaseBean {

    private double integral;
    private String coupons;

    public double getIntegral() {
        return integral;
    }

    public String getCoupons() {
        return coupons;
    }
}
