/*
 * Builds a fragment's view from a layout the subclass supplies and wires pull-to-refresh gestures
 * through an attacher taken from the host activity, sending every refresh start to the subclass's
 * onPullToRefresh. The attacher is fetched once in onCreateView and kept in a field.
 * addRefreshableView and notifyRefreshComplete rely on it, so they only take effect after that and
 * do nothing while it is null. Subclasses call notifyRefreshComplete when their reload finishes so
 * the attacher can leave its refreshing state. Requests for an action bar spinner are forwarded to
 * the host activity.
 */
package com.edmodo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.seltadex.edmodo.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public abstract class RefreshableFragment extends BaseFragment {

    /**
     * Attacher shared with the host activity; null until onCreateView runs, and stays null if the
     * host supplies none.
     */
    private PullToRefreshAttacher mPullToRefreshAttacher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(getLayoutId(), container, false);
        mPullToRefreshAttacher = ((BaseActivity)getActivity()).getPullToRefreshAttacher();
        // The wiring happens before the view is returned. A layout without pull_to_refresh_layout
        // is left unwired.
        initPullToRefreshView(v, mPullToRefreshAttacher);
        return v;
    }

    protected abstract int getLayoutId();

    /**
     * Called from both listener registrations below, whether the pull started on the layout itself
     * or on a view added through addRefreshableView.
     */
    protected abstract void onPullToRefresh();

    /**
     * Puts a spinner with the given strings in the host activity's action bar (see
     * {@link BaseActivity#addActionBarSpinner}). Nothing happens while the fragment has no
     * BaseActivity host (a pager may ask before the fragment is attached).
     */
    protected void addActionBarSpinner(int stringsArrayResId, ActionBar.OnNavigationListener callback) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addActionBarSpinner(stringsArrayResId, callback);
        }
    }

    /**
     * Takes the host activity's action bar spinner away again (see
     * {@link BaseActivity#removeActionBarSpinner}).
     */
    protected void removeActionBarSpinner() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeActionBarSpinner();
        }
    }

    /**
     * Ends the refresh state on the shared attacher; a call made before onCreateView, or with no
     * attacher, is ignored.
     */
    protected void notifyRefreshComplete() {
        if(mPullToRefreshAttacher != null) {
            mPullToRefreshAttacher.setRefreshComplete();
        }
    }

    /**
     * Registers an extra view with the attacher so that pulling on it also runs onPullToRefresh;
     * ignored while the attacher is null.
     */
    protected void addRefreshableView(View v) {
        if(mPullToRefreshAttacher != null) {
            mPullToRefreshAttacher.addRefreshableView(v, new OnRefreshListener() {
                @Override
                public void onRefreshStarted(View view) {
                    onPullToRefresh();
                }
            });
        }
    }

    private void initPullToRefreshView(View view, PullToRefreshAttacher attacher) {
        View pullToRefreshView = view.findViewById(R.id.pull_to_refresh_layout);
        if (pullToRefreshView != null && attacher != null) {
            // The cast assumes pull_to_refresh_layout is only ever used on a PullToRefreshLayout.
            PullToRefreshLayout ptrLayout = (PullToRefreshLayout)pullToRefreshView;
            ptrLayout.setPullToRefreshAttacher(attacher, new OnRefreshListener() {
                @Override
                public void onRefreshStarted(View view) {
                    onPullToRefresh();
                }
            });
        }
    }

}
