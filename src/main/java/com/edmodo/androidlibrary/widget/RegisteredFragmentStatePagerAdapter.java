/*
 * Pager adapter that adds a Fragment-typed accessor over the lazy state adapter's registered-item
 * lookup; both constructors hand their arguments unchanged to the superclass.
 */
package com.edmodo.androidlibrary.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.library.ui.lazyviewpager.LazyFragmentStatePagerAdapter;

// Extends the library-provided LazyFragmentStatePagerAdapter to make it easy to access fragment instances.
public abstract class RegisteredFragmentStatePagerAdapter extends LazyFragmentStatePagerAdapter
{
    public RegisteredFragmentStatePagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    public RegisteredFragmentStatePagerAdapter(FragmentManager fm, int behavior)
    {
        super(fm, behavior);
    }

    /**
     * Returns whatever getRegisteredItem gives for that position, typed as a Fragment.
     */
    public Fragment getRegisteredFragment(int position)
    {
        return getRegisteredItem(position);
    }
}
