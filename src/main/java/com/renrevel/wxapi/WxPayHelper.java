/*
 * Starts a WeChat payment from the pay parameters the backend returns for an order (an empty
 * payParam means WeChat); WeChat answers through WXPayEntryActivity, which posts a PayResultEvent.
 */
package com.renrevel.wxapi;

import android.content.Context;

import com.renrevel.config.PaymentConfig;
import com.renrevel.order.entities.AppPayParamResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Process-wide holder of one WeChat API object; register must run before isWxInstalled or
 * sendPayRequest, because both call through api, which stays null until then.
 */
public class WxPayHelper {

    private static WxPayHelper instance;

    private IWXAPI api;

    /**
     * Synchronized so that two first calls on different threads cannot each create an instance;
     * every later call returns the same one.
     */
    public static synchronized WxPayHelper getInstance() {
        if (instance == null) {
            instance = new WxPayHelper();
        }
        return instance;
    }

    /**
     * Takes the application context so the api does not keep an activity alive; calling register
     * again replaces the earlier api.
     */
    public void register(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), PaymentConfig.wechatAppId, false);
        api.registerApp(PaymentConfig.wechatAppId);
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Copies the backend's seven pay fields one for one into a PayReq; the outcome arrives later
     * as a PayResultEvent, not as a return value.
     */
    public void sendPayRequest(AppPayParamResponse.AppPayParam data) {
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }
}
