/*
 * Static helper that opens a bundle on a raw-typed flow.
 */
package com.edmodo.app.model.network.flow;

public final class RequestFlowBaseDefaults {
    public static RequestFlowBundleNoPreResultNoRequest startBundle(RequestFlowBase flow) {
        return flow.startBundle();
    }
}
