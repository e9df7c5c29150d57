// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), not served by any registry: the registration status, code "200" with the push id on success.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {

    public String code;
    private String pushId;

    public RegisterStatus(String code, String pushId) {
        this.code = code;
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
