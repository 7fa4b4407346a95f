/*
 * BLEOpenLog_ is the ObjectBox metadata for BLEOpenLog: entity ID 4, eight properties with IDs 1
 * to 8, the ID getter and the cursor factory. BLEOpenLogCursor takes its property IDs and idGetter
 * from here. The base Cursor receives __INSTANCE. The Java constant names are camelCase, while the
 * property names passed to each Property follow the entity's snake_case field names.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BLEOpenLog".
 */
public final class BLEOpenLog_ implements EntityInfo<BLEOpenLog> {

    public static final String __ENTITY_NAME = "BLEOpenLog";

    public static final int __ENTITY_ID = 4;

    public static final String __DB_NAME = "BLEOpenLog";

    public static final Class<BLEOpenLog> __ENTITY_CLASS = BLEOpenLog.class;

    public static final CursorFactory<BLEOpenLog> __CURSOR_FACTORY = new BLEOpenLogCursor.Factory();

    @Internal
    static final BLEOpenLogIdGetter idGetter = new BLEOpenLogIdGetter();

    /**
     * __INSTANCE comes before every Property field because each one is built with it, and static
     * initialisers run in source order.
     */
    public static final BLEOpenLog_ __INSTANCE = new BLEOpenLog_();

    public static final Property<BLEOpenLog> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The constant is called keyId, but the property name is "key_id", matching the BLEOpenLog
     * field. Ordinal 1 and property ID 2 are what BLEOpenLogCursor uses for the first string slot.
     */
    public static final Property<BLEOpenLog> keyId = new Property<>(__INSTANCE, 1, 2, String.class, "key_id");

    public static final Property<BLEOpenLog> type = new Property<>(__INSTANCE, 2, 3, String.class, "type");

    public static final Property<BLEOpenLog> platform = new Property<>(__INSTANCE, 3, 4, String.class, "platform");

    public static final Property<BLEOpenLog> version = new Property<>(__INSTANCE, 4, 5, String.class, "version");

    /**
     * Ordinal 5 and ID 6 begin the second group of strings that BLEOpenLogCursor sends in its
     * completing call.
     */
    public static final Property<BLEOpenLog> versionNumber = new Property<>(__INSTANCE, 5, 6, String.class, "version_number");

    public static final Property<BLEOpenLog> applicationType = new Property<>(__INSTANCE, 6, 7, String.class, "application_type");

    public static final Property<BLEOpenLog> openTime = new Property<>(__INSTANCE, 7, 8, String.class, "open_time");

    /**
     * The entries follow ordinals 0 to 7, and getAllProperties returns this same array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BLEOpenLog>[] __ALL_PROPERTIES = new Property[]{
            id,
            keyId,
            type,
            platform,
            version,
            versionNumber,
            applicationType,
            openTime
    };

    public static final Property<BLEOpenLog> __ID_PROPERTY = id;

    @Override
    public Class<BLEOpenLog> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<BLEOpenLog>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BLEOpenLog> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BLEOpenLog> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<BLEOpenLog> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return "BLEOpenLog";
    }

    @Override
    public int getEntityId() {
        // This literal must stay equal to __ENTITY_ID. It also differs from the 2, 3 and 5 used by
        // the other entity infos here.
        return 4;
    }

    @Override
    public String getDbName() {
        return "BLEOpenLog";
    }

    @Internal
    static final class BLEOpenLogIdGetter implements IdGetter<BLEOpenLog> {
        @Override
        public long getId(BLEOpenLog object) {
            // The getter reads the package-private id field directly, so it must stay in this
            // package.
            return object.id;
        }
    }
}
