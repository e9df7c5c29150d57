/*
 * A picker row that adds its own fields to those inherited from EmptyViewConfig. Coordinates stay
 * Strings, so callers must parse them before any numeric use, and an unset coordinate is null.
 */
package app.bean;

import app.view.model.EmptyViewConfig;

import java.io.Serializable;

/**
 * A place or label row of a picker: name and address line, coordinates kept as text, and whether
 * it is ticked.
 */
public class LocationItem extends EmptyViewConfig implements Serializable {

    public String name;
    public String nickName;
    public String latitude;
    public String longitude;
    public String city;
    /**
     * check starts false, so a new row is unticked until setCheck(true) is called.
     */
    public boolean check;
    /**
     * jsonType is an int and reads 0 when unset.
     */
    public int jsonType;
    public String typeId;
    /** True for the location picker's row of the current city. */
    public boolean isCity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * This setCity overload takes a boolean and sets isCity, not city. setCity(true) marks the
     * current-city row, while setCity(someName) stores the name, so the argument type decides
     * which field changes.
     */
    public void setCity(boolean isCity) {
        this.isCity = isCity;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getJsonType() {
        return jsonType;
    }

    public void setJsonType(int jsonType) {
        this.jsonType = jsonType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
