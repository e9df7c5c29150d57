package com.edu.eduapp.xmpp.xmpp.mucfile.bean;

import java.io.Serializable;

/**
 * A file sent in a chat, as opened in the file detail screen. type: 1 image, 2 audio, 3 video,
 * 4 ppt, 5 xls, 6 doc, 7 zip, 8 txt, 9 apk, 10 pdf, 11 other. state follows DownBean.state;
 * locationFilePath is set once the file is downloaded.
 */
public class MucFileBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String nickname;
    private String url;
    private long size;
    private int state;
    private int type;
    private String userId;
    private String messageId;
    private String locationFilePath;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getLocationFilePath() { return locationFilePath; }
    public void setLocationFilePath(String locationFilePath) { this.locationFilePath = locationFilePath; }
}
