/*
 * Wraps the response to placing an order: result carries the order id and, when payment is needed,
 * the signed parameters for the payment request.
 */
package com.alvevia.shop.bean.cart;

import com.alvevia.shop.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

//下单/支付结果: 订单号与微信支付参数 (jsConfig 为空时无需微信支付)
public class WxPay extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String orderId;
        /**
         * Null when the response has no jsConfig key; check it before reading any payment
         * parameter.
         */
        private JsConfigBean jsConfig;

        public String getOrderId() {
            return orderId;
        }

        public JsConfigBean getJsConfig() {
            return jsConfig;
        }

        public static class JsConfigBean {

            private String partnerid;
            private String prepayid;
            /**
             * package is a Java keyword, so the JSON key is mapped onto packageX.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * timestamp is kept as a String, and all six values are returned unchanged by their
             * getters.
             */
            private String timestamp;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
