package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

/**
 * A banner: its image is banner or pic (by endpoint); action picks what a tap opens and params
 * carries the goods id, product id, URL or mini-program path for it.
 */
public class IndexBanner extends BaseBean {

    private String banner;
    private String pic;
    private String action;
    private String params;

    public String getBanner() {
        return banner;
    }

    public String getPic() {
        return pic;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }
}
