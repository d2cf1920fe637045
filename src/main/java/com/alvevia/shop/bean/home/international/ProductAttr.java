/*
 * Holds one attribute's values; the getter returns the array itself, not a copy, so changing its
 * elements changes this object.
 */
package com.alvevia.shop.bean.home.international;

import com.alvevia.shop.bean.BaseBean;

//商品规格: 规格值列表
public class ProductAttr extends BaseBean {

    private String[] attr_values;

    public String[] getAttr_values() {
        return attr_values;
    }
}
