/*
 * Holds a car plate record: a province ID, an energy marker, the plate number and the owning user
 * ID. Each is a String with a getter and setter.
 */
package app.bean;

public class CarPlateInfo {

    /**
     * carProvinceId : 0
     * isEnergy : 107
     * plateNum : 00000000
     */

    public String carProvinceId;
    /**
     * isEnergy is a String despite its name, so it is compared as text rather than used as a
     * boolean.
     */
    public String isEnergy;
    public String plateNum;
    /**
     * userId does not appear in the sample block above and stays null until set.
     */
    public String userId;

    public String getCarProvinceId() {
        return carProvinceId;
    }

    public String getIsEnergy() {
        return isEnergy;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setCarProvinceId(String carProvinceId) {
        this.carProvinceId = carProvinceId;
    }

    public void setIsEnergy(String isEnergy) {
        this.isEnergy = isEnergy;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
