/*
 * Holds one income record: its title, a double amount and the time as a string, all read-only.
 */
package com.alvevia.shop.bean.mine.profit;

import com.alvevia.shop.bean.BaseBean;

//收益明细
public class MineProfitDetail extends BaseBean {

    private String title;
    private double number;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public double getNumber() {
        return number;
    }

    public String getAdd_time() {
        return add_time;
    }
}
