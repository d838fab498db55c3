package com.edmodo;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

/**
 * A screen that shows one fragment, the one {@link #createMainContentFragment()} makes, in the
 * content frame of the single-fragment layout (set up by the base activity; a fragment restored
 * after recreation is kept). getMainContentFragment() returns the fragment in that frame,
 * replaceMainContentFragment(...) swaps it.
 */
public abstract class SingleFragmentActivity extends BaseEdmodoActivity {

    @Override
    protected abstract Fragment createMainContentFragment();

    /**
     * Shows (or hides) the action bar's Up arrow; does nothing when the screen has no action bar.
     */
    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }
}
