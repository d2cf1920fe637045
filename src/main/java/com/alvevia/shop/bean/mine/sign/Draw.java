package com.alvevia.shop.bean.mine.sign;

import com.alvevia.shop.bean.BaseBean;
import com.alvevia.shop.bean.home.international.ProductInfo;

/**
 * A lottery record. A won record (product_id not 0) carries the product in product_info and its
 * claim deadline end_time; is_expire / is_over are 1 once it lapsed / was claimed.
 */
public class Draw extends BaseBean {

    private int id;
    private String title;
    private String add_time;
    private String cost;
    private int product_id;
    private ProductInfo product_info;
    private String end_time;
    private int is_expire;
    private int is_over;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCost() {
        return cost;
    }

    public int getProduct_id() {
        return product_id;
    }

    public ProductInfo getProduct_info() {
        return product_info;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public int getIs_over() {
        return is_over;
    }
}
