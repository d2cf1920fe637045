/*
 * Holds a search keyword and the title of the page it belongs to, both read-only.
 */
package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

//按关键词查商品: 关键词与页面标题
public class KeyBean extends BaseBean {

    private String key;
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
