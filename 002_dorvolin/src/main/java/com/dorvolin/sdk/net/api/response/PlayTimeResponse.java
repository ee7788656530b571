package com.dorvolin.sdk.net.api.response;

/**
 * Play time left in minutes (-1 = no limit), the remind type (0, 1, 2 or 9), the warn time and the
 * message to show.
 */
public class PlayTimeResponse extends BaseResponse {
    public PlayTimeResponse(String body) {
        super(body);
    }

    public int getPlayTime() {
        return data.optInt("play_time", -1);
    }

    public int getRemindType() {
        return data.optInt("remind_type");
    }

    public int getWarnTime() {
        return data.optInt("warn_time");
    }

    public String getMessage() {
        return data.optString("message");
    }
}
