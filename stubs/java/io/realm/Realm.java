// Stand-in for io.realm.Realm (Realm Java 1.x, not served by any registry: its API and native
// database are not available). Plain Java, no database: the objects given to copyToRealm and
// copyToRealmOrUpdate are kept in memory for the life of the process (the objects themselves, not
// managed copies); queries filter them by field values read by reflection. As in Realm, writes
// happen inside a transaction (one writing thread at a time), and the default configuration must
// be set before getDefaultInstance.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm {

    private static final List<RealmModel> STORE = new ArrayList<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static RealmConfiguration sDefaultConfiguration;

    private final RealmConfiguration mConfiguration;
    private boolean mClosed;

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return new Realm(sDefaultConfiguration);
    }

    public RealmConfiguration getConfiguration() {
        return mConfiguration;
    }

    public boolean isInTransaction() {
        return WRITE_LOCK.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        checkOpen();
        checkInTransaction();
        WRITE_LOCK.unlock();
    }

    /**
     * Ends the transaction. The stand-in writes at once, so what was written stays written.
     */
    public void cancelTransaction() {
        checkOpen();
        checkInTransaction();
        WRITE_LOCK.unlock();
    }

    /**
     * Runs the transaction and commits it; when it throws, the transaction is ended and the
     * exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        checkInTransaction();
        checkObject(object);
        synchronized (STORE) {
            Field key = primaryKeyField(object.getClass());
            if (key != null && indexOfKey(object, key) >= 0) {
                throw new IllegalArgumentException("Value already exists for primary key " + key.getName()
                        + ": " + readField(object, key.getName()));
            }
            STORE.add(object);
        }
        return object;
    }

    /**
     * Stores the object in place of the stored object of its class with the same primary key, or
     * adds it when there is none.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        checkInTransaction();
        checkObject(object);
        Field key = primaryKeyField(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        synchronized (STORE) {
            int index = indexOfKey(object, key);
            if (index >= 0) {
                RealmModel old = STORE.set(index, object);
                if (old != object && old instanceof RealmObject) {
                    ((RealmObject) old).mDeleted = true;
                }
            } else {
                STORE.add(object);
            }
        }
        return object;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    /**
     * Deletes every stored object of the class.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        checkInTransaction();
        synchronized (STORE) {
            for (Iterator<RealmModel> it = STORE.iterator(); it.hasNext(); ) {
                RealmModel object = it.next();
                if (clazz.isInstance(object)) {
                    it.remove();
                    markDeleted(object);
                }
            }
        }
    }

    public void close() {
        if (isInTransaction()) {
            // As Realm does: an open transaction is ended when its instance closes.
            WRITE_LOCK.unlock();
        }
        mClosed = true;
    }

    public boolean isClosed() {
        return mClosed;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static void checkObject(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    static void checkInTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static <E extends RealmModel> List<E> objectsOf(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        synchronized (STORE) {
            for (RealmModel object : STORE) {
                if (clazz.isInstance(object)) {
                    objects.add(clazz.cast(object));
                }
            }
        }
        return objects;
    }

    static void removeObject(RealmModel object) {
        checkInTransaction();
        synchronized (STORE) {
            for (Iterator<RealmModel> it = STORE.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    break;
                }
            }
        }
        markDeleted(object);
    }

    private static void markDeleted(RealmModel object) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).mDeleted = true;
        }
    }

    private static int indexOfKey(RealmModel object, Field key) {
        Object value = readField(object, key.getName());
        for (int i = 0; i < STORE.size(); i++) {
            RealmModel stored = STORE.get(i);
            if (stored.getClass() == object.getClass()
                    && RealmQuery.sameValue(readField(stored, key.getName()), value)) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // looked up in the superclass next
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getName());
    }

    static Object readField(Object object, String fieldName) {
        try {
            return findField(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
