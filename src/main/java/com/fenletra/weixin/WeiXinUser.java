/*
 * Read-only view of one user from the WeChat user-info answer: openid, nickname, numeric sex,
 * location and avatar URL, exposed only through getters.
 */
package com.fenletra.weixin;

/**
 * The WeChat user-info answer; field names follow its JSON.
 */
public class WeiXinUser {

    private String openid;

    private String nickname;

    /**
     * Arrives as a JSON number, such as 1 in the tests' sample answer.
     */
    private int sex;

    private String province;

    private String city;

    private String country;

    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
