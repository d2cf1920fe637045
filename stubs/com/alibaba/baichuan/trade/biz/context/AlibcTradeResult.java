// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan), a vendor sign-in and shopping
// service not served by any registry here and not rebuilt: the result of a trade, which is never
// made here.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
