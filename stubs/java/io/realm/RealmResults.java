// Stand-in for io.realm.RealmResults (Realm Java 1.x, not served by any registry). Plain Java, no
// database: the objects a query over the in-memory stand-in Realm found, in the order they were
// stored.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = new ArrayList<>(objects);
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    /**
     * Deletes every object of these results from the stand-in Realm (and empties the results).
     * Like Realm, it must run inside a transaction.
     */
    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction();
        boolean deleted = !mObjects.isEmpty();
        for (E object : mObjects) {
            Realm.removeObject(object);
        }
        mObjects.clear();
        return deleted;
    }
}
