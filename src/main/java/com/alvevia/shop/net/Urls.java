package com.alvevia.shop.net;

/**
 * Server addresses. BASE_URL comes from the "shop.server" setting, so a run points the app at the
 * server on this machine; it ends in "/" because the ApiService paths are relative to it.
 */
public class Urls {
    public static final String BASE_URL = System.getProperty("shop.server", "http://localhost:8086/");

    /** Multipart image upload (one part named "file", header "token"); answers data.url. */
    public static final String IMAGE_UPLOAD = BASE_URL + "appapi/upload/image";

    /** Avatar upload, same form as IMAGE_UPLOAD; the server stores the avatar on the user. */
    public static final String IMAGE_HEAD = BASE_URL + "appapi/upload/avatar";

    /** Lucky-bag page; the callers append the raw token. */
    public static final String LUCK_DRAW = BASE_URL + "h5/luckdraw?token=";
}
