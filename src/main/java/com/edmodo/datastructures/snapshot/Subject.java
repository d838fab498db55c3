/*
 * Fixed set of two subjects, each holding a code string that getCode returns.
 */
package com.edmodo.datastructures.snapshot;

public enum Subject {

    ELA("ELA"), MATH("Math");

    private final String mCode;

    private Subject(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
