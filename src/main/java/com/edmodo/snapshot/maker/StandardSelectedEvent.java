/*
 * Immutable event carrying one Standard, set once in the constructor and declared non-null for
 * both input and output.
 */
package com.edmodo.snapshot.maker;

import com.edmodo.datastructures.snapshot.reports.Standard;

import org.jetbrains.annotations.NotNull;

public class StandardSelectedEvent {

    private final Standard mStandard;

    public StandardSelectedEvent(@NotNull Standard standard) {
        mStandard = standard;
    }

    @NotNull
    public Standard getStandard() {
        return mStandard;
    }
}
