/*
 * Describes one saved car plate: its id, the owner's user id, the plate number, the province id
 * and name, an isEnergy type value and the creation time. It extends EmptyViewConfig, and each of
 * its seven fields has a getter and setter.
 */
package app.bean;

import app.view.model.EmptyViewConfig;

/**
 * 车牌实体类
 */
public class CarPlate extends EmptyViewConfig {

    /** 车牌id */
    public String id;
    /** 用户id */
    public long userId;
    /** 车牌号 */
    public String plateNum;
    /** 省份id */
    public int carProvinceId;
    /** 省份名称 */
    public String carProvince;
    /** 车辆类型 */
    public int isEnergy;
    /** 创建时间 */
    public String creatTime;

    /**
     * carProvince and carProvinceId are set independently, so nothing here keeps the name matching
     * the id.
     */
    public String getCarProvince() {
        return carProvince;
    }

    public void setCarProvince(String carProvince) {
        this.carProvince = carProvince;
    }

    public int getCarProvinceId() {
        return carProvinceId;
    }

    public void setCarProvinceId(int carProvinceId) {
        this.carProvinceId = carProvinceId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * id is a String while userId is a long.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsEnergy() {
        return isEnergy;
    }

    public void setIsEnergy(int isEnergy) {
        this.isEnergy = isEnergy;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
