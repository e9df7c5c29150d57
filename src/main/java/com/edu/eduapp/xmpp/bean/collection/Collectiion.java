package com.edu.eduapp.xmpp.bean.collection;

/**
 * A collected sticker (Collection_LIST). type 7 is the local "add" tile of the sticker grid.
 */
public class Collectiion {
    public String emojiId;
    public String url;
    public int type;
    public String msg;
    public long createTime;

    public String getEmojiId() { return emojiId; }
    public String getUrl() { return url; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
