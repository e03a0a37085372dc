// Stand-in for Realm Java's io.realm.Realm (Android's Realm cannot load here): an in-memory store per
// configuration name, keeping one object per primary key, with the members the app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, LinkedHashMap<Object, RealmModel>>> STORES = new HashMap<>();
    private static final Set<RealmModel> EVER_STORED = Collections.newSetFromMap(new IdentityHashMap<>());

    private final Map<Class<?>, LinkedHashMap<Object, RealmModel>> store;
    private boolean closed;

    private Realm(Map<Class<?>, LinkedHashMap<Object, RealmModel>> store) {
        this.store = store;
    }

    /** Realm's start-up; the in-memory store needs no files. */
    public static void init(Context context) {
    }

    /**
     * Each call builds a new instance over the shared map, whereas Realm caches one instance per
     * thread and counts references for close.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        return new Realm(STORES.computeIfAbsent(configuration.name, k -> new HashMap<>()));
    }

    /**
     * Writes made before an exception stay in place, whereas Realm cancels the write transaction
     * and rolls them back.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (STORES) {
            transaction.execute(this);
        }
    }

    /** Stores the object, replacing the one with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        synchronized (STORES) {
            // The given instance itself is stored, so later changes to it show up in queries, and
            // no write transaction is needed; Realm instead copies the object and throws outside a
            // transaction.
            LinkedHashMap<Object, RealmModel> table = store.computeIfAbsent(object.getClass(), k -> new LinkedHashMap<>());
            Object key = primaryKey(object);
            RealmModel old = table.put(key == null ? new Object() : key, object);
            if (old != null && old != object) EVER_STORED.remove(old);
            EVER_STORED.add(object);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> all(Class<E> type) {
        synchronized (STORES) {
            LinkedHashMap<Object, RealmModel> table = store.get(type);
            return table == null ? new ArrayList<>() : new ArrayList<>((java.util.Collection<E>) table.values());
        }
    }

    static boolean isStored(RealmModel object) {
        synchronized (STORES) {
            return EVER_STORED.contains(object);
        }
    }

    static boolean holds(RealmModel object) {
        synchronized (STORES) {
            for (Map<Class<?>, LinkedHashMap<Object, RealmModel>> s : STORES.values()) {
                LinkedHashMap<Object, RealmModel> table = s.get(object.getClass());
                if (table != null && table.containsValue(object)) return true;
            }
            return false;
        }
    }

    static Object primaryKey(Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return read(f, object);
                }
            }
        }
        return null;
    }

    static Object read(Field f, Object object) {
        try {
            f.setAccessible(true);
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
