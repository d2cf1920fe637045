/*
 * Holds one customer-service or system message with id, title, synopsis, full content and read
 * flag.
 */
package com.alvevia.shop.bean.message;

import com.alvevia.shop.bean.BaseBean;

//消息 (客服/系统): is_see 为 1 表示已读
public class MessageService extends BaseBean {

    private int id;
    private String title;
    private String synopsis;
    private String content;
    /**
     * An int rather than a boolean; setIs_see lets code change it in place, for example to 1,
     * without fetching the message again.
     */
    private int is_see;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getContent() {
        return content;
    }

    public int getIs_see() {
        return is_see;
    }

    public void setIs_see(int is_see) {
        this.is_see = is_see;
    }
}
