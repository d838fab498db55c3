package com.edmodo.androidlibrary.network.flow;

/**
 * Main entry for request flow, this is used for constructing a sequence of requests.
 */
public class RequestFlow {

    /**
     * Start building the sequence of the requests.
     */
    public static RequestFlowBaseNoRequest create() {
        // Each call makes a new chain, so flows never share steps.
        RequestFlowImpl requestFlowImpl = new RequestFlowImpl();
        return requestFlowImpl.getBaseWrapper();
    }
}
