/*
 * Models a pushed notification: the mp ID, name and type, a title, text, image and jump URL, a
 * device type, read flag, send time, task ID and type, an open-window flag, and an extension
 * object holding a department name. The block comment above lists the same keys.
 */
package app.bean;

/*


equirment   0,
extInfo {deptName 机构名称  机构名称}"
mpId    推送公众号ID
mpNme    公众号名称
mpType    公众号类型
openWindow:1, 是否自动打开弹框,0不用，1强制弹框
timeSend    发送时间
messageId  消息任务ID
title    主题
sub    内容
img    头像url
type  0  固定为0
url   点击消息的url
isRead    是否已读
*/

public class PushMessage {
    /**
     * An unset value is 0, which the code list marks as unknown device.
     */
    public int equirment;//设备类型0-未知 1-Android 2-iOS
    /**
     * Null until set, so read extInfo.deptName only after a null check.
     */
    public DeptInfo extInfo;//拓展信息{deptName 机构名称  机构名称}"
    public String img;//     图片地址
    public int isRead;//     是否阅读(1-阅读 0-未阅读)
    public String messageId;//消息任务ID
    public int mpId;//     公众号ID
    public String mpNme;//    公众号名称
    public int mpType;//	公众号类型
    /**
     * 0 leaves the dialog closed and 1 forces it open. Since the default is 0, an unset push opens
     * no dialog.
     */
    public int openWindow;//是否自动打开弹框,0不用，1强制弹框
    public String sub;//	消息内容
    /**
     * An int, so the send time it holds is at most 2147483647.
     */
    public int timeSend;//	发送开始时间
    public String title;//	消息标题
    /**
     * The block comment describes this as fixed at 0, which is also the unset default.
     */
    public int type;//消息任务类型
    public String url;//跳转连接

    public int getEquirment() {
        return equirment;
    }

    public DeptInfo getExtInfo() {
        return extInfo;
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

    public int getMpId() {
        return mpId;
    }

    public String getMpNme() {
        return mpNme;
    }

    public int getMpType() {
        return mpType;
    }

    public int getOpenWindow() {
        return openWindow;
    }

    public String getSub() {
        return sub;
    }

    public int getTimeSend() {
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

    public void setEquirment(int equirment) {
        this.equirment = equirment;
    }

    public void setExtInfo(DeptInfo extInfo) {
        this.extInfo = extInfo;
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

    public void setMpId(int mpId) {
        this.mpId = mpId;
    }

    public void setMpNme(String mpNme) {
        this.mpNme = mpNme;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public void setOpenWindow(int openWindow) {
        this.openWindow = openWindow;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setTimeSend(int timeSend) {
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
     * Static, so it keeps no reference to an outer PushMessage and can be created on its own as
     * new PushMessage.DeptInfo().
     */
    public static class DeptInfo {
        public String deptName;//	部门名称

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
