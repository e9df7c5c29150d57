/*
 * Two third-party protection sides, server and client, each with a fixed descriptive remark.
 */
package com.edu.eduapp.http2.decode;

/**
 * 第三方安全防护类型
 */
public enum ThirdSecurityType {
    Server("服务端"),
    Client("用户端，例如前端页面、APP");

    public final String remark;

    ThirdSecurityType(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
