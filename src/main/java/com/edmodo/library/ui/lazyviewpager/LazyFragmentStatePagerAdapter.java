package com.edmodo.library.ui.lazyviewpager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A fragment state pager adapter whose pages are created only when they are shown.
 * <p>
 * The pages the ViewPager asks for ahead of time get their fragment object from
 * {@link #getItem(int)} (with the page's saved state), but the fragment is added to the
 * FragmentManager only when the page becomes the primary item. Like a FragmentStatePagerAdapter,
 * a created page that leaves the pager's range is removed and its state saved, to be restored
 * when the page comes back.
 */
public abstract class LazyFragmentStatePagerAdapter extends PagerAdapter {

    /** The fragments get setUserVisibleHint(true) when shown and false otherwise. */
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = LazyFragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT;

    /** Only the shown fragment is RESUMED; the other created pages are capped at STARTED. */
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = LazyFragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT;

    private final FragmentManager mFragmentManager;
    private final int mBehavior;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    /** Saved states of pages that were created and then left the pager's range, by position. */
    final ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();

    /** Fragments of the pages in the pager's range, by position, created or not. */
    final ArrayList<Fragment> mFragments = new ArrayList<>();

    /** Fragments in mFragments that have not been shown, so not added yet. */
    private final Set<Fragment> mLazyItems = new HashSet<>();

    public LazyFragmentStatePagerAdapter(FragmentManager fm) {
        this(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public LazyFragmentStatePagerAdapter(FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    /**
     * Returns a new fragment for the page at the position. It is added only when the page is
     * shown.
     */
    public abstract Fragment getItem(int position);

    /**
     * The created fragment of the page at the position, or null if that page has not been shown
     * yet or is out of the pager's range.
     */
    public Fragment getRegisteredItem(int position) {
        Fragment fragment = position >= 0 && position < mFragments.size() ? mFragments.get(position) : null;
        return fragment != null && !mLazyItems.contains(fragment) ? fragment : null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mFragments.size() > position) {
            Fragment f = mFragments.get(position);
            if (f != null) {
                return f;
            }
        }

        Fragment fragment = getItem(position);
        if (mSavedState.size() > position) {
            Fragment.SavedState fss = mSavedState.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        fragment.setMenuVisibility(false);
        if (mBehavior == BEHAVIOR_SET_USER_VISIBLE_HINT) {
            fragment.setUserVisibleHint(false);
        }
        mFragments.set(position, fragment);
        mLazyItems.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // A page that was never shown keeps the saved state it had.
        if (!mLazyItems.remove(fragment)) {
            while (mSavedState.size() <= position) {
                mSavedState.add(null);
            }
            mSavedState.set(position, fragment.isAdded()
                    ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
            beginTransaction().remove(fragment);
        }
        if (position < mFragments.size()) {
            mFragments.set(position, null);
        }
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mLazyItems.remove(fragment)) {
            // The page is shown for the first time: create its fragment now.
            beginTransaction().add(container.getId(), fragment);
        }
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    beginTransaction().setMaxLifecycle(mCurrentPrimaryItem, Lifecycle.State.STARTED);
                } else {
                    mCurrentPrimaryItem.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Saves the states of the pages that left the range and the references of the created
     * fragments; pages not shown yet are made again on restore.
     */
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
            mSavedState.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (f != null && !mLazyItems.contains(f) && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                mFragmentManager.putFragment(state, "f" + i, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            mSavedState.clear();
            mFragments.clear();
            mLazyItems.clear();
            if (fss != null) {
                for (Parcelable fs : fss) {
                    mSavedState.add((Fragment.SavedState) fs);
                }
            }
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (mFragments.size() <= index) {
                            mFragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        mFragments.set(index, f);
                    }
                }
            }
        }
    }

    private FragmentTransaction beginTransaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }
}
