// Stand-in for ObjectBox's Property: one field of an entity; the in-memory store reads and writes it by reflection.
package io.objectbox;

import java.lang.reflect.Field;

public class Property<T> {
    public final int id;
    public final String name;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    /**
     * Only id and name are kept. ObjectBox's Property also keeps the other arguments as fields.
     */
    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.name = name;
    }

    public Object getValue(Object entity) {
        try {
            return field(entity).get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(Object entity, Object value) {
        try {
            field(entity).set(entity, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field field(Object entity) throws NoSuchFieldException {
        Field field = entity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
