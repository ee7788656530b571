package com.dorvolin.sdk.module.pay;

import android.content.Context;

import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.module.account.AccountService;

/**
 * Pays an order: asks the billing server whether it is paid; there is no cashier screen.
 */
public class PayManager {
    private static volatile PayManager instance;

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    private PayManager() {
    }

    public void pay(Context context, String orderNumber, QueryCallback callback) {
        AccountService.getInstance().startDownload(context, orderNumber, callback);
    }
}
