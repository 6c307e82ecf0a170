/*
 * The reply's data carries either the Alipay order string or the seven WeChat fields, with the
 * choice made on payParam. Every field is a String, timestamp included, so the values pass on as
 * given without number conversion. AppPayParam is Serializable, so it can travel in an Intent or
 * Bundle. Nothing here has setters; values are read through getters only.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

import java.io.Serializable;

/**
 * app支付参数: payParam is the Alipay order (opened as a URI); when it is empty the WeChat pay
 * fields are set and go to WxPayHelper.
 */
public class AppPayParamResponse extends BaseResponse {
    private AppPayParam data;

    public AppPayParam getData() {
        return data;
    }

    public static class AppPayParam implements Serializable {
        private String payParam;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPayParam() {
            return payParam;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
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
