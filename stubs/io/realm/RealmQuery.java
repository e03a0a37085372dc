// Stand-in for Realm Java's io.realm.RealmQuery: filters the in-memory store by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> type;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Returns a snapshot taken at this call, unlike Realm's RealmResults, which update live as the
     * data changes.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.all(type)) {
            if (matches(object)) found.add(object);
        }
        return new RealmResults<>(found);
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object got = Realm.read(field(fields.get(i)), object);
            Object want = values.get(i);
            if (got instanceof Number && want instanceof Number) {
                if (((Number) got).longValue() != ((Number) want).longValue()) return false;
            } else if (!Objects.equals(got, want)) {
                return false;
            }
        }
        return true;
    }

    private Field field(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
    }
}
