/*
 * Represents a country for a picker wheel, together with its provinces held as a list of
 * ProvinceBean. getPickerViewText supplies the wheel text through IPickerViewData.
 */
package app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CountryItem implements IPickerViewData {


    /**
     * countryName : 中国
     * creatTime : 1536138304944
     * id : 1538202365957
     */

    public String countryName;
    public String creatTime;
    public String id;
    /**
     * provinces is null until set, so check it before iterating. An empty list simply yields no
     * provinces.
     */
    public List<ProvinceBean> provinces;
    public String updateTime;

    public String getCountryName() {
        return countryName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getId() {
        return id;
    }

    public List<ProvinceBean> getProvinces() {
        return provinces;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String getPickerViewText() {
        // Returns countryName directly. Unlike CityItem's name, it has no empty-string default, so
        // a country left unnamed gives null picker text.
        return countryName;
    }
}
