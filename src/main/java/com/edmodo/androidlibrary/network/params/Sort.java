/*
 * Names the sortable fields, each paired with the snake_case key that getKey returns.
 */
package com.edmodo.androidlibrary.network.params;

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
