/*
 * Holds one lottery entry's title, time and cost, where cost is a string that must be parsed
 * before arithmetic.
 */
package com.alvevia.shop.bean.mine.sign;

import com.alvevia.shop.bean.BaseBean;

//抽奖参与记录: 消耗的铜板
public class LuckDraw extends BaseBean {

    private String title;
    private String add_time;
    private String cost;

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCost() {
        return cost;
    }
}
