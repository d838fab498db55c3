package com.edmodo.androidlibrary.network.flow;

/**
 * Static forwarding form of the default startBundle.
 */
public final /* synthetic */ class RequestFlowBaseDefaults {
	public static RequestFlowBundleNoPreResultNoRequest startBundle(final RequestFlowBase flow) {
		// The cast fails with ClassCastException if the implementation returns a different bundle
		// type.
		return (RequestFlowBundleNoPreResultNoRequest)flow.startBundle();
	}
}
