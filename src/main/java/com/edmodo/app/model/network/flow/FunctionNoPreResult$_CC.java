package com.edmodo.app.model.network.flow;

/**
 * Static holder for the interface's default method bodies, each taking the instance as its first
 * argument.
 */
public final class FunctionNoPreResult$_CC {
    /**
     * Casts the untyped input to Void and forwards it to the typed overload.
     */
    public static Object $default$apply(FunctionNoPreResult _this, Object result) throws Exception {
        return _this.apply((Void) result);
    }

    /**
     * Drops the input and calls the no-argument apply.
     */
    public static Object $default$apply(FunctionNoPreResult _this, Void result) {
        return _this.apply();
    }
}
