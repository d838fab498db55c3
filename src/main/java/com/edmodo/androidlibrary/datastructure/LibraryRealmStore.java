/*
 * Writes, reads and deletes records in the default Realm. Each write opens an instance, works in
 * one transaction and closes the instance in a finally block. The reads look a record up by its
 * mId field and leave their instance open.
 */
package com.edmodo.androidlibrary.datastructure;

import com.edmodo.androidlibrary.datastructure.realm.stream.StreamItemDB;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class LibraryRealmStore {
    /**
     * All items are written in one transaction, so either every item is stored or, if a copy
     * throws, none are. copyToRealmOrUpdate inserts new ids and overwrites rows whose primary key
     * already exists.
     */
    public static void saveStreamItems(final List<StreamItemDB> streamItemDBs) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            for (int i = 0; i < streamItemDBs.size(); i++) {
                StreamItemDB streamItemDB = streamItemDBs.get(i);
                realm.copyToRealmOrUpdate(streamItemDB);
            }
            realm.commitTransaction();
        } finally {
            // Still in a transaction only when commit was not reached, as when a copy throws
            // mid-loop. Cancelling rolls the partial writes back before close.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public static void saveItemDB(RealmObject realmObject) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(realmObject);
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    /**
     * Matches on the field named "mId", so the model class needs a long field of that name. The
     * instance is not closed, so the returned managed object stays tied to it.
     */
    public static <T extends RealmObject> T readItemDB(Class<T> clazz, long id) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(clazz).equalTo("mId", id).findFirst();
    }

    /**
     * Same lookup, for models whose mId is a String.
     */
    public static <T extends RealmObject> T readItemDB(Class<T> clazz, String id) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(clazz).equalTo("mId", id).findFirst();
    }

    /**
     * Deletes all cached stream items whose type matches the given filter type.
     */
    public static void deleteAllStreamItems(final int filterType) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // executeTransaction commits when execute returns and cancels if it throws, so no
            // manual rollback is needed here.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<StreamItemDB> cachedStreamItemDBs =
                            realm.where(StreamItemDB.class).equalTo("mType", filterType).findAll();
                    cachedStreamItemDBs.deleteAllFromRealm();
                }
            });
        } finally {
            realm.close();
        }
    }

}
