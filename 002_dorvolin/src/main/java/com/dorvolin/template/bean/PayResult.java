package com.dorvolin.template.bean;

/**
 * A channel's pay result; this channel hands on none.
 */
public class PayResult {
}
