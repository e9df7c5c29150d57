/*
 * Mutable request body for forwarding a post: who forwards, which post, the added text, a label,
 * and where it was sent from. Every field is a public String with a getter and setter, so nothing
 * is checked or converted here.
 */
package app.core.common.network.bean;

/**
 * Body of forwardDynamic: the post forwarded, the comment and the place.
 */
public class ForwardRequest {

    public String userId;
    public String actionId;
    public String content;
    public String lableId;
    /**
     * Latitude and longitude stay strings, so their format and range are whatever the caller puts
     * in; an unset one is null.
     */
    public String latitude;
    public String longitude;
    /**
     * address and addressDetail are separate fields; one may be set without the other.
     */
    public String address;
    public String addressDetail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
