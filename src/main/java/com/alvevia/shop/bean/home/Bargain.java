/*
 * Holds the image of one bargain or flash-sale goods item in a single read-only string.
 */
package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

//砍价/秒杀商品
public class Bargain extends BaseBean {

    private String image;

    public String getImage() {
        return image;
    }
}
