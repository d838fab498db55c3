package com.edmodo.androidlibrary.network.flow;

/**
 * Marker type for every entry in a flow's queue.
 */
interface Step {
    // Step represents one part of a request flow's sequence of steps
    //
    // Steps are added during initialization and processed in order by RequestFlowImpl.
}
