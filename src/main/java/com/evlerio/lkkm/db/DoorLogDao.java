/*
 * Wraps ORMLite's Dao for DoorLog in insert, delete, bulk delete, update, list-all and lookup by
 * id. Every method catches SQLException and prints it instead of rethrowing. The Dao comes once
 * from the DatabaseHelper singleton's cache, so all instances share the same Dao.
 */
package com.evlerio.lkkm.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据库操作类
 */
public class DoorLogDao {
    private Context context;
    /**
     * The key type Integer matches DoorLog's generated int id.
     */
    private Dao<DoorLog, Integer> dao;

    public DoorLogDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(DoorLog.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加操作
     *
     * @param doorLog
     */
    public void insert(DoorLog doorLog) {
        try {
            // The generated id is written back into doorLog, which lets the same object be used
            // for a later update or delete.
            dao.create(doorLog);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除操作
     *
     * @param doorLog
     */
    public void delete(DoorLog doorLog) {
        try {
            // The row is matched by id, so an object with an unsaved id deletes nothing.
            dao.delete(doorLog);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除
     *
     * @param list
     */
    public void deleteList(List<DoorLog> list) {
        try {
            // Removes all listed rows by their ids in one call.
            dao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新操作
     *
     * @param doorLog
     */
    public void update(DoorLog doorLog) {
        try {
            dao.update(doorLog);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<DoorLog> queryAll() {
        // Left as null when the query fails, so callers can receive null as well as an empty list.
        List<DoorLog> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public DoorLog queryById(int id) {
        DoorLog doorLog = null;
        try {
            // A missing id and a failed query both end with null being returned.
            doorLog = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return doorLog;
    }
}
