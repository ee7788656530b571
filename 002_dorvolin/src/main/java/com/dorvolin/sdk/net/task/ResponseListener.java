package com.dorvolin.sdk.net.task;

/**
 * Gets the reply body of a request on the main thread; null when the request failed.
 */
public interface ResponseListener {
    void onResponse(String result);
}
