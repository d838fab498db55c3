/*
 * Builds the "more" row of the discover list: tapping its cover image or its action button sends a
 * tracking event and opens the discover learn-more URL in a custom tab. The listener only gates
 * the clicks and none of its methods are called. The row has no bind step, so it shows the same
 * content for any item.
 */
package com.edmodo.androidlibrary.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscover;

class MoreViewHolder extends RecyclerView.ViewHolder {
    private Button mBtnContentAction;
    private ImageView mIvCover;
    private DiscoverResourceViewHolderListener mViewHolderListener;

    static MoreViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener resourceTappedListener) {
        // Inflates the row layout into the parent and wraps it in a new holder.
        return new MoreViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_more, parent), resourceTappedListener);
    }

    private MoreViewHolder(View itemView, DiscoverResourceViewHolderListener resourceTappedListener) {
        super(itemView);
        this.mViewHolderListener = resourceTappedListener;
        initView(itemView);
    }

    private void initView(View itemView) {
        this.mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
        this.mBtnContentAction = (Button) itemView.findViewById(R.id.btn_content_action);
        // Both views share one handler, so either tap has the same effect.
        this.mIvCover.setOnClickListener(view -> onItemClick(view));
        this.mBtnContentAction.setOnClickListener(view -> onItemClick(view));
    }

    private void onItemClick(View view) {
        // Without a listener, taps send no tracking event and open no page.
        if (this.mViewHolderListener == null) {
            return;
        }
        new TrackDiscover.ActionDiscoverLearnMoreClick().send();
        BrowserUtil.launchEdmodoCustomTab(view.getContext(), AppSettings.getDiscoverLearnMoreUrl());
    }
}
