/*
 * Describes one second-level category: an int id, a name, a picture and the keyword tied to it,
 * all read-only.
 */
package com.alvevia.shop.bean.home;

import com.alvevia.shop.bean.BaseBean;

//二级分类
public class ClassifyChildren extends BaseBean {

    private int scid;
    private String name;
    private String pic;
    /**
     * Returned as stored, so code that searches with it must handle null.
     */
    private String keyword;

    public int getScid() {
        return scid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getKeyword() {
        return keyword;
    }
}
