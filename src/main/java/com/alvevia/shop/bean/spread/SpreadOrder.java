/*
 * Holds one date group of promotion orders: time is the group's heading and child the orders under
 * it, each with the buyer's nickname and avatar, the order's own time and its amount.
 */
package com.alvevia.shop.bean.spread;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

//推广订单: 按日期分组
public class SpreadOrder extends BaseBean {

    private String time;
    private List<Child> child;

    public String getTime() {
        return time;
    }

    public List<Child> getChild() {
        return child;
    }

    public static class Child {

        private String order_id;
        private String nickname;
        private String avatar;
        /**
         * The order's own time, separate from the outer time that heads the group.
         */
        private String time;
        /**
         * A double, so adding several amounts can carry binary rounding; format the total before
         * showing it.
         */
        private double number;

        public String getOrder_id() {
            return order_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTime() {
            return time;
        }

        public double getNumber() {
            return number;
        }
    }
}
