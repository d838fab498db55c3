package com.edmodo.androidlibrary.network.flow;

/**
 * Function for processing data chain
 */
public interface Function<In, Out> {
    /**
     * May throw any checked exception, so callers must handle failure from each step.
     */
    Out apply(In in) throws Exception;
}
