/*
 * Requests settlement data with a synchronous POST, parses it into a SettlementResponse and tags
 * it with the caller's request id. It posts to the default EventBus only when intentLoginPage
 * accepts the reply's code. The sku id is attached only on that posting path.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.SettlementResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 结算
 */
public class SettlementTask extends RequestTask {

    private long counterSkuId;

    public SettlementTask(RequestParams loginParams, long counterSkuId, String reqId) {
        this.params = loginParams;
        this.counterSkuId = counterSkuId;
        // reqId is a field inherited from RequestTask and is set here rather than by a separate
        // setter call.
        this.reqId = reqId;
    }

    private SettlementResponse fetchSettlement() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("SettlementResponse", "result="+result);
        SettlementResponse settlementResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // Unlike the parse in ShareFenXiaoTask, this one has no catch, so malformed JSON ends
            // getData with an exception.
            settlementResp = new Gson().fromJson(result, SettlementResponse.class);
        }
        if (null == settlementResp) {
            settlementResp = new SettlementResponse();
        }
        return settlementResp;
    }

    @Override
    protected void getData() {
        SettlementResponse settlementResponse = this.fetchSettlement();
        // reqId is stamped before the code check, so the response carries it whether or not it is
        // posted.
        settlementResponse.setReqId(this.reqId);
        // When this returns false, no settlement event is posted, so subscribers hear nothing for
        // this request.
        if (this.intentLoginPage(settlementResponse.getCode())) {
            settlementResponse.setCounterSkuId(this.counterSkuId);
            EventBus.getDefault().post(settlementResponse);
        }
    }
}
