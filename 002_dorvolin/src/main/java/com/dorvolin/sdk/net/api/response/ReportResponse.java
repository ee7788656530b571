package com.dorvolin.sdk.net.api.response;

/**
 * The reply to a paid-order report.
 */
public class ReportResponse extends BaseResponse {
    public ReportResponse(String body) {
        super(body);
    }

    public String getReportData() {
        return data.optString("report_data");
    }
}
