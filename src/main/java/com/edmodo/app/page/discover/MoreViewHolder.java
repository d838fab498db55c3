/*
 * Shows a fixed "learn more" Discover card. Tapping its cover image or its action button sends a
 * tracking event and opens the learn-more URL from the current app settings in a custom browser
 * tab.
 */
package com.edmodo.app.page.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.ViewUtil;

class MoreViewHolder extends RecyclerView.ViewHolder {

    /**
     * Inflates the card layout into the parent and wires both click targets through the private
     * constructor.
     */
    static MoreViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View itemView = ViewUtil.inflateView(R.layout.list_item_discover_more, parent);
        return new MoreViewHolder(itemView, viewHolderListener);
    }

    private DiscoverResourceViewHolderListener mViewHolderListener;

    private ImageView mIvCover;
    private Button mBtnContentAction;

    private MoreViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView);

        mViewHolderListener = viewHolderListener;

        initView(itemView);
    }

    private void initView(View view) {
        mIvCover = view.findViewById(R.id.iv_cover);
        mBtnContentAction = view.findViewById(R.id.btn_content_action);
        // Both the cover and the button use the same handler, so either tap sends one event and
        // opens one tab.
        mIvCover.setOnClickListener(v -> onItemClick(v));
        mBtnContentAction.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View view) {
        // The listener only acts as a gate and none of its methods are called, so a holder built
        // with a null listener ignores taps.
        if (mViewHolderListener != null) {
            // The tracking event is sent before the tab is launched, so it is recorded even if
            // opening the page then fails.
            new TrackDiscover.ActionDiscoverLearnMoreClick().send();
            BrowserUtil.launchEdmodoCustomTab(view.getContext(), AppSettings.current.getDiscoverLearnMoreUrl());
        }
    }

}
