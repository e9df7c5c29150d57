/*
 * Pairs two users, each given by an id and a name, as four public string fields with matching
 * accessors; each field is set separately, so nothing keeps an id matched to its name.
 */
package app.bean;

public class ChatParticipants {
    public String userid;
    public String username;
    public String touserid;
    public String tousername;
    public String getTouserid() {
        return touserid;
    }

    public String getTousername() {
        return tousername;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
