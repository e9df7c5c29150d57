package app.bean;

/**
 * Body of the version check: the installed version code.
 */
public class VersionRequest {

    public String versionCode;

    public VersionRequest(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
