package com.dorvolin.template.bean;

/**
 * The game's pay params with the channel's own order data (none here).
 */
public class OrderParam {
    private final PayParam payParam;
    private final Object extra;

    public OrderParam(PayParam payParam, Object extra) {
        this.payParam = payParam;
        this.extra = extra;
    }

    public PayParam getPayParam() {
        return payParam;
    }
}
