package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Stand-in for ActionBar-PullToRefresh's attacher, which no registry serves. The pull gesture is
 * not rebuilt: the attacher keeps each refreshable view with its listener; {@link #setRefreshing}
 * with true tells those listeners that a refresh started, and {@link #setRefreshComplete()} ends it.
 */
public class PullToRefreshAttacher {

    private static final WeakHashMap<Activity, PullToRefreshAttacher> ATTACHERS = new WeakHashMap<>();

    private final WeakHashMap<View, OnRefreshListener> mRefreshableViews = new WeakHashMap<>();
    private boolean mRefreshing;

    public static PullToRefreshAttacher get(Activity activity) {
        PullToRefreshAttacher attacher = ATTACHERS.get(activity);
        if (attacher == null) {
            attacher = new PullToRefreshAttacher();
            ATTACHERS.put(activity, attacher);
        }
        return attacher;
    }

    public void addRefreshableView(View view, OnRefreshListener listener) {
        mRefreshableViews.put(view, listener);
    }

    public void removeRefreshableView(View view) {
        mRefreshableViews.remove(view);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && !mRefreshing) {
            mRefreshing = true;
            for (java.util.Map.Entry<View, OnRefreshListener> entry : mRefreshableViews.entrySet()) {
                entry.getValue().onRefreshStarted(entry.getKey());
            }
        } else if (!refreshing) {
            mRefreshing = false;
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshComplete() {
        mRefreshing = false;
    }

    /** Told that the user asked for a refresh of a view. */
    public interface OnRefreshListener {
        void onRefreshStarted(View view);
    }
}
