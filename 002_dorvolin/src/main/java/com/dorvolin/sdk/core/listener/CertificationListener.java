package com.dorvolin.sdk.core.listener;

/**
 * Told when the real-name certification succeeds.
 */
public interface CertificationListener {
    void onSuccess();
}
