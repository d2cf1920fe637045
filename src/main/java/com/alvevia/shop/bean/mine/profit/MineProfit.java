/*
 * Mutable data holder for income and estimate figures, extending BaseBean, with one getter and
 * setter per field and no logic between them. Every value, the pay count included, is a String
 * kept as given, so totals or comparisons need parsing first, and an unset field reads null.
 */
package com.alvevia.shop.bean.mine.profit;

import com.alvevia.shop.bean.BaseBean;

public class MineProfit extends BaseBean {

    String income;
    String last_month_income;
    String last_month_estimate;
    String today_estimate;
    String month_estimate;
    /**
     * A count held as text rather than a number, so a value such as "12" must be parsed before it
     * can be added or compared numerically.
     */
    String today_pay_count;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getLast_month_income() {
        return last_month_income;
    }

    public void setLast_month_income(String last_month_income) {
        this.last_month_income = last_month_income;
    }

    public String getMonth_estimate() {
        return month_estimate;
    }

    public void setMonth_estimate(String month_estimate) {
        this.month_estimate = month_estimate;
    }

    public String getLast_month_estimate() {
        return last_month_estimate;
    }

    public void setLast_month_estimate(String last_month_estimate) {
        this.last_month_estimate = last_month_estimate;
    }

    public String getToday_estimate() {
        return today_estimate;
    }

    public void setToday_estimate(String today_estimate) {
        this.today_estimate = today_estimate;
    }

    public String getToday_pay_count() {
        return today_pay_count;
    }

    public void setToday_pay_count(String today_pay_count) {
        this.today_pay_count = today_pay_count;
    }
}
