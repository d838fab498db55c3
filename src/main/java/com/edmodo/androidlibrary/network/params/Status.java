/*
 * Names three states (assigned, not graded, graded), each paired with the snake_case key that
 * getKey returns.
 */
package com.edmodo.androidlibrary.network.params;

public enum Status {

    ASSIGNED("assigned"),
    NOT_GRADED("not_graded"),
    GRADED("graded");

    private String mKey;

    Status(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

}
