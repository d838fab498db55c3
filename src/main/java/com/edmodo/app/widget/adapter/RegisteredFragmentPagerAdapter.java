package com.edmodo.app.widget.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.library.ui.lazyviewpager.LazyFragmentPagerAdapter;

/**
 * An adapter class providing registered fragment subclasses
 */
public abstract class RegisteredFragmentPagerAdapter extends LazyFragmentPagerAdapter {

    public RegisteredFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public RegisteredFragmentPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Returns what the lazy pager registered for the position, which may be null if that page has
     * not been created.
     */
    public Fragment getRegisteredFragment(int position) {
        return getRegisteredItem(position);
    }

    /**
     * Subclasses must override this to provide an implementation of the item at the given position
     */
    @Override
    public abstract Fragment getItem(int position);
}
