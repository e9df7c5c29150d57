/*
 * Represents one city under a province for a picker wheel. Implementing IPickerViewData lets the
 * picker ask each item for its display text through getPickerViewText.
 */
package app.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class CityItem implements IPickerViewData {

    /**
     * cityName : 乌鲁木齐市
     * creatTime : 1536207941303
     * id : 1538203441577
     * provinceId : 839886
     * updateTime : 1536207941303
     */

    public String cityName = "";
    public String creatTime;
    public String id;
    /**
     * provinceId is an int, unlike the String ids in this class, so lookups by province compare
     * numbers.
     */
    public int provinceId;
    public String updateTime;

    public String getCityName() {
        return cityName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getId() {
        return id;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String getPickerViewText() {
        // Returns cityName, which starts as "", so a city with no name shows as a blank row rather
        // than null text. Calling setCityName(null) removes that default.
        return cityName;
    }
}
