/*
 * Carries one community post as Gson reads it, with the author, the text, the pictures and the
 * goods attached to it. Every field has a getter, and is_collect alone also has a setter, so the
 * collected state can be changed on the bean in place.
 */
package com.alvevia.shop.bean.community;

import com.alvevia.shop.bean.BaseBean;

import java.util.List;

//社区帖子 (素材/分享/收藏): 作者、内容、图片与所带的商品
public class CommunityListData extends BaseBean {

    private int id;
    private String author;
    private String avatar;
    private String title;
    private String content;
    /**
     * Null when the post has no pics key, so check it before counting or showing pictures.
     */
    private List<String> pics;
    /**
     * goods_id is a String while product_id is an int; an absent product_id reads as 0.
     */
    private String goods_id;
    private String goods_title;
    private String goods_link;
    private int product_id;
    private String mainPic;
    /**
     * The prices, integral and brokerage are Strings as sent, so any arithmetic on them needs
     * parsing first.
     */
    private String actualPrice;
    private String originalPrice;
    private String couponPrice;
    private String integral;
    private String brokerage;
    private String share_url;
    private int is_collect;

    public int getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_link() {
        return goods_link;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getIntegral() {
        return integral;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
