/*
 * Mutable data holder for one order being confirmed, extending BaseBean: each field is read and
 * written only through its matching getter and setter, with no checks, defaults or derived values.
 * UserInfo and CartInfo are used without imports, so they resolve to classes in this same package.
 */
package com.alvevia.shop.bean.mine.order;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

//确认订单页面
public class ConfirmOrder extends BaseBean {

    String orderKey;
    double total_postage;
    String delivery_type;
    UserInfo userInfo;
    /**
     * Null until setCartInfo runs; the getter returns this same list object, so a caller that
     * changes the returned list changes this bean's contents.
     */
    List<CartInfo> cartInfo;
    double integralRatio;
    /**
     * A primitive flag, so it reads false until it is set.
     */
    boolean useIntegral;
    String mark;

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public double getTotal_postage() {
        return total_postage;
    }

    public void setTotal_postage(double total_postage) {
        this.total_postage = total_postage;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<CartInfo> getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(List<CartInfo> cartInfo) {
        this.cartInfo = cartInfo;
    }

    public double getIntegralRatio() {
        return integralRatio;
    }

    public void setIntegralRatio(double integralRatio) {
        this.integralRatio = integralRatio;
    }

    public boolean isUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(boolean useIntegral) {
        this.useIntegral = useIntegral;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
