package com.edmodo.androidlibrary.network.flow;

public final /* synthetic */ class FunctionNoPreResultDefaults {
	/**
	 * Casts the argument to Void, so any non-null non-Void argument throws ClassCastException.
	 */
	public static Object apply(final FunctionNoPreResult function, final Object input) throws Exception {
		return function.apply((Void)input);
	}
	
	/**
	 * Static forwarding form of the default apply, which calls apply() with no input.
	 */
	public static Object apply(final FunctionNoPreResult function, final Void input) {
		return function.apply();
	}
}
