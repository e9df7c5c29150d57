package app.bean;

/**
 * Body of updateAddress: the user and the chosen address text.
 */
public class AddressRequest {

    public String userId;
    public String address;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
