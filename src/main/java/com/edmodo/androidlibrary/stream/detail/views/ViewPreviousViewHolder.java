/*
 * Row that offers to load earlier comments or replies in a stream detail list and collapses to
 * nothing when hidden. The adapter calls setButton on each bind to choose visibility, label,
 * padding and whether the loading view shows; taps go to the listener given at construction.
 */
package com.edmodo.androidlibrary.stream.detail.views;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class ViewPreviousViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;
    public static final int LAYOUT_ID = R.layout.view_previous_item;

    private final TextView mViewPreviousTextView;
    private final View mLoadingView;
    private final View mRootView;

    public ViewPreviousViewHolder(View itemView, ViewPreviousViewHolderListener listener) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.root_view);

        mViewPreviousTextView = itemView.findViewById(R.id.text_view_view_previous);
        // The listener is captured here and called with no arguments; the holder keeps no state
        // about what to load.
        mViewPreviousTextView.setOnClickListener(v -> listener.onViewPreviousButtonClick());

        mLoadingView = itemView.findViewById(R.id.loading_view);
    }

    public void setButton(int type, boolean isVisible, boolean isLoading) {
        // The cast requires root_view to carry RecyclerView.LayoutParams, that is, to be the view
        // the list holds directly.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mRootView.getLayoutParams();

        if (isVisible == true) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRootView.setVisibility(View.VISIBLE);

            int textId = 0;

            Resources resources = mRootView.getContext().getResources();
            int spacing8 = resources.getDimensionPixelSize(R.dimen.guide_spacing_8);
            int spacing16 = resources.getDimensionPixelSize(R.dimen.guide_spacing_16);

            // Comments get guide_spacing_16 at both sides; replies and any unknown type get
            // comment_reply_margin_start at the start, matching the indent of reply rows.
            switch (type) {
                case TYPE_COMMENT:
                    textId = R.string.lib_view_previous_comments;
                    mRootView.setPaddingRelative(
                            spacing16, spacing8, spacing16, spacing8);
                    break;

                case TYPE_REPLY:
                default:
                    textId = R.string.lib_view_previous_replies;
                    int paddingStart =
                            resources.getDimensionPixelSize(R.dimen.comment_reply_margin_start);
                    mRootView.setPaddingRelative(
                            paddingStart, spacing8, spacing16, spacing8);
                    break;
            }

            mViewPreviousTextView.setText(textId);

            // The label stays visible while loading; only the separate loading view is toggled.
            if (isLoading == true) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        } else {
            // Setting height 0 as well as GONE keeps the item bound in the list while taking no
            // space.
            params.height = 0;
            mRootView.setVisibility(View.GONE);
        }
    }

    public interface ViewPreviousViewHolderListener {
        void onViewPreviousButtonClick();
    }
}
