/*
 * Mutable data holder for one entry in an order list, extending BaseBean, made of plain getter and
 * setter pairs with no logic. Prices, fees, times and ids are kept as Strings exactly as supplied,
 * so any sorting or arithmetic needs the caller to parse them first, and a missing value stays
 * null. The three int fields read 0 until set, so a stored 0 cannot be told apart from a value
 * never given.
 */
package com.alvevia.shop.bean.mine.order;

import com.alvevia.shop.bean.BaseBean;

//订单列表实体信息
public class MineOrder extends BaseBean {

    /**
     * These three fields are package-private, unlike the rest, so other classes in this package
     * can read and write them without the accessors.
     */
    String alipay_total_price;
    String integral;
    String out_time;
    private String borkerage;
    private int type;
    private String tb_paid_time;
    private String tk_earning_time;
    private String item_img;
    private String item_title;
    private String pub_share_fee;
    private String total_commission_fee;
    /**
     * Stored as an int rather than a boolean, so any integer passes through unchanged; this class
     * gives no meaning to particular values.
     */
    private int is_brokerage;
    private int tk_status;
    private String trade_id;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getAlipay_total_price() {
        return alipay_total_price;
    }

    public void setAlipay_total_price(String alipay_total_price) {
        this.alipay_total_price = alipay_total_price;
    }

    public String getTb_paid_time() {
        return tb_paid_time;
    }

    public void setTb_paid_time(String tb_paid_time) {
        this.tb_paid_time = tb_paid_time;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getTrade_id() {
        return trade_id;
    }


    public void setTk_status(int tk_status) {
        this.tk_status = tk_status;
    }

    public int getTk_status() {
        return tk_status;
    }

    public void setIs_brokerage(int is_brokerage) {
        this.is_brokerage = is_brokerage;
    }

    public int getIs_brokerage() {
        return is_brokerage;
    }

    public void setTotal_commission_fee(String total_commission_fee) {
        this.total_commission_fee = total_commission_fee;
    }

    public String getTotal_commission_fee() {
        return total_commission_fee;
    }

    public void setPub_share_fee(String pub_share_fee) {
        this.pub_share_fee = pub_share_fee;
    }

    public String getPub_share_fee() {
        return pub_share_fee;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_img(String item_img) {
        this.item_img = item_img;
    }

    public String getItem_img() {
        return item_img;
    }

    public void setTk_earning_time(String tk_earning_time) {
        this.tk_earning_time = tk_earning_time;
    }

    public String getTk_earning_time() {
        return tk_earning_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The accessors keep the field's spelling, so anything that maps them by name must use
     * borkerage as written.
     */
    public void setBorkerage(String borkerage) {
        this.borkerage = borkerage;
    }

    public String getBorkerage() {
        return borkerage;
    }
}
