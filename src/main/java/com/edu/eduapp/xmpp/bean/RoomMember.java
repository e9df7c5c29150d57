package com.edu.eduapp.xmpp.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A member of a room as kept locally (RoomMemberDao). role: 1 群主 2 管理员 3 普通成员
 * 4 隐身人 5 监控人.
 */
@DatabaseTable(tableName = "tb_room_member")
public class RoomMember {
    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField(index = true)
    public String roomId;
    @DatabaseField(index = true)
    public String userId;
    @DatabaseField
    public String userName;
    @DatabaseField
    public String cardName;
    @DatabaseField
    public int role;
    @DatabaseField
    public long createTime;

    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }

    /** 隐身人 */
    public boolean isInvisible() {
        return role == 4;
    }

    /** 全体禁言只对普通成员生效 */
    public boolean isAllBannedEffective() {
        return role > 2;
    }
}
