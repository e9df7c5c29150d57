/*
 * Models one notice item in a list: its message id, sender account, title, sub text, image, URL,
 * send time, read state and type. It also holds UI state: a view type, a withdraw-animation flag
 * and a lazily generated item id. Two notices are equal by message id when both have one, and
 * otherwise by a match on send time, title and sub. The constant hashCode keeps hash-based
 * collections consistent with this rule.
 */
package com.edu.eduapp.http.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.view.model.EmptyViewConfig;

import java.io.Serializable;
import java.util.UUID;

public class NoticeBean extends EmptyViewConfig implements Serializable {


    public String img;
    public int    isRead;
    public String messageId;
    public String mpId;
    public String mpNme;
    public int    mpType;
    public String sub;
    public long   timeSend;
    public String title;
    public int    type;
    public String url;

    /**
     * viewType starts at 0, unlike the 1000 used by the person beans in this package.
     */
    public int     viewType = 0;
    public boolean withdraw = false;//正在撤回动画

    public boolean isWithdraw() {
        return withdraw;
    }

    public void setWithdraw(boolean withdraw) {
        this.withdraw = withdraw;
    }

    public long idItem = 0L;

    /**
     * Example: two notices with messageId "a" are equal whatever their other fields hold. If
     * either messageId is null or empty, they are equal only when timeSend, title and sub all
     * match. In that fallback branch, a null title or sub on the argument throws; the catch prints
     * the stack trace and returns false. A notice with an empty id compared to one with an id also
     * takes the fallback branch, so the two can still be equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(obj instanceof NoticeBean)) {
            return false;
        }
        NoticeBean noticeBean = (NoticeBean) obj;
        try {
            if (!TextUtils.isEmpty(noticeBean.messageId)&&!TextUtils.isEmpty(messageId)){
                return noticeBean.messageId.equals(messageId);
            }else {
                return noticeBean.timeSend == timeSend && noticeBean.title.equals(title) && noticeBean.sub.equals(sub);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Equality may match by messageId or by timeSend, title and sub, so all notices share one hash.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public String getImg() {
        return img;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMpId() {
        return mpId;
    }

    public String getMpNme() {
        return mpNme;
    }

    public int getMpType() {
        return mpType;
    }

    public String getSub() {
        return sub;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public void setMpNme(String mpNme) {
        this.mpNme = mpNme;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Zero means "not yet assigned". The first call stores the hash of a random UUID, and later
     * calls return that same value. The hash is an int widened to long; if it happens to be 0, the
     * next call draws again. setIdItem can set an id in advance, and setting it to 0 makes the
     * next call generate a new one.
     */
    public long getItemId() {
        if (this.idItem == 0) {
            this.idItem = UUID.randomUUID().hashCode();
        }
        return this.idItem;
    }

    public void setIdItem(long idItem) {
        this.idItem = idItem;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
