package com.edmodo.androidlibrary.network.flow;

/**
 * Static forwarding form of the default startBundle.
 */
public final /* synthetic */ class RequestFlowBase$_CC {
	public static RequestFlowBundleNoPreResultNoRequest $default$startBundle(final RequestFlowBase requestFlowBase) {
		// The cast fails with ClassCastException if the implementation returns a different bundle
		// type.
		return (RequestFlowBundleNoPreResultNoRequest)requestFlowBase.startBundle();
	}
}
