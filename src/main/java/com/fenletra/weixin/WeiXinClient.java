/*
 * Looks up a user's profile by open id, using an access token from WXAccessTask and a URL template
 * from config, then maps the JSON response to WeiXinUser with Gson.
 */
package com.fenletra.weixin;

import com.google.gson.Gson;
import com.fenletra.config.WeiXinConfig;
import com.fenletra.task.WXAccessTask;
import com.fenletra.util.OkHttpUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WeiXinClient {
    @Autowired
    private WeiXinConfig weiXinConfig;
    @Autowired
    private Gson gson;

    public WeiXinUser getUserInfo(String openId) {
        AccessToken accessToken = WXAccessTask.getAccessToken();
        // The template's placeholders are filled in order, access token first and open id second.
        String url = String.format(weiXinConfig.getBaseUserUrl(), accessToken.getAccess_token(), openId);
        return gson.fromJson(OkHttpUtil.get(url), WeiXinUser.class);
    }
}
