// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan), a vendor sign-in and shopping
// service not served by any registry here and not rebuilt: where a page would open.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
