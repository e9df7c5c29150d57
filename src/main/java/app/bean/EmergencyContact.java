/*
 * Describes one emergency contact as six strings, including the owning userId and a
 * relationshipId; values are stored as given with no checks.
 */
package app.bean;

public class EmergencyContact {


    public String emergencyId;
    public String name;
    public String relationshipId;
    public String tel;
    public String type;
    public String userId;

    /**
     * Only emergencyId gets a default, an empty string, so it is never null on a new instance; the
     * other five fields start null.
     */
    public EmergencyContact() {
        emergencyId = "";
    }

    public String getEmergencyId() {
        return emergencyId;
    }

    public String getName() {
        return name;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Accepts null, which replaces the constructor's empty default.
     */
    public void setEmergencyId(String emergencyId) {
        this.emergencyId = emergencyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
