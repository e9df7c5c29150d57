/*
 * Holds a group room the server created as plain data. Each public field also has a getter and
 * setter over the same storage, so a write through either path shows up in the other.
 */
package com.edu.eduapp.http.bean;

/**
 * A group room as the server created it.
 */
public class CreateGroupBean {

    public String id;
    public String jid;
    public String name;
    public int userSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserSize() {
        return userSize;
    }

    public void setUserSize(int userSize) {
        this.userSize = userSize;
    }
}
