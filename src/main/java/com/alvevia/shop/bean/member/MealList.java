/*
 * Holds the text of one membership package in a single read-only string.
 */
package com.alvevia.shop.bean.member;

import com.alvevia.shop.bean.BaseBean;

//会员套餐
public class MealList extends BaseBean {

    private String combo;

    public String getCombo() {
        return combo;
    }
}
