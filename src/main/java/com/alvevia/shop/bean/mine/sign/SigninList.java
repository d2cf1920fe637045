/*
 * Holds one sign-in reward amount as a read-only string.
 */
package com.alvevia.shop.bean.mine.sign;

import com.alvevia.shop.bean.BaseBean;

//签到奖励: 当天签到得到的铜板
public class SigninList extends BaseBean {

    private String sign_num;

    public String getSign_num() {
        return sign_num;
    }
}
