// Stand-in for io.realm.annotations.PrimaryKey (Realm Java 1.x, not served by any registry). Plain
// Java, no database: the in-memory stand-in Realm reads it to replace an object with the same key
// in copyToRealmOrUpdate.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
