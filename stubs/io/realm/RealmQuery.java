/*
 * Stand-in for Realm Java's query (Realm cannot run off Android): filters the rows of one model
 * class by the value of a field, named as in the model.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E> {

    private final Class<E> mClass;
    private final RealmResults<E> mResults = new RealmResults<>();

    @SuppressWarnings("unchecked")
    RealmQuery(Class<E> clazz, List<Object> rows) {
        mClass = clazz;
        for (Object row : rows) {
            mResults.add((E) row);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return mResults;
    }

    /**
     * null when no row matches
     */
    public E findFirst() {
        return mResults.isEmpty() ? null : mResults.get(0);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        try {
            Field field = mClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            for (Iterator<E> it = mResults.iterator(); it.hasNext(); ) {
                if (!value.equals(field.get(it.next()))) {
                    it.remove();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
        return this;
    }
}
