// Stand-in for io.realm.RealmQuery (Realm's native library is built for Android only): filters the stored objects
// of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> matches;

    RealmQuery(Realm realm, Class<E> clazz, List<E> all) {
        this.realm = realm;
        this.clazz = clazz;
        this.matches = all;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        Field field = field(clazz, fieldName);
        List<E> kept = new ArrayList<>();
        for (E item : matches) {
            try {
                if (Objects.equals(field.get(item), value)) kept.add(item);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return new RealmQuery<>(realm, clazz, kept);
    }

    /**
     * Finds one declared field by name only, so a dotted link path, which Realm's queries accept,
     * is reported as not found.
     */
    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }
}
