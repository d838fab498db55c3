/*
 * Base fragment for screens that switch between four sibling views: loading, network error, normal
 * content and no data. onCreateView inflates the subclass's layout, passes the four view ids to a
 * ViewStateManager, wires the error view's retry button, and installs the subclass's refresh
 * listener and colour scheme on the no-data and normal swipe layouts. The show methods then pick
 * which view is visible, and setRefreshing and setSwipeLayoutsEnabled act on both swipe layouts
 * together. Both swipe helpers need onCreateView to have run first, because the normal swipe
 * layout is only assigned there.
 */
package com.edmodo;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.widget.ViewStateManager;
import com.seltadex.edmodo.R;

public abstract class ViewStateFragment extends BaseFragment {

    protected static final int ID_LOADING_VIEW = R.id.loading_indicator;
    protected static final int ID_ERROR_VIEW = R.id.network_error;
    protected static final int ID_NORMAL_VIEW = R.id.normal_view;
    protected static final int ID_NO_DATA_VIEW = R.id.no_data_view;

    private static final int ID_NO_DATA_TEXTVIEW = R.id.textview_no_data;
    private static final int ID_ERROR_RETRY_BUTTON = R.id.button_retry;

    private ViewStateManager mViewStateManager;

    private SwipeRefreshLayout mNormalViewSwipeLayout;
    private SwipeRefreshLayout mNoDataSwipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the layout must contain every id looked up below.
        View layout = inflater.inflate(getLayoutId(), container, false);
        mViewStateManager = getViewStateManager(layout);

        Button networkErrorRetryButton = (Button) layout.findViewById(ID_ERROR_RETRY_BUTTON);
        networkErrorRetryButton.setOnClickListener(getRetryButtonClickListener());

        // getOnRefreshListener is called once for each swipe layout, so a subclass that builds a
        // new listener on every call gives each layout its own instance.
        setupNoDataView(layout);

        mNormalViewSwipeLayout = (SwipeRefreshLayout) layout.findViewById(getNormalViewSwipeLayoutId());
        mNormalViewSwipeLayout.setOnRefreshListener(getOnRefreshListener());
        ViewUtil.setSwipeRefreshLayoutColorScheme(mNormalViewSwipeLayout);

        return layout;
    }

    public void setSwipeLayoutsEnabled(boolean isEnabled) {
        mNormalViewSwipeLayout.setEnabled(isEnabled);

        // The no-data layout can stay null when a subclass overrides setupNoDataView without
        // assigning it, so only the normal layout is required here.
        if (mNoDataSwipeLayout != null) {
            mNoDataSwipeLayout.setEnabled(isEnabled);
        }
    }

    protected abstract int getLayoutId();

    protected abstract View.OnClickListener getRetryButtonClickListener();

    public ViewStateManager getViewStateManager() {
        return mViewStateManager;
    }

    protected abstract int getNoDataStringResId();

    protected abstract SwipeRefreshLayout.OnRefreshListener getOnRefreshListener();

    @Override
    protected boolean isRetained() {
        return false;
    }

    /**
     * By default the normal view must itself be a SwipeRefreshLayout; a subclass can return an
     * inner layout's id instead, while the ViewStateManager still toggles ID_NORMAL_VIEW.
     */
    protected int getNormalViewSwipeLayoutId() {
        return ID_NORMAL_VIEW;
    }

    protected void setRefreshing(boolean isRefreshing) {
        mNormalViewSwipeLayout.setRefreshing(isRefreshing);

        if (mNoDataSwipeLayout != null) {
            mNoDataSwipeLayout.setRefreshing(isRefreshing);
        }
    }

    protected ViewStateManager getViewStateManager(View layout) {
        return new ViewStateManager(layout, ID_LOADING_VIEW,
                ID_ERROR_VIEW, ID_NORMAL_VIEW, ID_NO_DATA_VIEW);
    }

    protected void setupNoDataView(View layout) {
        mNoDataSwipeLayout = (SwipeRefreshLayout) layout.findViewById(ID_NO_DATA_VIEW);
        mNoDataSwipeLayout.setOnRefreshListener(getOnRefreshListener());
        ViewUtil.setSwipeRefreshLayoutColorScheme(mNoDataSwipeLayout);

        TextView noDataMsgTextView = (TextView) layout.findViewById(ID_NO_DATA_TEXTVIEW);
        noDataMsgTextView.setText(getNoDataStringResId());
    }

    protected void showLoadingView() {
        mViewStateManager.show(ID_LOADING_VIEW);
    }

    protected void showErrorView() {
        mViewStateManager.show(ID_ERROR_VIEW);
    }

    protected void showNoDataView() {
        mViewStateManager.show(ID_NO_DATA_VIEW);
    }

    protected void showNormalView() {
        mViewStateManager.show(ID_NORMAL_VIEW);
    }
}
