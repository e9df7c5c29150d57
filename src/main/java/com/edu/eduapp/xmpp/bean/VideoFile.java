package com.edu.eduapp.xmpp.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A video recorded in the app, kept so it can be sent again (VideoFileDao).
 */
@DatabaseTable(tableName = "tb_video_file")
public class VideoFile {
    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField(index = true)
    public String ownerId;
    @DatabaseField
    public String filePath;
    @DatabaseField
    public String createTime;
    /** seconds */
    @DatabaseField
    public int fileLength;
    @DatabaseField
    public long fileSize;
}
