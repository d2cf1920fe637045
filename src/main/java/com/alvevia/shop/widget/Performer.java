package com.alvevia.shop.widget;

/**
 * One row of the sticky-header income lists: a title row (a date or month with its total) or,
 * with itemType 10, a content row (a record with its amount).
 */
public class Performer {

    private String name;
    private String time;
    private double total;
    private double money;
    /**
     * 10 marks a content row; title rows keep 0.
     */
    private int itemType;
    /**
     * 1 for income, shown with "+"; anything else is shown with "-".
     */
    private int pm;
    private String order;
    private String order_id;
    private String avatar;

    /**
     * A title row.
     */
    public Performer(String name, String time, double total) {
        this.name = name;
        this.time = time;
        this.total = total;
    }

    /**
     * A content row.
     */
    public Performer(String name, int itemType, String time, double money) {
        this.name = name;
        this.itemType = itemType;
        this.time = time;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getMoney() {
        return money;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
