// Stand-in for io.realm.RealmObject (Realm Java 1.x, not served by any registry). Plain Java, no
// database: the base class of the model classes; an object is valid until it is deleted from the
// in-memory stand-in Realm.
package io.realm;

public abstract class RealmObject implements RealmModel {

    boolean mDeleted;

    /**
     * True while the object has not been deleted from the stand-in Realm.
     */
    public final boolean isValid() {
        return !mDeleted;
    }

    /**
     * Removes this object from the stand-in Realm that holds it.
     */
    public final void deleteFromRealm() {
        Realm.removeObject(this);
    }
}
