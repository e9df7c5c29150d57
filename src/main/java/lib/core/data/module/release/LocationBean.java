package lib.core.data.module.release;

import app.bean.LocationItem;

/**
 * A row of the location picker: a place found nearby or by keyword, or the current city.
 */
public class LocationBean extends LocationItem {

    /** True for the row of the current city. */
    public boolean isCity;

    public void setCity(boolean isCity) {
        this.isCity = isCity;
    }
}
