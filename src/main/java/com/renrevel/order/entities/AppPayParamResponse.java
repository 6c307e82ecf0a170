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

    public void setData(AppPayParam data) {
        this.data = data;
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

        public void setPayParam(String payParam) {
            this.payParam = payParam;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
