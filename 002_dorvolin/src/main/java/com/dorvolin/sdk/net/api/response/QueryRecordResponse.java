package com.dorvolin.sdk.net.api.response;

/**
 * The account's order records.
 */
public class QueryRecordResponse extends BaseResponse {
    public QueryRecordResponse(String body) {
        super(body);
    }
}
