package com.dorvolin.template.api;

import java.util.Map;

/**
 * A channel's login: the user name and the login values as string params.
 */
public class ChannelLoginResult {
    private String userName;
    private Map<String, String> params;
    private boolean success;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
