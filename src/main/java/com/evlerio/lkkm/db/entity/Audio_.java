/*
 * Audio_ describes Audio to ObjectBox: its entity ID 3, five typed properties, the ID getter and
 * the cursor factory. AudioCursor reads the property IDs from these Property constants to label
 * each value it writes. Queries can refer to the same constants to name fields. The getEntityName,
 * getEntityId and getDbName overrides return literals that repeat the static constants, so renames
 * must touch both.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Audio".
 */
public final class Audio_ implements EntityInfo<Audio> {

    public static final String __ENTITY_NAME = "Audio";

    public static final int __ENTITY_ID = 3;

    public static final String __DB_NAME = "Audio";

    public static final Class<Audio> __ENTITY_CLASS = Audio.class;

    public static final CursorFactory<Audio> __CURSOR_FACTORY = new AudioCursor.Factory();

    @Internal
    static final AudioIdGetter idGetter = new AudioIdGetter();

    /**
     * __INSTANCE is created before the Property fields because each property's constructor
     * receives it, and static fields are initialised top to bottom.
     */
    public static final Audio_ __INSTANCE = new Audio_();

    /**
     * The Property arguments are the ordinal, the property ID, the Java type, the name, and, for
     * id only, the primary-key flag and the database name. AudioCursor uses the IDs 1 to 5 given
     * here.
     */
    public static final Property<Audio> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<Audio> keyID = new Property<>(__INSTANCE, 1, 2, String.class, "keyID");

    public static final Property<Audio> url = new Property<>(__INSTANCE, 2, 3, String.class, "url");

    /**
     * expire is a long property, which is why AudioCursor puts it in a long slot rather than a
     * string slot.
     */
    public static final Property<Audio> expire = new Property<>(__INSTANCE, 3, 4, long.class, "expire");

    public static final Property<Audio> filePath = new Property<>(__INSTANCE, 4, 5, String.class, "filePath");

    /**
     * The array lists the properties in ordinal order, 0 to 4, matching the second constructor
     * argument of each one.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Audio>[] __ALL_PROPERTIES = new Property[]{
            id,
            keyID,
            url,
            expire,
            filePath
    };

    public static final Property<Audio> __ID_PROPERTY = id;

    @Override
    public Class<Audio> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Audio>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Audio> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Audio> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<Audio> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return "Audio";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public String getDbName() {
        return "Audio";
    }

    @Internal
    static final class AudioIdGetter implements IdGetter<Audio> {
        @Override
        public long getId(Audio object) {
            // The getter reads the package-private field without the public getter, so Audio.id
            // must stay accessible within this package.
            return object.id;
        }
    }
}
