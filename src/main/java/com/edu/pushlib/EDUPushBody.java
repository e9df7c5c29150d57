/*
 * Mutable request body that Net.NetService.registerPush sends as JSON through the Gson converter.
 * Gson serialises the public fields by their Java names, so renaming a field changes the key the
 * server receives. Each field has a plain getter and setter.
 */
package com.edu.pushlib;

public class EDUPushBody {

    public String mobile;
    public String userId;
    public String groupId;
    public String userKey;
    public String wxOpenId;
    public String wxAppId; // 联盟ID
    public String wxSecret; // 联盟KEY
    /**
     * Spelled as it stands; the JSON key is exactly reginId.
     */
    public String reginId;
    public String token; // 用户token
    /**
     * A primitive int, so it is sent as 0 when never set, whereas unset String fields are left out
     * by Gson's default null handling.
     */
    public int deviceType;
    public String zhId;
    /**
     * An int flag rather than a boolean, so the server receives a number.
     */
    public int isBindWX; // 是否绑定了微信

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public void setWxSecret(String wxSecret) {
        this.wxSecret = wxSecret;
    }

    public String getReginId() {
        return reginId;
    }

    public void setReginId(String reginId) {
        this.reginId = reginId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getZhId() {
        return zhId;
    }

    public void setZhId(String zhId) {
        this.zhId = zhId;
    }

    public int getIsBindWX() {
        return isBindWX;
    }

    public void setIsBindWX(int isBindWX) {
        this.isBindWX = isBindWX;
    }
}
