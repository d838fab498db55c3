package com.edmodo.app.model.network.flow;

/**
 * A Function interface to use in lambda expressions for request flows
 *
 * @param <In>  the type of the function input
 * @param <Out> the type of the function output
 */
public interface Function<In, Out> {
    /**
     * Apply the function
     *
     * @param result The result from the previous step
     * @return The result to get passed to the next step
     * @throws Exception If an error occurs
     */
    Out apply(In result) throws Exception;
}
