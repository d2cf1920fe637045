/*
 * Models one cart or order line: the cart id and quantity, the chosen spec key, a selection flag
 * and a nested product with its selected attribute. The nested ProductInfoBean and AttrInfoBean
 * declare Serializable on their own, since static nested classes inherit nothing from CartInfo's
 * superclass.
 */
package com.alvevia.shop.bean.mine.order;

import com.alvevia.shop.bean.BaseBean;

import java.io.Serializable;

//购物车/订单商品行: id 为购物车 id
public class CartInfo extends BaseBean {

    private int id;
    private int product_id;
    /**
     * Quantity; setCart_num changes it in place, e.g. from 1 to 3, and nothing here recomputes any
     * price from it.
     */
    private int cart_num;
    /**
     * The SKU key string, in the same role as unique in ProductValueArr, separate from the int
     * product_id.
     */
    private String unique;
    private int has_coupon;
    private ProductInfoBean productInfo;
    /**
     * Selection flag for this line; it takes no part in the price data.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public String getUnique() {
        return unique;
    }

    public int getHas_coupon() {
        return has_coupon;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * delivery_type: "0" either, "1" express only, "2" pickup only. couponUsed is set on the
     * order screens when the user applies the product's coupon.
     */
    public static class ProductInfoBean implements Serializable {

        private int id;
        private String image;
        private String store_name;
        private double price;
        /**
         * price and ot_price are doubles, so a missing key reads 0.0; line totals such as price
         * times cart_num are left to callers and carry floating-point rounding, e.g. 9.9 * 3 gives
         * 29.700000000000003.
         */
        private double ot_price;
        private double need_money;
        /**
         * postage and need_money are raw values; nothing here combines them with the price.
         */
        private double postage;
        private int is_coupon;
        /**
         * A string, so tests compare by value, e.g. "1".equals(delivery_type); a null value
         * matches none of the three cases.
         */
        private String delivery_type;
        private AttrInfoBean attrInfo;
        /**
         * Defaults to false and changes only through setCouponUsed; nothing here adjusts a price
         * when it flips.
         */
        private boolean couponUsed;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getStore_name() {
            return store_name;
        }

        public double getPrice() {
            return price;
        }

        public double getOt_price() {
            return ot_price;
        }

        public double getNeed_money() {
            return need_money;
        }

        public double getPostage() {
            return postage;
        }

        public int getIs_coupon() {
            return is_coupon;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public AttrInfoBean getAttrInfo() {
            return attrInfo;
        }

        public boolean isCouponUsed() {
            return couponUsed;
        }

        public void setCouponUsed(boolean couponUsed) {
            this.couponUsed = couponUsed;
        }

        //所选规格
        public static class AttrInfoBean implements Serializable {

            /**
             * suk uses the comma-joined form of ProductValueArr.suk.
             */
            private String suk;
            /**
             * The spec price as a double, separate from ProductInfoBean.price; which of the two a
             * screen shows is decided by its reader.
             */
            private double price;

            public String getSuk() {
                return suk;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
