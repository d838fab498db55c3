package com.edmodo.androidlibrary.network.flow;

public final /* synthetic */ class FunctionNoPreResult$_CC {
	/**
	 * Casts the argument to Void, so any non-null non-Void argument throws ClassCastException.
	 */
	public static Object $default$apply(final FunctionNoPreResult functionNoPreResult, final Object o) throws Exception {
		return functionNoPreResult.apply((Void)o);
	}
	
	/**
	 * Static forwarding form of the default apply, which calls apply() with no input.
	 */
	public static Object $default$apply(final FunctionNoPreResult functionNoPreResult, final Void void1) {
		return functionNoPreResult.apply();
	}
}
