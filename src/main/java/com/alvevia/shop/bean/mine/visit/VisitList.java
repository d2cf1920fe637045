/*
 * Holds one browsing-history row: its own string id, the goods id and a nested GoodsJson carrying
 * the goods fields.
 */
package com.alvevia.shop.bean.mine.visit;

import com.alvevia.shop.bean.BaseBean;

//浏览记录: goods_json 是浏览时的商品
public class VisitList extends BaseBean {

    private String id;
    private String goodsId;
    private GoodsJson goods_json;
    /**
     * Selection flag with a setter, the only mutable state in this class; the rest is read-only.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public GoodsJson getGoods_json() {
        return goods_json;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * GoodsJson is a static nested class that, unlike its outer class, extends no base class.
     */
    public static class GoodsJson {

        private String title;
        private String mainPic;
        /**
         * Prices mix types: actualPrice and originalPrice are doubles that read 0.0 when absent,
         * while couponPrice is a string, so a coupon of "5" must be parsed before it is subtracted
         * from 25.0 to give 20.0.
         */
        private double actualPrice;
        private double originalPrice;
        private String couponPrice;
        private String integral;
        private String brokerage;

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
}
