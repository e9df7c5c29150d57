/*
 * Describes one news section by its name, id and sourceType strings plus a needLogin int; all
 * values pass through unchanged.
 */
package app.bean;

public class NewsSection {
    public String name;
    public String newsSectionId;
    public String sourceType;
    /**
     * Kept as an int rather than a boolean, so any value the sender supplies is held as is; a new
     * instance holds 0.
     */
    public int needLogin;

    public String getName() {
        return name;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public String getNewsSectionId() {
        return newsSectionId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setNewsSectionId(String newsSectionId) {
        this.newsSectionId = newsSectionId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
