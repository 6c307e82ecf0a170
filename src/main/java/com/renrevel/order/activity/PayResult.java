/*
 * Fills resultStatus and result at construction by scanning the map's keys; every other key is
 * ignored. A null map leaves both null, so compare with "9000".equals(getResultStatus()) to stay
 * safe on null.
 */
package com.renrevel.order.activity;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果: reads the map PayTask returns (resultStatus, result); resultStatus 9000
 * means paid.
 */
public class PayResult {
    private Map<String, String> rawResult;
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /**
     * Public, so calling it again re-reads the same map; TextUtils.equals also accepts null keys.
     */
    public void parse() {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return result;
    }
}
