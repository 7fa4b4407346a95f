/*
 * OpenDoorMode_ supplies ObjectBox with the metadata for OpenDoorMode: entity ID 2, four
 * properties with IDs 1 to 4, the ID getter and the cursor factory. OpenDoorModeCursor reads the
 * property IDs and idGetter from here, and its base Cursor receives __INSTANCE. The literals
 * returned by the overrides repeat the static constants and must be kept in step with them.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OpenDoorMode".
 */
public final class OpenDoorMode_ implements EntityInfo<OpenDoorMode> {

    public static final String __ENTITY_NAME = "OpenDoorMode";

    public static final int __ENTITY_ID = 2;

    public static final String __DB_NAME = "OpenDoorMode";

    public static final Class<OpenDoorMode> __ENTITY_CLASS = OpenDoorMode.class;

    public static final CursorFactory<OpenDoorMode> __CURSOR_FACTORY = new OpenDoorModeCursor.Factory();

    @Internal
    static final OpenDoorModeIdGetter idGetter = new OpenDoorModeIdGetter();

    /**
     * __INSTANCE must precede the Property fields, which are constructed with it. Java runs these
     * static initialisers top to bottom.
     */
    public static final OpenDoorMode_ __INSTANCE = new OpenDoorMode_();

    public static final Property<OpenDoorMode> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * mode is declared with int.class and property ID 2. OpenDoorModeCursor uses that ID when it
     * writes mode in a long slot.
     */
    public static final Property<OpenDoorMode> mode = new Property<>(__INSTANCE, 1, 2, int.class, "mode");

    public static final Property<OpenDoorMode> communityId = new Property<>(__INSTANCE, 2, 3, String.class, "communityId");

    public static final Property<OpenDoorMode> keyId = new Property<>(__INSTANCE, 3, 4, String.class, "keyId");

    /**
     * The order follows ordinals 0 to 3, and getAllProperties returns this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<OpenDoorMode>[] __ALL_PROPERTIES = new Property[]{
            id,
            mode,
            communityId,
            keyId
    };

    public static final Property<OpenDoorMode> __ID_PROPERTY = id;

    @Override
    public Class<OpenDoorMode> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<OpenDoorMode>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OpenDoorMode> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OpenDoorMode> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<OpenDoorMode> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return "OpenDoorMode";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID.
        return 2;
    }

    @Override
    public String getDbName() {
        return "OpenDoorMode";
    }

    @Internal
    static final class OpenDoorModeIdGetter implements IdGetter<OpenDoorMode> {
        @Override
        public long getId(OpenDoorMode object) {
            // The getter reads the package-private id field directly, so it has to stay in the
            // same package as OpenDoorMode.
            return object.id;
        }
    }
}
