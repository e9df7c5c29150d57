package app.navtabs.api;

/**
 * A tab of the web workbench: title and page address.
 */
public class NavTabItemInfo {

    public String name;
    public String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
