package com.edmodo.app.model.network.flow;

/**
 * Entry point for building chained and bundled request flows.
 */
public class RequestFlow {
    /**
     * Create a request flow.
     *
     * @return A request flow.
     */
    public static RequestFlowBaseNoRequest create() {
        // Each call starts a new, independent flow with its own step list.
        return new RequestFlowImpl().getBaseWrapper();
    }
}
