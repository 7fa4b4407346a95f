/*
 * ORMLite data access for open_type rows, built like the other DAOs on the Dao cached by
 * DatabaseHelper. It adds lookups by any one column, by two columns joined with AND, and by street
 * id. Most methods catch SQLException, print it and return null, but queryByField lets the
 * exception reach the caller.
 */
package com.evlerio.lkkm.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据库操作类
 */
public class OpenTypeDao {
    private Context context;
    /**
     * Fetched once in the constructor from DatabaseHelper's per-class cache.
     */
    private Dao<OpenType, Integer> dao;

    public OpenTypeDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(OpenType.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加操作
     *
     * @param openType
     */
    public void insert(OpenType openType) {
        try {
            dao.create(openType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除操作
     *
     * @param openType
     */
    public void delete(OpenType openType) {
        try {
            dao.delete(openType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除
     *
     * @param list
     */
    public void deleteList(List<OpenType> list) {
        try {
            dao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新操作
     *
     * @param openType
     */
    public void update(OpenType openType) {
        try {
            dao.update(openType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<OpenType> queryAll() {
        // Stays null when the query fails, so callers see null instead of an empty list.
        List<OpenType> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 执行预编译语句
     *
     * @param query
     * @return
     * @throws SQLException
     */
    private List<OpenType> queryPrepared(PreparedQuery<OpenType> query) throws SQLException {
        // Runs a statement that has already been prepared; the SQLException is left for the caller
        // to handle.
        return dao.query(query);
    }

    /**
     * 按字段值进行查找
     *
     * @param field
     * @param value
     * @return
     * @throws SQLException
     */
    public List<OpenType> queryByField(String field, String value) throws SQLException {
        // field must be a column name as written in OpenType's annotations, such as street_id or
        // key_id, not the Java field name.
        QueryBuilder<OpenType, Integer> builder = dao.queryBuilder();
        builder.where().eq(field, value);
        PreparedQuery<OpenType> query = builder.prepare();
        // Unlike the other lookups, a database failure here is thrown to the caller instead of
        // being printed.
        return queryPrepared(query);
    }

    /**
     * 通过 and 条件进行多字段的复合查找
     *
     * @param fields
     * @param values
     * @return
     */
    public List<OpenType> queryByFieldsAnd(String[] fields, String[] values) {
        List<OpenType> openTypeList = null;
        try {
            // Only the first two entries of fields and values are read, and fields[i] pairs with
            // values[i]. Later entries are ignored, and arrays shorter than two throw
            // ArrayIndexOutOfBoundsException, which is not caught here.
            QueryBuilder<OpenType, Integer> builder = dao.queryBuilder();
            Where<OpenType, Integer> where = builder.where();
            where.eq(fields[0], values[0]);
            where.and();
            where.eq(fields[1], values[1]);
            // For fields {key_id, street_id} and values {k, s}, this returns the rows where key_id
            // = k AND street_id = s.
            openTypeList = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return openTypeList;
    }

    /**
     * 通过streetId进行条件查找
     *
     * @param streetId
     * @return
     */
    public List<OpenType> queryByStreetId(String streetId) {
        List<OpenType> openTypeList = null;
        try {
            // Uses the literal column name street_id from OpenType's annotation, so renaming that
            // column means changing this string too.
            openTypeList = dao.queryForEq("street_id", streetId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return openTypeList;
    }

    /**
     * 通过ID进行查找
     *
     * @param id
     * @return
     */
    public OpenType queryById(int id) {
        OpenType openType = null;
        try {
            // Returns null both when no row has this id and when the query fails.
            openType = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return openType;
    }
}
