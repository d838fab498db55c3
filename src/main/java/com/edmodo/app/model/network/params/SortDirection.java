/*
 * Enum of ascending and descending sort directions, each carrying the lowercase string that getKey
 * returns.
 */
package com.edmodo.app.model.network.params;

public enum SortDirection
{
    ASCENDING("ascending"),
    DESCENDING("descending");

    private String mKey;

    SortDirection(String key)
    {
        mKey = key;
    }

    public String getKey()
    {
        return mKey;
    }
}
