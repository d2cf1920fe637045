/*
 * Carries the full detail of one goods item from any platform, with almost every value kept as a
 * string.
 */
package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

/**
 * Goods detail of any platform. imgs and detailPics are each one string of comma-separated image
 * URLs; is_collect is true when the user has collected the goods.
 */
public class GoodsDetail extends BaseBean {

    /**
     * goodsId, goods_id and item_id are separate fields with no fallback between them; each getter
     * returns null when its own key was not filled.
     */
    private String goodsId;
    private String goods_id;
    private String item_id;
    private String title;
    private String mainPic;
    private String imgs;
    private String detailPics;
    /**
     * Prices are strings, so a value such as "19.90" must be parsed before any arithmetic, and a
     * missing price reads as null rather than 0.
     */
    private String actualPrice;
    private String originalPrice;
    private String couponPrice;
    private String integral;
    private String brokerage;
    private String share_url;
    /**
     * The only field with a setter: setIs_collect changes the flag in place, while every other
     * field stays read-only to other classes.
     */
    private boolean is_collect;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getImgs() {
        return imgs;
    }

    public String getDetailPics() {
        return detailPics;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getIntegral() {
        return integral;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getShare_url() {
        return share_url;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }
}
