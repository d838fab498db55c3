/*
 * Exposes the fragment that the lazy state pager adapter registered for a position, through
 * getRegisteredItem. The constructors forward the fragment manager, and the behavior flag when
 * given, to the superclass.
 */
package com.edmodo.app.widget.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.library.ui.lazyviewpager.LazyFragmentStatePagerAdapter;

/**
 * An adapter class providing registered fragment subclasses
 */
public abstract class RegisteredFragmentStatePagerAdapter extends LazyFragmentStatePagerAdapter {

    public RegisteredFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public RegisteredFragmentStatePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public Fragment getRegisteredFragment(int position) {
        return getRegisteredItem(position);
    }
}
