/*
 * Wraps one nullable String in a Realm object so that strings can sit in a RealmList. It offers
 * two unwrapping helpers: one returns an ArrayList and the other returns a plain array.
 */
package com.edmodo.androidlibrary.datastructure.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {

    private String mValue;

    public RealmString() {
    }

    public RealmString(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return realmGet$mValue();
    }

    public void setValue(String value) {
        realmSet$mValue(value);
    }

    /**
     * Keeps the list order and any null values. An empty RealmList gives an empty ArrayList.
     */
    public static List<String> toStrings(RealmList<RealmString> realmStrings) {
        List<String> strings = new ArrayList<>();

        for(RealmString realmString:realmStrings) {
            strings.add(realmString.getValue());
        }

        return strings;
    }

    /**
     * Sizes the array from the list before filling it. For ["a","b"] it allocates length 2 and
     * fills index 0 and then index 1. An empty list yields a zero-length array.
     */
    public static String[] toStringArray(RealmList<RealmString> realmStrings) {
        String strings[] = new String[realmStrings.size()];

        for(int i=0; i<realmStrings.size(); i++) {
            RealmString realmString = realmStrings.get(i);
            strings[i] = realmString.getValue();
        }

        return strings;
    }

    @Override
    public String realmGet$mValue() {
        return mValue;
    }

    @Override
    public void realmSet$mValue(String mValue) {
        this.mValue = mValue;
    }
}
