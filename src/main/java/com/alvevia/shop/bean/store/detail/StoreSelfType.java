/*
 * A category of self goods, read-only: an id and the name shown for it.
 */
package com.alvevia.shop.bean.store.detail;

import com.alvevia.shop.bean.BaseBean;

//店铺自营商品分类
public class StoreSelfType extends BaseBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
