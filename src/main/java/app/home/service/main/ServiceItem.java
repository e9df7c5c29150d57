/*
 * Pairs a string id with an int isshow value, exposed as public fields and plain accessors;
 * neither value is checked.
 */
package app.home.service.main;

public class ServiceItem {
    public String id;
    public int isshow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }
}
