/*
 * Holds a user's uid, account, nickname, sign_num and coin plus the sum_sgin_day, is_day_sgin and
 * is_YesterDay_sgin values as private fields with plain accessors. Unlike several nearby holders,
 * it neither extends BaseBean nor implements Serializable.
 */
package com.alvevia.shop.bean.mine;

public class MyUserInfo {

    private int uid;
    private String account;
    private String nickname;
    private int sign_num;
    /**
     * Kept as a String rather than a number, so arithmetic on it needs parsing first, and null
     * must be handled when it was never set.
     */
    private String coin;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getSum_sgin_day() {
        return sum_sgin_day;
    }

    public void setSum_sgin_day(int sum_sgin_day) {
        this.sum_sgin_day = sum_sgin_day;
    }

    public boolean isIs_day_sgin() {
        return is_day_sgin;
    }

    public void setIs_day_sgin(boolean is_day_sgin) {
        this.is_day_sgin = is_day_sgin;
    }

    public boolean isIs_YesterDay_sgin() {
        return is_YesterDay_sgin;
    }

    public void setIs_YesterDay_sgin(boolean is_YesterDay_sgin) {
        this.is_YesterDay_sgin = is_YesterDay_sgin;
    }

    private int sum_sgin_day;
    private boolean is_day_sgin;
    /**
     * The boolean getters add an is prefix to names that already start with is, giving
     * isIs_day_sgin and isIs_YesterDay_sgin.
     */
    private boolean is_YesterDay_sgin;
}
