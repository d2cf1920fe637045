/*
 * Holds one self-run or coin-shop order with its prices, times, delivery type, a status title and
 * its cart lines. The nested StatusBean, CartInfoBean, ProductInfoBean and AttrInfoBean are
 * separate types from the same-named classes nested in CartInfo and share no code with them.
 */
package com.alvevia.shop.bean.mine.order;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

//自营/铜板订单列表项
public class SelfOrder extends BaseBean {

    private int id;
    private String order_id;
    private double pay_price;
    private double total_price;
    /**
     * integral is a double here while gain_integral is a string, so the two need different
     * handling before they are compared or added.
     */
    private double integral;
    private String gain_integral;
    private int total_num;
    /**
     * add_time and _add_time are separate fields, and nothing in this class derives one from the
     * other.
     */
    private String add_time;
    private String _add_time;
    private String _pay_time;
    private String delivery_type;
    /**
     * Getters for the underscore fields keep the underscore in their names: get_add_time,
     * get_pay_time and get_status.
     */
    private StatusBean _status;
    /**
     * Null when not filled, so code must check it before iterating.
     */
    private List<CartInfoBean> cartInfo;

    public int getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public double getPay_price() {
        return pay_price;
    }

    public double getTotal_price() {
        return total_price;
    }

    public double getIntegral() {
        return integral;
    }

    public String getGain_integral() {
        return gain_integral;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String get_add_time() {
        return _add_time;
    }

    public String get_pay_time() {
        return _pay_time;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public StatusBean get_status() {
        return _status;
    }

    public List<CartInfoBean> getCartInfo() {
        return cartInfo;
    }

    public static class StatusBean {

        /**
         * The status is held only as display text; no status code sits beside it.
         */
        private String _title;

        public String get_title() {
            return _title;
        }
    }

    public static class CartInfoBean {

        /**
         * This line's quantity; the order's total_num is not derived from these values in this
         * class.
         */
        private int cart_num;
        private ProductInfoBean productInfo;

        public int getCart_num() {
            return cart_num;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public static class ProductInfoBean {

            private int id;
            private String store_name;
            private String image;
            /**
             * Only ot_price is kept per product here; there is no price field as in CartInfo's
             * ProductInfoBean.
             */
            private double ot_price;
            private AttrInfoBean attrInfo;

            public int getId() {
                return id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getImage() {
                return image;
            }

            public double getOt_price() {
                return ot_price;
            }

            public AttrInfoBean getAttrInfo() {
                return attrInfo;
            }

            public static class AttrInfoBean {

                private String suk;

                public String getSuk() {
                    return suk;
                }
            }
        }
    }
}
