/*
 * Holds one scrolling-notice entry: its text and the path kept in url, both read-only.
 */
package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

//首页滚动公告: 文字与小程序路径
public class IndexRoll extends BaseBean {

    private String info;
    private String url;

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
