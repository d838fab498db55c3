// Stand-in for io.realm.RealmQuery (Realm Java 1.x, not served by any registry). Plain Java, no
// database: filters the objects of one class held by the in-memory stand-in Realm, comparing the
// named field (read by reflection) with the given value.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Class<E> mClass;
    private final List<String> mFieldNames = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, java.util.Date value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        // Fails early, as Realm does, when the class has no such field.
        Realm.findField(mClass, fieldName);
        mFieldNames.add(fieldName);
        mValues.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : Realm.objectsOf(mClass)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }

    /**
     * The first matching object in storing order, or null when none matches.
     */
    public E findFirst() {
        for (E object : Realm.objectsOf(mClass)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private boolean matches(E object) {
        for (int i = 0; i < mFieldNames.size(); i++) {
            if (!sameValue(Realm.readField(object, mFieldNames.get(i)), mValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    static boolean sameValue(Object fieldValue, Object value) {
        if (fieldValue instanceof Number && value instanceof Number) {
            Number a = (Number) fieldValue;
            Number b = (Number) value;
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return a.doubleValue() == b.doubleValue();
            }
            return a.longValue() == b.longValue();
        }
        return Objects.equals(fieldValue, value);
    }
}
