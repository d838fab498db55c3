/*
 * Enum of assigned, not graded and graded statuses, each exposing its underscore-separated string
 * through getKey.
 */
package com.edmodo.app.model.network.params;

public enum Status
{
    ASSIGNED("assigned"),
    NOT_GRADED("not_graded"),
    GRADED("graded");

    private String mKey;

    Status(String key)
    {
        mKey = key;
    }

    public String getKey()
    {
        return mKey;
    }
}
