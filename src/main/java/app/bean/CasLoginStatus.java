/*
 * Carries a login status number, a guest mode number and an optional CasConfig, and defines
 * equality over the status and the config. The nested CasConfig compares its own number and
 * address string.
 */
package app.bean;

import androidx.annotation.Nullable;

public class CasLoginStatus {
    public int guestMode;
    public int casStatus;
    public CasConfig casConfigMap;


    /**
     * Two statuses are equal when casStatus matches and the configs are either both null or equal
     * by CasConfig.equals. guestMode plays no part, so two statuses that differ only in guest mode
     * compare equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }

        CasLoginStatus statusBean = (CasLoginStatus) obj;
        return (this.casStatus == statusBean.getCasStatus() &&
                (this.casConfigMap == null ? statusBean.getCasConfigMap() == null
                        : this.casConfigMap.equals(statusBean.getCasConfigMap())));
    }

    public CasConfig getCasConfigMap() {
        return casConfigMap;
    }

    public int getCasStatus() {
        return casStatus;
    }

    /**
     * Named like a boolean getter, but it returns the raw int.
     */
    public int isGuestMode() {
        return guestMode;
    }

    public void setCasConfigMap(CasConfig casConfigMap) {
        this.casConfigMap = casConfigMap;
    }

    public void setCasStatus(int casStatus) {
        this.casStatus = casStatus;
    }

    public void setGuestMode(int guestMode) {
        this.guestMode = guestMode;
    }



    public static class CasConfig {
        public int casCompany;
        /**
         * Starts as an empty string rather than null, so a newly built config already has a
         * non-null address for equals to compare.
         */
        public String casLonginAddr = "";

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }

            CasConfig configBean = (CasConfig) obj;
            return (this.casCompany == configBean.casCompany &&
                    configBean.getCasLonginAddr().equals(this.casLonginAddr));
        }

        public int getCasCompany() {
            return casCompany;
        }

        public String getCasLonginAddr() {
            return casLonginAddr;
        }

        public void setCasCompany(int casCompany) {
            this.casCompany = casCompany;
        }

        public void setCasLonginAddr(String casLonginAddr) {
            this.casLonginAddr = casLonginAddr;
        }
    }
}
