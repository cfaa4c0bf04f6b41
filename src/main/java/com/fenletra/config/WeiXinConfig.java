package com.fenletra.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Bound from the weixin.* properties. tokenUrl takes grant type, app id and app secret, and
 * baseUserUrl takes access token and openid, each as %s in that order.
 */
@Configuration
@ConfigurationProperties(prefix = "weixin")
public class WeiXinConfig {

    private String appId;

    private String appSecret;

    private String grantType;

    private String tokenUrl;

    private String baseUserUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }

    public String getBaseUserUrl() {
        return baseUserUrl;
    }

    public void setBaseUserUrl(String baseUserUrl) {
        this.baseUserUrl = baseUserUrl;
    }
}
