/*
 * Maps one row of the open_type SQLite table through ORMLite: a generated id, a key id, a street
 * id and an int type. OpenTypeDao queries it by these columns, and DatabaseHelper creates and
 * drops its table.
 */
package com.evlerio.lkkm.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "open_type")
public class OpenType {
    /**
     * Assigned by ORMLite on insert; update, delete and queryById rely on it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "key_id")
    private String key_id;
    /**
     * OpenTypeDao's queryByStreetId searches on this column name, street_id.
     */
    @DatabaseField(columnName = "street_id")
    private String street_id;
    /**
     * An int left at 0 unless set; its values are not defined here.
     */
    @DatabaseField(columnName = "type")
    private int type;

    /**
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id 要设置的 id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return street_id
     */
    public String getStreetId() {
        return street_id;
    }

    /**
     * @param street_id 要设置的 street_id
     */
    public void setStreetId(String street_id) {
        this.street_id = street_id;
    }

    /**
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type 要设置的 type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The output is labelled OpenTypeBean, and type is quoted even though it is an int, for
     * example type='2'.
     */
    @Override
    public String toString() {
        return "OpenTypeBean{" +
                "id=" + id +
                ", key_id='" + key_id + '\'' +
                ", street_id='" + street_id + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * @return keyId
     */
    public String getKeyId() {
        return key_id;
    }

    /**
     * @param key_id 要设置的 keyId
     */
    public void setKeyId(String key_id) {
        this.key_id = key_id;
    }
}
