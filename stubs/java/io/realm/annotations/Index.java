// Stand-in for io.realm.annotations.Index (Realm Java 1.x, not served by any registry). Plain Java,
// no database: marks a field Realm would index; the in-memory stand-in searches without an index.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
