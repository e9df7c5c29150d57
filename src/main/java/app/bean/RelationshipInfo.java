/*
 * Holds one relationship choice, made of an ID, a creation time and a display name, as strings
 * with getters and setters. Unlike CityItem and CountryItem, it does not implement
 * IPickerViewData, so it supplies no picker text itself.
 */
package app.bean;

public class RelationshipInfo {

    /**
     * creatTime : 1538200694933
     * id : 1538200694933
     * relationshipName : 其他
     */

    public String creatTime;
    public String id;
    public String relationshipName;

    public String getCreatTime() {
        return creatTime;
    }

    public String getId() {
        return id;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelationshipName(String relationshipName) {
        this.relationshipName = relationshipName;
    }
}
