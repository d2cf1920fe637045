// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan), a vendor sign-in and shopping
// service not served by any registry here and not rebuilt: how an opened page ended.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
