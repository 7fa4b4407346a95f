/*
 * AudioOpenLog_ gives ObjectBox the metadata for AudioOpenLog: its name, its entity ID 5, the
 * single id property, the ID getter and the cursor factory. AudioOpenLogCursor reads idGetter from
 * here, and its constructor passes __INSTANCE to the base Cursor. Each getter returns a static
 * constant or a literal that must match the constants above.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AudioOpenLog".
 */
public final class AudioOpenLog_ implements EntityInfo<AudioOpenLog> {

    public static final String __ENTITY_NAME = "AudioOpenLog";

    public static final int __ENTITY_ID = 5;

    public static final String __DB_NAME = "AudioOpenLog";

    public static final Class<AudioOpenLog> __ENTITY_CLASS = AudioOpenLog.class;

    public static final CursorFactory<AudioOpenLog> __CURSOR_FACTORY = new AudioOpenLogCursor.Factory();

    @Internal
    static final AudioOpenLogIdGetter idGetter = new AudioOpenLogIdGetter();

    /**
     * __INSTANCE must be initialised before id, because Java runs static initialisers in source
     * order and the Property constructor needs the instance. Moving this line lower would hand
     * null to the property.
     */
    public static final AudioOpenLog_ __INSTANCE = new AudioOpenLog_();

    /**
     * The arguments are ordinal 0, property ID 1, type long, name "id", primary-key flag true, and
     * database name "id".
     */
    public static final Property<AudioOpenLog> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public static final Property<AudioOpenLog>[] __ALL_PROPERTIES = new Property[]{
            id
    };

    public static final Property<AudioOpenLog> __ID_PROPERTY = id;

    @Override
    public Class<AudioOpenLog> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<AudioOpenLog>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AudioOpenLog> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AudioOpenLog> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<AudioOpenLog> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return "AudioOpenLog";
    }

    @Override
    public int getEntityId() {
        // This literal repeats __ENTITY_ID, so the two must be changed together.
        return 5;
    }

    @Override
    public String getDbName() {
        return "AudioOpenLog";
    }

    @Internal
    static final class AudioOpenLogIdGetter implements IdGetter<AudioOpenLog> {
        @Override
        public long getId(AudioOpenLog object) {
            // The getter reads the package-private field directly, so it must stay in the same
            // package as AudioOpenLog.
            return object.id;
        }
    }
}
