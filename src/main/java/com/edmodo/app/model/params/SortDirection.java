/*
 * Sort orders, each constant carrying the lowercase string that getKey returns, e.g. DESCENDING
 * gives "descending".
 */
package com.edmodo.app.model.params;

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
