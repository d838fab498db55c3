// Stand-in for io.realm.RealmList (Realm Java 1.x, not served by any registry). Plain Java, no
// database: an ordered list of model objects, held in memory.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
