package com.edu.eduapp.xmpp.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A subscription-account message the user has read (userId = reader, fromUserId = account), so
 * it counts as unread only once; queried by MessageRecordDao.queryMessage.
 */
@DatabaseTable(tableName = "tb_message_records")
public class MessageRecords {
    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField(index = true)
    public String userId;
    @DatabaseField(index = true)
    public String messageId;
    @DatabaseField
    public String fromUserId;
}
