/*
 * Bean for one login-type entry, built on EmptyViewConfig: an int icon, a loginTypes string and a
 * name, each with a getter and setter.
 */
package app.login.twice.callback;

import app.view.model.EmptyViewConfig;

public class LoginTypeEntry extends EmptyViewConfig {
    public int icon;
    public String loginTypes;
    public String name;

    public int getIcon() {
        return this.icon;
    }

    public String getLoginTypes() {
        return this.loginTypes;
    }

    public String getName() {
        return this.name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLoginTypes(String loginTypes) {
        this.loginTypes = loginTypes;
    }

    public void setName(String name) {
        this.name = name;
    }
}
