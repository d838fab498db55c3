package com.edmodo.app.model.network.flow;

/**
 * A function that does not have a pre result.
 *
 * @param <Out> The type of the result returned
 */
public interface FunctionNoPreResult<Out> extends Function<Void, Out> {
    /**
     * Lets callers write a no-argument lambda while the type still fits where a Function with a
     * Void input is expected.
     */
    Out apply();

    /**
     * Bridges the one-argument form to the no-argument form; the input is always ignored.
     */
    @Override
    default Out apply(Void result) {
        return apply();
    }
}
