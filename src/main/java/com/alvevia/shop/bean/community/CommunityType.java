/*
 * Holds one community category label as an int id and a title, both read-only to other classes.
 */
package com.alvevia.shop.bean.community;

import com.alvevia.shop.bean.BaseBean;

//社区分类标签
public class CommunityType extends BaseBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
