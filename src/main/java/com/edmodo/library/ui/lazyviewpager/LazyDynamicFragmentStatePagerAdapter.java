package com.edmodo.library.ui.lazyviewpager;

import androidx.fragment.app.FragmentManager;

/**
 * A {@link LazyFragmentStatePagerAdapter} whose page list can grow at the front as well as at the
 * end. After pages are put in front, each created page keeps its fragment and saved state and is
 * moved to its new position on notifyDataSetChanged, so the shown page stays the same.
 */
public abstract class LazyDynamicFragmentStatePagerAdapter extends LazyFragmentStatePagerAdapter {

    public LazyDynamicFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public LazyDynamicFragmentStatePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Shifts the stored fragments and saved states one page to the end, for a page put at the
     * front of the data. Call once per page put in front, then notifyDataSetChanged.
     */
    public void insertEmptyHeaderFragment() {
        mFragments.add(0, null);
        mSavedState.add(0, null);
    }

    /**
     * Forgets the saved state of the page at the position, so the page starts fresh the next
     * time it is made.
     */
    public void resetFragmentSavedState(int position) {
        if (position >= 0 && position < mSavedState.size()) {
            mSavedState.set(position, null);
        }
    }

    /**
     * A page's new position is where its fragment now stands; a fragment no longer stored is
     * dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
