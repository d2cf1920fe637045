package com.alvevia.shop.util;

import android.content.Context;

/**
 * Login state, read from the stored token.
 */
public class UserUtil {

    public static boolean isLogin(Context context) {
        return SpUtil.getUserToken(context) != null;
    }

    /** Forgets the logged-in user: token, uid and Taobao mark. */
    public static void clearLogin(Context context) {
        SpUtil.remove(context, "token");
        SpUtil.remove(context, "uid");
        SpUtil.remove(context, "taobao");
    }
}
