/*
 * Holds the WeChat user profile returned by WxApiService.getWxUserInfo and exposes it only through
 * getters. The constructor sets every string field to an empty string, so those fields are
 * non-null unless something later overwrites them, while privilege and sex get no value there.
 */
package com.draledor.kache.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public final class WxUserInfo implements Serializable {
    private final String city;
    private final String country;
    private final String headimgurl;
    private final String language;
    private final String nickname;
    private final String openid;
    /**
     * Not set in the constructor, so it is null until filled. getPrivilege then returns null, and
     * once the field is set it returns this same list, not a copy.
     */
    private List<Object> privilege;
    private final String province;
    /**
     * Defaults to 0 when no value is filled in.
     */
    private int sex;
    private final String unionid;

    public WxUserInfo() {
        this.city = "";
        this.country = "";
        this.headimgurl = "";
        this.language = "";
        this.nickname = "";
        this.openid = "";
        this.province = "";
        this.unionid = "";
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getHeadimgurl() {
        return this.headimgurl;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOpenid() {
        return this.openid;
    }

    public final List<Object> getPrivilege() {
        return this.privilege;
    }

    public final String getProvince() {
        return this.province;
    }

    public final int getSex() {
        return this.sex;
    }

    public final String getUnionid() {
        return this.unionid;
    }
}
