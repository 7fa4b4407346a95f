/*
 * Owns the single SQLite database lkkm.db through ORMLite's open helper. getInstance hands out one
 * shared helper, onCreate builds the door_log, audio_log and open_type tables on first open, and
 * onUpgrade drops and rebuilds them. The DAO classes call getInstance(context).getDao(...), and
 * getDao keeps one Dao per entity class so that building a DAO again reuses it.
 */
package com.evlerio.lkkm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    //数据库名称
    private static final String DATABASE_NAME = "lkkm.db";
    //数据库版本
    private static final int DATABASE_VERSION = 1;
    //单例实现
    private static DatabaseHelper instance;

    /**
     * Keyed by the entity class's simple name, and only touched inside the synchronized getDao.
     */
    private Map<String, Dao> daoCache = new HashMap<>();

    //构造函数
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper is built with the context of the first caller. Later calls get the same instance
     * whatever context they pass.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    //创建
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            //创建表
            TableUtils.createTable(connectionSource, DoorLog.class);
            TableUtils.createTable(connectionSource, AudioLog.class);
            TableUtils.createTable(connectionSource, OpenType.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //升级
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.d(DatabaseHelper.class.getName(), "onUpgrade");
            // Dropping with ignoreErrors set to true tolerates missing tables. All rows in the
            // three tables are lost, because onCreate then recreates them empty. This runs only
            // when DATABASE_VERSION is raised above the version already stored on the device.
            TableUtils.dropTable(connectionSource, DoorLog.class, true);
            TableUtils.dropTable(connectionSource, AudioLog.class, true);
            TableUtils.dropTable(connectionSource, OpenType.class, true);
            // after we drop the old databases, we create the new ones
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        // A missing key and a cached null both fall through to super.getDao, which then fills the
        // cache.
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }
}
