package com.alvevia.shop.net;

/**
 * The {code, msg, data} envelope of every server answer. data is kept as the raw JSON text of the
 * "data" member (an object, array, number, or "null" when it is null or absent), which the callers
 * hand to Gson, org.json or Integer.parseInt.
 */
public class HttpBean<T> {
    private int code;
    private String msg;
    private String data;

    HttpBean(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
