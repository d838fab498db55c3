/*
 * Static helpers that run a FunctionNoPreResult; the Object overload casts its argument to Void
 * before delegating.
 */
package com.edmodo.app.model.network.flow;

public final class FunctionNoPreResultDefaults {
    public static Object apply(FunctionNoPreResult function, Object result) throws Exception {
        return function.apply((Void) result);
    }

    public static Object apply(FunctionNoPreResult function, Void result) {
        return function.apply();
    }
}
