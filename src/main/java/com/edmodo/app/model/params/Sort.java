/*
 * Sort fields, each constant carrying the string that getKey returns, e.g. LAST_NAME gives
 * "last_name".
 */
package com.edmodo.app.model.params;

public enum Sort {
    LAST_NAME("last_name"),
    NAME("name");

    private String mKey;

    Sort(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
