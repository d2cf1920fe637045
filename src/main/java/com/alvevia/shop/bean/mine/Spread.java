/*
 * Holds many independent values behind getters and setters: contact and profile strings, several
 * String totals and counts, three double brokerage amounts, an int status and agent strings. No
 * method computes one value from another, so totals such as total, today and totalSettlement stay
 * whatever was last set and are not checked against the double amounts.
 */
package com.alvevia.shop.bean.mine;

import com.alvevia.shop.bean.BaseBean;

public class Spread extends BaseBean {

    private String phone;
    private String add_time;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    private String nickname;
    private String avatar;
    /**
     * A String counterpart to the double brokerage field; the two are stored separately, and
     * setting one never updates the other.
     */
    private String brokerageX;
    private String estimate;
    private String todayEstimate;


    /**
     * Package-private, like spread_count, pay_count and income, so same-package code can reach
     * them without accessors; the rest of the fields are private.
     */
    double brokerage;
    private String agent_level;

    public String getSpread_count() {
        return spread_count;
    }

    public void setSpread_count(String spread_count) {
        this.spread_count = spread_count;
    }

    public String getPay_count() {
        return pay_count;
    }

    public void setPay_count(String pay_count) {
        this.pay_count = pay_count;
    }

    /**
     * Counts kept as Strings, so they read null until set and must be parsed before any
     * arithmetic.
     */
    String spread_count;
    String pay_count;
    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    String income;

    public String getTotalSettlement() {
        return totalSettlement;
    }

    public void setTotalSettlement(String totalSettlement) {
        this.totalSettlement = totalSettlement;
    }

    private String totalSettlement;
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String total;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    private String today;


    public double getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(double brokerage) {
        this.brokerage = brokerage;
    }

    public double getYesterdayBrokerage() {
        return yesterdayBrokerage;
    }

    public void setYesterdayBrokerage(double yesterdayBrokerage) {
        this.yesterdayBrokerage = yesterdayBrokerage;
    }

    public double getMonthBrokerage() {
        return monthBrokerage;
    }

    public void setMonthBrokerage(double monthBrokerage) {
        this.monthBrokerage = monthBrokerage;
    }

    /**
     * Doubles default to 0.0 when unset, while the String amounts default to null, so a missing
     * value looks different depending on the field.
     */
    private double yesterdayBrokerage;
    private double monthBrokerage;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An int code with no constants or checks here, so any int is accepted and an unset status
     * reads as 0.
     */
    private int status;

    public String getBrokerageX() {
        return brokerageX;
    }

    public void setBrokerageX(String brokerageX) {
        this.brokerageX = brokerageX;
    }

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    public String getTodayEstimate() {
        return todayEstimate;
    }

    public void setTodayEstimate(String todayEstimate) {
        this.todayEstimate = todayEstimate;
    }

    public String getAgent_level() {
        return agent_level;
    }

    public void setAgent_level(String agent_level) {
        this.agent_level = agent_level;
    }

    public String getAgent_area() {
        return agent_area;
    }

    public void setAgent_area(String agent_area) {
        this.agent_area = agent_area;
    }

    /**
     * Private and set only through setAgent_area, like agent_level, and null until then.
     */
    private String agent_area;
}
