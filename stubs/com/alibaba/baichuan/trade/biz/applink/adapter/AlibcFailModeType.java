// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan), a vendor sign-in and shopping
// service not served by any registry here and not rebuilt: what to do when the Taobao app can't
// open a page.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
