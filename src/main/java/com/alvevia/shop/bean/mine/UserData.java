/*
 * Holds the profile of the signed-in user; every field is private with a getter only, so other
 * classes cannot change an instance's values.
 */
package com.alvevia.shop.bean.mine;

import com.alvevia.shop.bean.BaseBean;

/**
 * The logged-in user: identity, roles, balances, collection counts and the bound payout
 * accounts. level "0" means not VIP; agent_level 0-3 is the partner level; is_header 1 a store
 * manager; special_id null or "0" means Taobao is not authorised.
 */
public class UserData extends BaseBean {

    private String uid;
    private String nickname;
    private String avatar;
    private String invite_code;
    private String app_account;
    /**
     * level is a string, so the non-VIP test must compare by value, e.g. "0".equals(level); ==
     * compares references and can fail for equal text.
     */
    private String level;
    /**
     * An int, unlike level, so it is compared numerically; a missing key reads as 0.
     */
    private int agent_level;
    private String agent_area;
    private int is_header;
    private int is_newcomer;
    /**
     * coin, now_money and income are doubles, so a missing key reads 0.0.
     */
    private double coin;
    private double now_money;
    private double income;
    /**
     * integral, by contrast, is a string and must be parsed before it is compared or added.
     */
    private String integral;
    /**
     * An object field, so it is null when not filled, and callers must check it before reading its
     * counts.
     */
    private CollectionCount collectionCount;
    /**
     * Both null and "0" mean not authorised, so the test needs special_id == null ||
     * "0".equals(special_id); checking only one case misses the other.
     */
    private String special_id;
    /**
     * The payout account fields from here down are plain strings returned as stored; nothing here
     * checks their format.
     */
    private String alipay_account;
    private String real_name;
    private String wechat_qrcode;
    private String bank_code;
    private String bank_address;
    private String bank_true_address;
    private String bank_real_name;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getApp_account() {
        return app_account;
    }

    public String getLevel() {
        return level;
    }

    public int getAgent_level() {
        return agent_level;
    }

    public String getAgent_area() {
        return agent_area;
    }

    public int getIs_header() {
        return is_header;
    }

    public int getIs_newcomer() {
        return is_newcomer;
    }

    public double getCoin() {
        return coin;
    }

    public double getNow_money() {
        return now_money;
    }

    public double getIncome() {
        return income;
    }

    public String getIntegral() {
        return integral;
    }

    public CollectionCount getCollectionCount() {
        return collectionCount;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_address() {
        return bank_address;
    }

    public String getBank_true_address() {
        return bank_true_address;
    }

    public String getBank_real_name() {
        return bank_real_name;
    }
}
