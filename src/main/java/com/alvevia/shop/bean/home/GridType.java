/*
 * Pairs an int icon resource with label text for one home-grid cell; it extends no base class and
 * both fields have setters.
 */
package com.alvevia.shop.bean.home;

//首页宫格项: 图标资源与文字
public class GridType {

    private int img;
    private String txt;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
