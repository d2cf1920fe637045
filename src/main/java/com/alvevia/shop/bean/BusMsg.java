/*
 * Carries a message as an int msgId, an int msgSate and an arbitrary Object payload. The only
 * constructor requires both ints, and msgContent stays null until setMsgContent is called.
 */
package com.alvevia.shop.bean;

public class BusMsg extends BaseBean {
    int msgId;

    Object msgContent;

    public Object getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(Object msgContent) {
        this.msgContent = msgContent;
    }

    public BusMsg(int msgId, int msgSate) {
        this.msgId = msgId;
        this.msgSate = msgSate;
    }

    int msgSate;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgSate() {
        return msgSate;
    }

    public void setMsgSate(int msgSate) {
        this.msgSate = msgSate;
    }
}
