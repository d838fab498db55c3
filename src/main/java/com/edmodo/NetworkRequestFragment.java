/*
 * Base fragment whose layout root is a ViewAnimator with loading, no-data, normal and
 * network-error children; subclasses call the display methods to switch between them. Subclasses
 * supply the layout and build their own views in onInitViews, which runs after the shared no-data
 * text and retry button have been found.
 */
package com.edmodo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.seltadex.edmodo.R;

public abstract class NetworkRequestFragment extends RefreshableFragment {

    /**
     * These enums are used with their ordinal value being the indices of the individual child views in the XML
     * ViewAnimator.
     */
    private enum AnimatorViews {
        LOADING_INDICATOR, NO_DATA_MSG, NORMAL_VIEW, NETWORK_ERROR
    }

    private ViewAnimator mViewAnimator;
    private TextView mNoDataMsgTextView;
    private int mNoDataMsgStringResId;
    private Button mNetworkErrorRetryButton;

    @Override
    protected abstract int getLayoutId();

    protected abstract void onInitViews(LayoutInflater inflater, ViewGroup viewGroup);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view returned by the superclass must be a ViewAnimator, or this cast throws.
        mViewAnimator = (ViewAnimator) super.onCreateView(inflater, container, savedInstanceState);
        mNoDataMsgTextView = (TextView) mViewAnimator.findViewById(R.id.text_view_no_data);
        mNetworkErrorRetryButton = (Button) mViewAnimator.findViewById(R.id.Button_retry);
        onInitViews(inflater, mViewAnimator);

        ScrollView scrollViewNoData = (ScrollView) mViewAnimator.findViewById(R.id.ScrollView_noData);
        // The no-data scroll view is registered as refreshable, so the empty state takes part in
        // refresh like the subclass's own views.
        addRefreshableView(scrollViewNoData);

        return mViewAnimator;
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    protected void setNoDataMsgStringResId(int resId) {
        mNoDataMsgStringResId = resId;
    }

    protected void displayLoadingIndicator() {
        mViewAnimator.setDisplayedChild(AnimatorViews.LOADING_INDICATOR.ordinal());
    }

    protected void displayNoDataMsg() {
        mViewAnimator.setDisplayedChild(AnimatorViews.NO_DATA_MSG.ordinal());
        // An id of 0 means none was set, so the layout's own text stays.
        if (mNoDataMsgStringResId != 0) {
            mNoDataMsgTextView.setText(mNoDataMsgStringResId);
        }
    }

    protected void displayNormalView() {
        mViewAnimator.setDisplayedChild(AnimatorViews.NORMAL_VIEW.ordinal());
    }

    protected void displayNetworkErrorMsg(View.OnClickListener retryButtonListener) {
        mViewAnimator.setDisplayedChild(AnimatorViews.NETWORK_ERROR.ordinal());
        // Each call replaces the retry button's listener with the one passed in.
        mNetworkErrorRetryButton.setOnClickListener(retryButtonListener);
    }
}
