// Stand-in for io.realm.RealmModel (Realm Java 1.x, not served by any registry: its API and native
// database are not available). Plain Java, no database: marks a class whose objects the in-memory
// stand-in Realm keeps.
package io.realm;

public interface RealmModel {
}
