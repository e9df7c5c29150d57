package app.bean;

/**
 * Text of the alumni notice.
 */
public class DetailContent {

    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
