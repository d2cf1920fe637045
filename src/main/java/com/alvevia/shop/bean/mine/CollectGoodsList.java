/*
 * Holds one row of the user's collected goods, carrying two field sets, with type deciding which
 * set a reader uses, plus a selection flag.
 */
package com.alvevia.shop.bean.mine;

import com.alvevia.shop.bean.BaseBean;

/**
 * A collected goods row. type 4 is a self-run product (item_id, store_name, image, price,
 * ot_price); other types are platform goods (goodsId, title, mainPic, actualPrice, ...).
 */
public class CollectGoodsList extends BaseBean {

    private String id;
    /**
     * Readers branch on this value; the field set not chosen stays unset, reading null for strings
     * and 0.0 for doubles.
     */
    private int type;
    private String item_id;
    private String goodsId;
    private String store_name;
    private String image;
    /**
     * Prices here are doubles, unlike the string prices of GoodsDetail, so a missing price reads
     * as 0.0 and cannot be told apart from a real zero.
     */
    private double price;
    private double ot_price;
    private String title;
    private String mainPic;
    private double actualPrice;
    private double originalPrice;
    private double couponPrice;
    /**
     * integral and brokerage stay strings while the prices beside them are doubles, so they must
     * be parsed before arithmetic.
     */
    private String integral;
    private String brokerage;
    /**
     * Selection flag and the only field with a setter, so each row can be ticked while its goods
     * data stays read-only.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getOt_price() {
        return ot_price;
    }

    public String getTitle() {
        return title;
    }

    public String getMainPic() {
        return mainPic;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public String getIntegral() {
        return integral;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
