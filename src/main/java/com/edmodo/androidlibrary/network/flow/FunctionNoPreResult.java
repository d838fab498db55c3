/*
 * Lets a no-argument producer stand in as a Function by ignoring the Void input.
 */
package com.edmodo.androidlibrary.network.flow;

public interface FunctionNoPreResult<Out> extends Function<Void, Out> {

    Out apply();

    @Override
    default Out apply(Void aVoid) {
        return apply();
    }
}
