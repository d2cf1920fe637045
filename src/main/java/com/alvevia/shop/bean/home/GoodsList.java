package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

/**
 * A goods row of the Taobao, DTK, PDD or JD lists. Each source fills its own id: item_id (Taobao),
 * goodsId (DTK), goods_id (PDD) or materialUrl (JD).
 */
public class GoodsList extends BaseBean {

    private String item_id;
    private String goodsId;
    private String goods_id;
    private String materialUrl;
    private String title;
    private String mainPic;
    private String actualPrice;
    private String originalPrice;
    private String couponPrice;
    private String integral;
    private String brokerage;

    public String getItem_id() {
        return item_id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getMainPic() {
        return mainPic;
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
}
