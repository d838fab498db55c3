/*
 * Wraps one nullable Long in a Realm object so that numbers can be stored as RealmList entries.
 * toLongs unwraps such a list back into plain Longs, keeping their order.
 */
package com.edmodo.androidlibrary.datastructure.realm;

import io.realm.RealmList;
import io.realm.RealmLongRealmProxyInterface;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class RealmLong extends RealmObject implements RealmLongRealmProxyInterface {
    private Long mValue;

    public RealmLong() {
    }

    public RealmLong(Long value) {
        this.mValue = value;
    }

    public Long getValue() {
        return realmGet$mValue();
    }

    public void setValue(Long value) {
        realmSet$mValue(value);
    }

    /**
     * Copies the values in list order and keeps null values as null entries. A null list throws
     * NullPointerException from the for-each loop.
     */
    public static List<Long> toLongs (RealmList<RealmLong> longs) {
        List<Long> longList = new ArrayList<>();

        for(RealmLong realmLong:longs) {
            longList.add(realmLong.getValue());
        }

        return longList;
    }

    @Override
    public Long realmGet$mValue() {
        return mValue;
    }

    @Override
    public void realmSet$mValue(Long mValue) {
        this.mValue = mValue;
    }
}
