/*
 * Appends recorded video entries to their table through a lazily created singleton DAO.
 */
package com.edu.eduapp.xmpp.db.dao;

import com.edu.eduapp.xmpp.bean.VideoFile;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Videos recorded in the app (table tb_video_file).
 */
public class VideoFileDao {
    private static volatile VideoFileDao instance;
    private final Dao<VideoFile, Integer> dao;

    private VideoFileDao() {
        dao = BaseDao.open(VideoFile.class);
    }

    public static VideoFileDao getInstance() {
        if (instance == null) {
            synchronized (VideoFileDao.class) {
                if (instance == null) {
                    instance = new VideoFileDao();
                }
            }
        }
        return instance;
    }

    public boolean addVideoFile(VideoFile file) {
        try {
            // create returns the number of rows inserted, so the result is true only when exactly
            // one row was added; a SQL error gives false.
            return dao.create(file) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
