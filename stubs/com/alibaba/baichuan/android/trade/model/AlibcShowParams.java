// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan), a vendor sign-in and shopping
// service not served by any registry here and not rebuilt: how a page would be shown; nothing is
// shown, so the settings are only taken.
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType) {
    }

    public void setClientType(String clientType) {
    }

    public void setBackUrl(String backUrl) {
    }

    public void setNativeOpenFailedMode(AlibcFailModeType failModeType) {
    }
}
