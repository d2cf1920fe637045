/*
 * Describes one product category with an int id, a name and a picture.
 */
package com.alvevia.shop.bean.home.international;

import com.alvevia.shop.bean.BaseBean;

//商品分类
public class InternationalType extends BaseBean {

    /**
     * id and cate_name have setters, so an entry can be built in code.
     */
    private int id;
    private String cate_name;
    /**
     * pic has no setter, so a hand-built entry keeps a null picture.
     */
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getPic() {
        return pic;
    }
}
