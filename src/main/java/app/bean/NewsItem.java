/*
 * Describes one news entry through public fields with plain accessors and defines six negative int
 * constants. CONTENT is the default for hotType, so a new item starts with hotType -1000 until a
 * setter changes it. No accessor checks that hotType holds one of the constants.
 */
package app.bean;

public class NewsItem {

    /**
     * These are compile-time constants that other classes inline, so changing a value means
     * recompiling every class that uses it; all six values are distinct, so a switch on them has
     * no clashing labels.
     */
    public static final int CONTENT = -1000;
    public static final int CONTENT_NO_IMAGE = -3000;
    public static final int LOADING = -5000;
    public static final int EMPTY = -4000;
    public static final int EMPTY_SUB = -4001;
    public static final int SEARCH_EMPTY = -4002;
    public int getEquirment() {
        return equirment;
    }

    public int getHotType() {
        return hotType;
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

    public void setEquirment(int equirment) {
        this.equirment = equirment;
    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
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
     * Fields keep the names mpNme and equirment as they stand, and the accessors follow the same
     * spelling.
     */
    public String messageId;
        public String mpNme;
        public String title;
        public String sub;
        public String img;
        public String url;
        public int mpId;
        public int mpType;
        /**
         *默认：-1000
         */
        public int hotType = CONTENT;
        public int openWindow;
        /**
         * A long, unlike the other numeric fields, so it can hold values beyond the int range.
         */
        public long timeSend;
        /**
         * Separate from hotType; setting one never changes the other.
         */
        public int type;
        public int isRead;
        public int equirment;

    }
