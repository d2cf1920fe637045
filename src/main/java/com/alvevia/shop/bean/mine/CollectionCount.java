/*
 * Holds three String fields behind plain accessors. It is Serializable without a declared
 * serialVersionUID, so changing its fields alters the computed UID and stops older serialized
 * copies from being read back.
 */
package com.alvevia.shop.bean.mine;

import java.io.Serializable;

public class CollectionCount implements Serializable {

    public String getTaobao() {
        return taobao;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    String taobao;

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    String shop;

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    String post;
}
