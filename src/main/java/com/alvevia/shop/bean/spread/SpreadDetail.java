package com.alvevia.shop.bean.spread;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

/**
 * One group of a statement: money is the group heading (a date or month) and list its entries;
 * an entry with pm 1 adds number, pm 0 subtracts it.
 */
public class SpreadDetail extends BaseBean {

    private String money;
    private List<ListBean> list;

    public String getMoney() {
        return money;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String add_time;
        private double number;
        private int pm;

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public double getNumber() {
            return number;
        }

        public int getPm() {
            return pm;
        }
    }
}
