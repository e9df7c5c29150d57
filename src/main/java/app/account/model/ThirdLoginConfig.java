/*
 * Describes one third-party login option used when calling the authorization step: an on/off int,
 * a sort value, a login flag string and a nested parameter with app id and secret.
 */
package app.account.model;

/**
 * 获取第三方登录配置的参数,调授权接口用到
 */

public class ThirdLoginConfig {

    public int isOpen;
    public ThirdLoginParameter parameter;
    /**
     * sort is an Integer, so it can be null when absent, unlike the int isOpen which reads 0.
     */
    public Integer sort;
    public String thridLogin;

    public int getIsOpen() {
        return isOpen;
    }

    public ThirdLoginParameter getParameter() {
        return parameter;
    }

    public Integer getSort() {
        return sort;
    }

    public String getThridLogin() {
        return thridLogin;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setParameter(ThirdLoginParameter parameter) {
        this.parameter = parameter;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setThridLogin(String thridLogin) {
        this.thridLogin = thridLogin;
    }

    public static class ThirdLoginParameter {

        /**
         * The field name starts with a capital A, so name-based mapping looks for AppSecret, while
         * appId is lower case.
         */
        public String AppSecret;
        public String appId;

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return AppSecret;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppSecret(String AppSecret) {
            this.AppSecret = AppSecret;
        }
    }
}
