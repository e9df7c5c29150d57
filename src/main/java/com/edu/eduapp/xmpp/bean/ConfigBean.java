package com.edu.eduapp.xmpp.bean;

/**
 * The IM server's answer to {@code GET <imBaseUrl>config}: where its HTTP API, file service and
 * XMPP service are, and the enterprise (cluster) settings.
 */
public class ConfigBean {
    /** IM HTTP API base, ends with "/"; empty means the address the config was read from */
    public String apiUrl;
    /** file upload service base, ends with "/" */
    public String uploadUrl;
    /** avatar download base, ends with "/" */
    public String downloadAvatarUrl;
    public String XMPPHost;
    public int XMPPPort;
    public String XMPPDomain;
    /** 1: the XMPP connection must use TLS (STARTTLS) */
    public int XMPPTls = 1;
    /** 集群所在区域 */
    public String address;
    public int isOpenCluster;

    public String getAddress() { return address; }
    public int getIsOpenCluster() { return isOpenCluster; }
}
