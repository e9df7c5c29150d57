/*
 * Holds one category's id and display name. Both are Strings, so compare ids with equals, not ==.
 */
package app.bean;

/**
 * A category of the alumni feed.
 */
public class CategoryBean {

    public String id;
    public String name;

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
}
