/*
 * Holds an account's open state with its failure message, a time-check flag with its own message,
 * a list of request paths and a nested activation entry. Public fields are read and written
 * through getter and setter pairs.
 */
package app.account.model;

import java.util.List;

public class AccountStatus {

    public ActivationInfo accountActivation;
    public String failMsg;
    public boolean isOpen;
    public boolean isOpenTimeCheck;
    public String timeFailMsg;
    /**
     * Kept by reference: setWhiteRequestPath stores the caller's list and the getter returns that
     * same list, so changes on either side are shared. It is null until set.
     */
    public List<String> whiteRequestPath;

    public ActivationInfo getAccountActivation() {
        return accountActivation;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getTimeFailMsg() {
        return timeFailMsg;
    }

    public List<String> getWhiteRequestPath() {
        return whiteRequestPath;
    }

    /**
     * isIsOpen and isOpen return the same field, and setIsOpen and setOpen below both write it, so
     * either naming reaches one value.
     */
    public boolean isIsOpen() {
        return isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isOpenTimeCheck() {
        return isOpenTimeCheck;
    }

    public void setAccountActivation(ActivationInfo accountActivation) {
        this.accountActivation = accountActivation;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setIsOpen(boolean open) {
        isOpen = open;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOpenTimeCheck(boolean openTimeCheck) {
        isOpenTimeCheck = openTimeCheck;
    }

    public void setTimeFailMsg(String timeFailMsg) {
        this.timeFailMsg = timeFailMsg;
    }

    public void setWhiteRequestPath(List<String> whiteRequestPath) {
        this.whiteRequestPath = whiteRequestPath;
    }

    /**
     * Nested entry with a link, a name and its own open flag, which is stored apart from the outer
     * isOpen.
     */
    public static class ActivationInfo {

        public String href;
        public String name;
        public boolean open;

        public String getHref() {
            return href;
        }

        public String getName() {
            return name;
        }

        public boolean isOpen() {
            return open;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
