/*
 * Wraps ORMLite's Dao for AudioLog in insert, delete, bulk delete, update and lookups. Each of
 * these catches SQLException and prints its stack trace instead of passing it on. The Dao is
 * fetched once in the constructor from the DatabaseHelper singleton, which caches it, so every
 * AudioLogDao instance works on the same Dao object.
 */
package com.evlerio.lkkm.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据库操作类
 */
public class AudioLogDao {
    private Context context;
    /**
     * Typed on AudioLog with an Integer key, matching the int generated id column.
     */
    private Dao<AudioLog, Integer> dao;

    public AudioLogDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(AudioLog.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加操作
     *
     * @param audioLog
     */
    public void insert(AudioLog audioLog) {
        try {
            // ORMLite writes the generated id back into audioLog, so the same object can later be
            // passed to update or delete.
            dao.create(audioLog);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除操作
     *
     * @param audioLog
     */
    public void delete(AudioLog audioLog) {
        try {
            // The row is matched by the object's id, so an object whose id was never set to a
            // stored value removes nothing.
            dao.delete(audioLog);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除
     *
     * @param list
     */
    public void deleteList(List<AudioLog> list) {
        try {
            // Deletes every listed row by id in one call.
            dao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新操作
     *
     * @param audioLog
     */
    public void update(AudioLog audioLog) {
        try {
            dao.update(audioLog);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<AudioLog> queryAll() {
        // Starts as null so that a failed query returns null rather than an empty list; callers
        // should handle both.
        List<AudioLog> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public AudioLog queryById(int id) {
        AudioLog audioLog = null;
        try {
            // queryForId returns null when no row has this id, which is the same result as a
            // failed query, so the two cases look alike to the caller.
            audioLog = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return audioLog;
    }
}
