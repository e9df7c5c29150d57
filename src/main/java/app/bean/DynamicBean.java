/*
 * Describes one feed label with a numeric id, its text and a description. The id is an int, so an
 * unset id reads as 0.
 */
package app.bean;

/**
 * A label of the alumni feed (also shown as a tab).
 */
public class DynamicBean {

    public int id;
    public String content;
    public String labelDescribe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabelDescribe() {
        return labelDescribe;
    }

    public void setLabelDescribe(String labelDescribe) {
        this.labelDescribe = labelDescribe;
    }
}
