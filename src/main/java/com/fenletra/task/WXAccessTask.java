/*
 * Fetches an access token over HTTP and keeps it in a static field that getAccessToken exposes to
 * any caller. The fetch runs once at bean initialization and then on a schedule, replacing the
 * token each time.
 */
package com.fenletra.task;

import com.google.gson.Gson;
import com.fenletra.config.WeiXinConfig;
import com.fenletra.util.OkHttpUtil;
import com.fenletra.weixin.AccessToken;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class WXAccessTask {

    private Logger logger = LoggerFactory.getLogger(WXAccessTask.class);

    @Autowired
    private WeiXinConfig weiXinConfig;

    @Autowired
    private Gson gson;

    private static AccessToken token;

    @PostConstruct
    @Scheduled(initialDelay = 1000, fixedDelay = 7198 * 1000)
    public void refreshAccessToken() {
        String appId = weiXinConfig.getAppId();
        String appSecret = weiXinConfig.getAppSecret();
        String grantType = weiXinConfig.getGrantType();
        // The URL template takes three %s values in this order: grant type, app id, app secret.
        String tokenUrl = String.format(weiXinConfig.getTokenUrl(), grantType, appId, appSecret);
        token = gson.fromJson(OkHttpUtil.get(tokenUrl), AccessToken.class);
        logger.info("token refreshed,expire:{}", token.getExpires_in());
    }

    public static AccessToken getAccessToken() {
        return token;
    }
}
