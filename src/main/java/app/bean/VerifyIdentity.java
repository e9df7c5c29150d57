/*
 * Carries an identity to verify: a record id, name, id-card number, equipment, a scope flag and
 * the caller's appId.
 */
package app.bean;

public class VerifyIdentity {
    public String id;
    public String name;
    public String idNumber;
    public String equipment;
    /**
     * Every new instance starts with "1" here; with no accessor, only direct field writes change
     * it.
     */
    public String ignoreVerifyScope = "1";//是否忽略校验范围
    public String serviceCaller;//调用方appId

    public String getServiceCaller() {
        return serviceCaller;
    }

    public void setServiceCaller(String serviceCaller) {
        this.serviceCaller = serviceCaller;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors for idNumber are named IdCardNumber, so accessor-based tools see idCardNumber
     * while field-based ones see idNumber.
     */
    public String getIdCardNumber() {
        return idNumber;
    }

    public void setIdCardNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
