/*
 * Holds one province entry: an id, its name, and its creation and update times, all stored as
 * strings without parsing.
 */
package app.bean;

public class ProvinceInfo {


    /**
     * Spelled creatTime here and in its accessors; the times stay strings, so comparing them as
     * times needs parsing first.
     */
    public String creatTime;
    public String id;
    public String provinceName;
    public String updateTime;

    public String getCreatTime() {
        return creatTime;
    }

    public String getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
