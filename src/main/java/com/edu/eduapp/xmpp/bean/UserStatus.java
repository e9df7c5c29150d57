package com.edu.eduapp.xmpp.bean;

/**
 * The IM session of the logged-in user: the access token every IM HTTP request carries.
 */
public class UserStatus {
    public final String accessToken;
    /** seconds; 0 when unknown */
    public final long expiresAt;

    public UserStatus(String accessToken, long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }
}
