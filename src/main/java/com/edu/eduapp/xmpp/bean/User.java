package com.edu.eduapp.xmpp.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An IM user: the logged-in user (CoreManager.getSelf, kept by UserDao) or a profile fetched from
 * the IM server
 * (USER_GET_URL, PUBLIC_SEARCH). friends holds the relation of the logged-in user to this user, or
 * null when there is none.
 */
@DatabaseTable(tableName = "tb_user")
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public String userId;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String telephone;
    @DatabaseField
    public String password;
    @DatabaseField
    public String description;
    @DatabaseField
    public String accountSubject;
    @DatabaseField
    public int mpType;
    public AttentionUser friends;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAccountSubject() { return accountSubject; }
    public void setAccountSubject(String accountSubject) { this.accountSubject = accountSubject; }
    public int getMpType() { return mpType; }
    public void setMpType(int mpType) { this.mpType = mpType; }
    public AttentionUser getFriends() { return friends; }
}
