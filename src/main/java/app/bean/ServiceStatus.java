/*
 * Holds an open flag and a closing message, both strings, so isOpen is compared as text rather
 * than as a boolean.
 */
package app.bean;

public class ServiceStatus {

    public String getCloseMsg() {
        return closeMsg;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setCloseMsg(String closeMsg) {
        this.closeMsg = closeMsg;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String isOpen;
    public String closeMsg;


}
