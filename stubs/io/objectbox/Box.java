// Stand-in for ObjectBox's Box: keeps copies of the objects of one entity class in memory, keyed by their @Id.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Box<T> {
    private final EntityInfo<T> info;
    /**
     * Objects live only in this map, unlike ObjectBox's on-disk store.
     */
    private final Map<Long, T> objects = new LinkedHashMap<>();
    private long lastId;

    Box(EntityInfo<T> info) {
        this.info = info;
    }

    /** Stores the object; a new object (id 0) gets the next id, written into its @Id field. */
    public synchronized long put(T entity) {
        long id = info.getIdGetter().getId(entity);
        if (id == 0) {
            id = ++lastId;
            info.getIdProperty().setValue(entity, id);
        } else {
            // Any non-zero id is stored and raises the counter. ObjectBox rejects an id it has not
            // assigned unless the @Id is assignable.
            lastId = Math.max(lastId, id);
        }
        objects.put(id, copy(entity));
        return id;
    }

    public synchronized List<T> getAll() {
        List<T> list = new ArrayList<>();
        for (T entity : objects.values()) {
            list.add(copy(entity));
        }
        return list;
    }

    public synchronized void remove(T entity) {
        objects.remove(info.getIdGetter().getId(entity));
    }

    public synchronized void remove(Collection<T> entities) {
        for (T entity : entities) {
            remove(entity);
        }
    }

    public synchronized void removeAll() {
        objects.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    private T copy(T entity) {
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T copy = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                property.setValue(copy, property.getValue(entity));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
