/*
 * Pairs a coin balance with a list of Coin_list records, whose withdrawal-only fields stay unset
 * on ordinary coin entries.
 */
package com.alvevia.shop.bean.mine.copperplate;

import com.alvevia.shop.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

//铜板余额与明细 (明细也用于提现记录)
public class Copperplate extends BaseBean {

    /**
     * Balance as a double; a missing key reads as 0.0.
     */
    private double coins;
    /**
     * Null when not filled, so code must check it before iterating.
     */
    private List<Coin_list> coin_list;

    public double getCoins() {
        return coins;
    }

    public List<Coin_list> getCoin_list() {
        return coin_list;
    }

    /**
     * pm 1 adds number, 0 subtracts it. Withdrawal records also carry extract_price, handing_fee,
     * extract_type ("alipay", "weixin", "bank"), status (-1 failed, 0 pending, 1 done) and
     * fail_msg.
     */
    public static class Coin_list implements Serializable {

        /**
         * Coin_list declares Serializable itself, since as a static nested class it inherits
         * nothing from Copperplate's superclass.
         */
        private String mark;
        private String add_time;
        /**
         * Worked example: pm 0 with number "20" is a 20-coin deduction, pm 1 with the same number
         * a 20-coin gain; number is a string, so it must be parsed before any sum.
         */
        private int pm;
        private String number;
        /**
         * The withdrawal-only fields start here; on an ordinary coin entry the doubles read 0.0
         * and the strings null.
         */
        private double extract_price;
        private double handing_fee;
        private String extract_type;
        /**
         * An int whose default 0 is also the pending value, so a non-withdrawal record cannot be
         * told from a pending withdrawal by status alone.
         */
        private int status;
        private String fail_msg;

        public String getMark() {
            return mark;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getPm() {
            return pm;
        }

        public String getNumber() {
            return number;
        }

        public double getExtract_price() {
            return extract_price;
        }

        public double getHanding_fee() {
            return handing_fee;
        }

        public String getExtract_type() {
            return extract_type;
        }

        public int getStatus() {
            return status;
        }

        public String getFail_msg() {
            return fail_msg;
        }
    }
}
