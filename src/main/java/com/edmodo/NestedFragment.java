package com.edmodo;

/**
 * Not to be confused with Nested Fragments (which are Fragments with another
 * Fragment inside the layout xml) this class overrides retainability so that
 * its instances are not retained.
 */
public class NestedFragment extends BaseFragment {

	@Override
	protected boolean isRetained() {
		return false;
	}
}
