/*
 * Bundles the client details sent when asking for a token by phone login: a client id, a key, a
 * package name and a nested SystemInfo with system version, client and system name. All values are
 * plain public strings with pass-through accessors.
 */
package app.account.model;

/**
 * 手机登录获取Token需要的参数:客户端信息
 * 手机型号:extInfo.systemName
 * 系统版本号:extInfo.sysVersion
 * 应用包名:extInfo.client
 */
public class ClientInfo {
    public String clientId;
    public String key;
    public String packageName;
    public SystemInfo extInfo;

    public String getClientId() {
        return clientId;
    }

    public SystemInfo getExtInfo() {
        return extInfo;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns packageName; the accessor pair is spelled getPackegeName and setPackegeName, so
     * bean-style tools see a property named packegeName.
     */
    public String getPackegeName() {
        return packageName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setExtInfo(SystemInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPackegeName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Static nested, so it can be built without a ClientInfo instance and attached through
     * setExtInfo.
     */
    public static class SystemInfo {

        public String sysVersion;
        public String client;
        public String systemName;

        public String getClient() {
            return client;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public String getSystemName() {
            return systemName;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public void setSystemName(String systemName) {
            this.systemName = systemName;
        }
    }
}
