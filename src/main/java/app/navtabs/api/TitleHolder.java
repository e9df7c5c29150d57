/*
 * Bean holding a list of NavTabItemInfo titles with a plain getter and setter; the setter stores
 * the list reference as given.
 */
package app.navtabs.api;

import java.util.List;

public class TitleHolder {
    public List<NavTabItemInfo> titleList;

    public List<NavTabItemInfo> getTitleList() {
        return this.titleList;
    }

    public void setTitleList(List<NavTabItemInfo> list) {
        this.titleList = list;
    }
}
