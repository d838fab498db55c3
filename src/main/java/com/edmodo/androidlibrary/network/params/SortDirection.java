/*
 * Names the two sort directions, each paired with the lowercase string key that getKey returns.
 */
package com.edmodo.androidlibrary.network.params;

public enum SortDirection {

    ASCENDING("ascending"),
    DESCENDING("descending");

    private String mKey;

    SortDirection(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

}
