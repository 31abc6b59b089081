// Stand-in for io.realm.RealmQuery (see Realm.java in this folder): field conditions over the stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) { return condition(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Integer value) { return condition(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Long value) { return condition(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Boolean value) { return condition(fieldName, value); }

    private RealmQuery<E> condition(String fieldName, Object value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Filled once and never updated, whereas Realm's results are live and follow later changes
        // to the store.
        RealmResults<E> results = new RealmResults<>();
        for (Object o : realm.objects(type)) {
            boolean matches = true;
            for (Object[] c : conditions) matches &= Objects.equals(value(o, (String) c[0]), c[1]);
            if (matches) results.add((E) o);
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /** The highest value of a numeric field, or null when no object matches. */
    public Number max(String fieldName) {
        Number max = null;
        for (E o : findAll()) {
            Number n = (Number) value(o, fieldName);
            if (n != null && (max == null || n.doubleValue() > max.doubleValue())) max = n;
        }
        return max;
    }

    private static Object value(Object o, String fieldName) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // A bad field name fails only here, so a query over no stored objects passes; Realm
        // rejects it already when the condition is added.
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }
}
