/* Stand-in for io.realm.RealmQuery (see Realm): conditions on the model's fields by name. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<Field, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            conditions.put(field, value);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in " + clazz.getSimpleName());
        }
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** Evaluates the query against the store as it is now, so results stay live. */
    List<E> evaluate() {
        // Reads never check whether the Realm is closed, so results keep working after close.
        // Realm throws IllegalStateException instead.
        List<E> matches = new ArrayList<>();
        synchronized (realm.store) {
            for (Object row : realm.store.rows) {
                if (clazz.isInstance(row) && matches(row)) matches.add(clazz.cast(row));
            }
        }
        return matches;
    }

    private boolean matches(Object row) {
        try {
            for (Map.Entry<Field, Object> condition : conditions.entrySet()) {
                if (!Objects.equals(condition.getKey().get(row), condition.getValue())) return false;
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
