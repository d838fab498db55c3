/*
 * Enum of sort fields, each holding the string key returned by getKey.
 */
package com.edmodo.app.model.network.params;

public enum Sort
{
    LAST_NAME("last_name"),
    NAME("name");

    private String mKey;

    Sort(String key)
    {
        mKey = key;
    }

    public String getKey()
    {
        return mKey;
    }
}
