// Stand-in for ObjectBox's Query: finds the objects of a Box that meet all conditions of its QueryBuilder.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Query<T> {
    private final Box<T> box;
    private final List<Property<T>> properties;
    private final List<String> values;

    Query(Box<T> box, List<Property<T>> properties, List<String> values) {
        this.box = box;
        this.properties = properties;
        this.values = values;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            boolean match = true;
            for (int i = 0; i < properties.size() && match; i++) {
                match = Objects.equals(properties.get(i).getValue(entity), values.get(i));
            }
            if (match) {
                found.add(entity);
            }
        }
        return found;
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }
}
