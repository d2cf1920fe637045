/*
 * Pairs a boxed Long _id with a url string; both fields are private and reachable only through the
 * accessors.
 */
package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

public class SearchList extends BaseBean {
    /**
     * Boxed, so it can be null; the no-argument constructor leaves both it and url null.
     */
    private Long _id;
    private String url;

    public SearchList(Long id, String url) {
        _id = id;
        this.url = url;
    }

    public SearchList() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
