/*
 * Status values, each constant carrying the snake_case string that getKey returns, e.g. NOT_GRADED
 * gives "not_graded".
 */
package com.edmodo.app.model.params;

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
