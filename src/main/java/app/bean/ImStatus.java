/*
 * Holds an IM id, a status string and a finished flag, each with a getter and setter.
 */
package app.bean;

public class ImStatus {

    /**
     * imId : ok
     * status : IN_WHITE_LIST
     * isFinished : true
     */

    public String imId;
    public String status;
    public boolean isFinished;

    public String getImId() {
        return imId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The getter name isIsFinished gives the bean property name isFinished, matching the field.
     */
    public boolean isIsFinished() {
        return isFinished;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
