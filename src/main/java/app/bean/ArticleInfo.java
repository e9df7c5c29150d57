/*
 * Describes one article item: its type, picture, H5 address, content in JSON and plain-text forms,
 * timing fields, merchant ID, sort order, status and view permission. It extends EmptyViewConfig,
 * so an instance can be passed wherever that type is expected. Times and IDs are kept as strings
 * and are not parsed here.
 */
package app.bean;

import app.view.model.EmptyViewConfig;

public class ArticleInfo extends EmptyViewConfig {


    /**
     * Kept as a raw string. None of the listed values is checked here, so any other text is
     * accepted, and comparisons must match spelling and case exactly.
     */
    public String articleType;//文章类型(rich-文本，richNotUpdate-旧富文本，outerlink-外链)
    public String articlePic;//文章图片
    public String articleUrl;//h5地址
    /**
     * content and contentStr are separate fields. content is described as JSON but is not parsed
     * here, and setting one never updates the other.
     */
    public String content;//内容json
    public String contentStr;//内容字符
    /**
     * createTime, startTime, endTime and updateTime are strings with no format enforced. Comparing
     * them as raw strings orders them correctly only if every value uses the same fixed-width
     * layout.
     */
    public String createTime;//创建时间
    public String endTime;//结束时间
    /**
     * The sample value joins two numbers with an underscore, so it cannot be held in a numeric
     * type and is kept as a string.
     */
    public String id;//统一id 21000_1557740400000
    public String mpImId;//商家id
    public String name;//消息名称（舆情/随手拍）
    public String redirectUrl;
    /**
     * Defaults to 0 when never set, which ties with any item explicitly given sort 0.
     */
    public int sort;//排列顺序
    public String startTime;//开始时间
    /**
     * Also defaults to 0, which the listed codes treat as normal, so a status left unset reads as
     * enabled rather than disabled.
     */
    public int status;//状态（0-正常 1-禁用）
    public String updateTime;//修改时间
    /**
     * This is a string even though its codes are digits, so compare it with "1", not the int 1.
     */
    public String viewPermission;//查看权限 1:所有,2:指定用户,3:指定租户

    public String getArticlePic() {
        return articlePic;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentStr() {
        return contentStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMpImId() {
        return mpImId;
    }

    public String getName() {
        return name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getViewPermission() {
        return viewPermission;
    }

    public void setArticlePic(String articlePic) {
        this.articlePic = articlePic;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMpImId(String mpImId) {
        this.mpImId = mpImId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setViewPermission(String viewPermission) {
        this.viewPermission = viewPermission;
    }
}
