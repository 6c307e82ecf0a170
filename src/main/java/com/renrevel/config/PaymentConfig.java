/*
 * The WeChat app id and secret the app registers and signs in with. These are settings: put the
 * values of your own WeChat open platform app here.
 */
package com.renrevel.config;

public class PaymentConfig {

    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static final String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
}
