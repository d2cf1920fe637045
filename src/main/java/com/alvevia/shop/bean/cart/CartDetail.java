/*
 * Holds one order as the server returns it: buyer contact and address, counts and money amounts,
 * timestamps, payment and delivery type, a status object and the order's cart lines. Gson fills
 * the fields by name, and the class exposes only getters, so the values are read-only once parsed.
 */
package com.alvevia.shop.bean.cart;

import com.alvevia.shop.bean.BaseBean;
import com.alvevia.shop.bean.mine.order.CartInfo;

import java.io.Serializable;
import java.util.List;

//订单详情
public class CartDetail extends BaseBean {

    /**
     * Field names must match the JSON keys exactly, since no field here carries a SerializedName.
     * Renaming one silently leaves it at its default (0, 0.0 or null).
     */
    private int id;
    private String order_id;
    private String real_name;
    private String user_phone;
    private String user_address;
    private int total_num;
    private double total_price;
    private double pay_price;
    private double total_postage;
    private double postage;
    private double coupon_price;
    private double deduction_price;
    private double integral;
    private String add_time;
    /**
     * add_time and _add_time are separate keys, as are pay_time and _pay_time; get_add_time and
     * get_pay_time read the underscore ones.
     */
    private String _add_time;
    private String pay_time;
    private String _pay_time;
    private String pay_type;
    private String delivery_type;
    /**
     * StatusBean is Serializable on its own, because it does not extend BaseBean; this lets an
     * order that carries a status go into an Intent extra.
     */
    private StatusBean _status;
    /**
     * Null when the response has no cartInfo key, so callers that iterate it must check it first.
     */
    private List<CartInfo> cartInfo;

    public int getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_address() {
        return user_address;
    }

    public int getTotal_num() {
        return total_num;
    }

    public double getTotal_price() {
        return total_price;
    }

    public double getPay_price() {
        return pay_price;
    }

    public double getTotal_postage() {
        return total_postage;
    }

    public double getPostage() {
        return postage;
    }

    public double getCoupon_price() {
        return coupon_price;
    }

    public double getDeduction_price() {
        return deduction_price;
    }

    public double getIntegral() {
        return integral;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String get_add_time() {
        return _add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String get_pay_time() {
        return _pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public StatusBean get_status() {
        return _status;
    }

    public List<CartInfo> getCartInfo() {
        return cartInfo;
    }

    /**
     * _type: 0 unpaid, 1 awaiting shipment, 2 awaiting receipt, 3 awaiting review, 4 done,
     * -1/-2/-3 refund states.
     */
    public static class StatusBean implements Serializable {

        private int _type;
        private String _title;
        private String _msg;
        private String _payType;

        public int get_type() {
            return _type;
        }

        public String get_title() {
            return _title;
        }

        public String get_msg() {
            return _msg;
        }

        public String get_payType() {
            return _payType;
        }
    }
}
