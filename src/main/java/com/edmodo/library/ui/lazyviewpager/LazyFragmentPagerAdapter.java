package com.edmodo.library.ui.lazyviewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A fragment pager adapter whose pages are created only when they are shown.
 * <p>
 * The ViewPager asks for the pages around the current one ahead of time. Those pages get their
 * fragment object from {@link #getItem(int)}, but the fragment is added to the FragmentManager
 * (and so created, with its view) only when the page becomes the primary item. Pages that were
 * shown are kept like in a FragmentPagerAdapter: detached when they leave the pager's range and
 * attached again when they come back.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /** The fragments get setUserVisibleHint(true) when shown and false otherwise. */
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0;

    /** Only the shown fragment is RESUMED; the other created pages are capped at STARTED. */
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    private final FragmentManager mFragmentManager;
    private final int mBehavior;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    /** Fragments of pages in the pager's range that have not been shown yet, by position. */
    private final SparseArray<Fragment> mLazyItems = new SparseArray<>();

    /** Fragments that were added to the FragmentManager and are in the pager's range, by position. */
    private final SparseArray<Fragment> mRegisteredItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        this(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public LazyFragmentPagerAdapter(FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    /**
     * Returns the fragment of the page at the position. Called once per page while it is in the
     * pager's range; the fragment is added only when the page is shown.
     */
    public abstract Fragment getItem(int position);

    /**
     * A unique id of the page at the position, used in the fragment's tag. Defaults to the position.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * The created fragment of the page at the position, or null if that page has not been shown
     * yet or is out of the pager's range.
     */
    public Fragment getRegisteredItem(int position) {
        return mRegisteredItems.get(position);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = makeFragmentName(container.getId(), getItemId(position));
        // A fragment the FragmentManager still holds (detached, or restored after recreation) was
        // shown before, so it is attached again at once.
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            beginTransaction().attach(fragment);
            mRegisteredItems.put(position, fragment);
        } else {
            fragment = getItem(position);
            mLazyItems.put(position, fragment);
        }
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                if (mRegisteredItems.get(position) == fragment) {
                    mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                }
            } else {
                fragment.setUserVisibleHint(false);
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mLazyItems.get(position) == fragment) {
            // Never shown, so never added: there is nothing to detach.
            mLazyItems.remove(position);
        } else {
            beginTransaction().detach(fragment);
            mRegisteredItems.remove(position);
        }
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mLazyItems.get(position) == fragment) {
            // The page is shown for the first time: create its fragment now.
            mLazyItems.remove(position);
            beginTransaction().add(container.getId(), fragment,
                    makeFragmentName(container.getId(), getItemId(position)));
            mRegisteredItems.put(position, fragment);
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

    private FragmentTransaction beginTransaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
