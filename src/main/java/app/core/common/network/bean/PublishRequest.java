/*
 * Mutable request body for publishing a post, carrying text, pictures, a label, a place and,
 * optionally, a subscription account and the message it quotes. Each field is public with a getter
 * and setter and nothing is validated, so callers must build the comma list and the userType code
 * themselves.
 */
package app.core.common.network.bean;

import com.edu.eduapp.http.bean.MpMessageBean;

/**
 * Body of publishDynamic: text, pictures (comma list), label, place; userType "1" posts for the
 * subscription account mpImid, quoting mpQuoteMsginfo.
 */
public class PublishRequest {

    public String userId;
    /**
     * userType is a string code, not an int, so "1" must be passed as text; other values are
     * passed on unchecked.
     */
    public String userType;
    public String content;
    /**
     * image holds every picture in one comma-separated string rather than a list.
     */
    public String image;
    public String lableId;
    public String latitude;
    public String longitude;
    public String address;
    public String addressDetail;
    public String mpImid;
    /**
     * getMpQuoteMsginfo returns the same MpMessageBean object set here, so later changes to it
     * show in this request.
     */
    public MpMessageBean mpQuoteMsginfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLableId() {
        return lableId;
    }

    public void setLableId(String lableId) {
        this.lableId = lableId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getMpImid() {
        return mpImid;
    }

    public void setMpImid(String mpImid) {
        this.mpImid = mpImid;
    }

    public MpMessageBean getMpQuoteMsginfo() {
        return mpQuoteMsginfo;
    }

    public void setMpQuoteMsginfo(MpMessageBean mpQuoteMsginfo) {
        this.mpQuoteMsginfo = mpQuoteMsginfo;
    }
}
