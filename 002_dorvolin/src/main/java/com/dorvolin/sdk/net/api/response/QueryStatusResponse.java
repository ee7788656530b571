/*
 * The token-check reply; only the base state, code and msg.
 */
package com.dorvolin.sdk.net.api.response;

/**
 * The session's status.
 */
public class QueryStatusResponse extends BaseResponse {
    public QueryStatusResponse(String body) {
        super(body);
    }
}
