// Stand-in for Realm's object store (io.realm.Realm): Realm's engine is native Android code that doesn't load on the
// JVM host, so this keeps each configuration's objects in memory, with the calls the app makes.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Map<Class<?>, List<Object>>> stores = new HashMap<>();
    private static Context context;

    final Map<Class<?>, List<Object>> store;
    private Map<Class<?>, List<Object>> snapshot;

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (context == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return new Realm(stores.computeIfAbsent(configuration.name, name -> new HashMap<>()));
    }

    /**
     * Each instance keeps its own snapshot and nothing waits, unlike Realm, whose write
     * transactions block one another; cancelling here puts this instance's snapshot back over the
     * whole shared store, dropping writes made meanwhile through other instances.
     */
    public void beginTransaction() {
        synchronized (store) {
            if (snapshot != null) throw new IllegalStateException("The Realm is already in a write transaction");
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : store.entrySet()) snapshot.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.clear();
            store.putAll(snapshot);
        }
        snapshot = null;
    }

    public void close() {
        if (snapshot != null) cancelTransaction();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public void delete(Class<? extends RealmModel> type) {
        checkInTransaction();
        synchronized (store) {
            List<Object> objects = store.remove(type);
            if (objects != null) for (Object o : objects) ((RealmObject) o).realm = null;
        }
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    /**
     * Stores and returns the very object passed, where Realm returns a new managed copy, so later
     * changes to the caller's object show up in the store here without any transaction.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            store.computeIfAbsent(object.getClass(), type -> new ArrayList<>()).add(object);
        }
        if (object instanceof RealmObject) ((RealmObject) object).realm = this;
        return object;
    }

    /** An unmanaged copy: changes to it stay out of the store until it is copied back. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        try {
            Class<?> type = object.getClass();
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    Object value = field.get(object);
                    field.set(copy, value instanceof RealmList ? new RealmList<>((RealmList<?>) value) : value);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can't copy " + object.getClass().getName(), e);
        }
    }

    void remove(Object object) {
        checkInTransaction();
        synchronized (store) {
            List<Object> objects = store.get(object.getClass());
            if (objects != null) objects.remove(object);
        }
    }

    List<Object> objects(Class<?> type) {
        synchronized (store) {
            return new ArrayList<>(store.getOrDefault(type, new ArrayList<>()));
        }
    }

    private void checkInTransaction() {
        if (snapshot == null) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }
}
