// Stand-in for ObjectBox's BoxStore: an in-memory store with one Box per entity class of the model.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) {
            entities.put(info.getEntityClass(), info);
        }
    }

    /**
     * Both version getters give fixed text here, where ObjectBox reports its Java and native
     * library versions.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public static String getVersionNative() {
        return "in-memory";
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(info);
            boxes.put(entityClass, box);
        }
        return box;
    }
}
