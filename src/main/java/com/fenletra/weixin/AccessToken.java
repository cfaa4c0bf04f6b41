package com.fenletra.weixin;

/**
 * The WeChat token answer; field names follow its JSON.
 */
public class AccessToken {

    private String access_token;

    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }
}
