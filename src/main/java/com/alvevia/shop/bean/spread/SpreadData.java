/*
 * Holds one team member or team store row, with counts, role fields and store fields together in
 * one type.
 */
package com.alvevia.shop.bean.spread;

import com.alvevia.shop.bean.BaseBean;

/**
 * A team member or team store row. agent_level >= 1 is a partner, is_header 1 a store manager,
 * level 1 a VIP; spread_user is the inviter (same keys) or null.
 */
public class SpreadData extends BaseBean {

    private String uid;
    private String nickname;
    private String avatar;
    private String time;
    /**
     * childCount and secondChildCount are strings while numberCount is a double, so the counts
     * need parsing before arithmetic but the amount does not.
     */
    private String childCount;
    private String secondChildCount;
    private double numberCount;
    /**
     * The three role fields are independent ints; nothing here makes them exclusive, so one row
     * can be partner, store manager and VIP at once.
     */
    private int agent_level;
    private int is_header;
    private int level;
    /**
     * shop_name and cover_pic may be null on rows that carry no store.
     */
    private String shop_name;
    private String cover_pic;
    /**
     * Self-referencing; the inviter's own spread_user may nest further or be null, so code that
     * walks the chain must stop at null.
     */
    private SpreadData spread_user;

    public String getUid() {
        return uid;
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

    public String getChildCount() {
        return childCount;
    }

    public String getSecondChildCount() {
        return secondChildCount;
    }

    public double getNumberCount() {
        return numberCount;
    }

    public int getAgent_level() {
        return agent_level;
    }

    public int getIs_header() {
        return is_header;
    }

    public int getLevel() {
        return level;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public SpreadData getSpread_user() {
        return spread_user;
    }
}
