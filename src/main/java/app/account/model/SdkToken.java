/*
 * Holds one SDK access token string with a plain getter and setter; SdkTokenInfo has the same
 * single field.
 */
package app.account.model;

public class SdkToken {

    public String sdkAccessToken;

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }


}
