/*
 * Builds a pay report by chained setters, then turns it into form params with the type, the amount
 * and the outcome.
 */
package com.dorvolin.sdk.module.report.event;

import com.dorvolin.sdk.constants.SdkConstants;

import java.util.Map;
import java.util.TreeMap;

/**
 * A payment, as it is reported; the amount is in fen.
 */
public class PayEvent {
    /**
     * Unset fields report as amount "0" and success "0".
     */
    private int amount;
    private boolean success;

    /**
     * Returns this so calls can chain, as in new PayEvent().setAmount(600).setSuccess(true).
     */
    public PayEvent setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public PayEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new TreeMap<>();
        params.put(SdkConstants.ParamKeys.PARAM_TYPE, "pay");
        params.put(SdkConstants.ParamKeys.PARAM_MONEY, String.valueOf(amount));
        params.put("success", success ? "1" : "0");
        return params;
    }
}
