/*
 * Holds one affiliate order row with every value kept as a string; PDD and JD rows fill different
 * fields.
 */
package com.alvevia.shop.bean.mine.order;

import com.alvevia.shop.bean.BaseBean;

//拼多多/京东订单 (京东用 orderId, skuName, orderTime, estimateCosPrice)
public class PddOrder extends BaseBean {

    /**
     * Each PDD field has a JD counterpart that JD rows fill instead: order_sn/orderId,
     * goods_name/skuName, order_pay_time/orderTime and order_amount/estimateCosPrice; the field
     * not filled stays null.
     */
    private String order_sn;
    private String orderId;
    private String goods_name;
    private String skuName;
    private String goods_thumbnail_url;
    private String order_pay_time;
    private String orderTime;
    private String out_time;
    /**
     * Amounts are strings, so a value such as "12.50" must be parsed before summing; nothing here
     * converts them.
     */
    private String order_amount;
    private String estimateCosPrice;
    private String integral;
    /**
     * order_status and status are separate strings with no link between them in this class.
     */
    private String order_status;
    private String status;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public String getOrder_pay_time() {
        return order_pay_time;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOut_time() {
        return out_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getEstimateCosPrice() {
        return estimateCosPrice;
    }

    public String getIntegral() {
        return integral;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getStatus() {
        return status;
    }
}
