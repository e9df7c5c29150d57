/*
 * Implements IPickerViewData so the picker wheel shows each province by its name, which
 * getPickerViewText returns.
 */
package app.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/**
 * Province level of the address picker (CountryList → CountryItem → ProvinceBean → CityItem).
 */
public class ProvinceBean implements IPickerViewData {

    public String id;
    public String name;
    /**
     * cities is null until it is set, so check for null before iterating it.
     */
    public List<CityItem> cities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityItem> getCities() {
        return cities;
    }

    public void setCities(List<CityItem> cities) {
        this.cities = cities;
    }

    /**
     * Returns name as it is, so a null name gives the wheel null text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
