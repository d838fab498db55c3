/*
 * Shows the "view previous comments" or "view previous replies" row at the top of a thread. It
 * indents and relabels itself for replies and shows a loading indicator while more items load.
 * Clicks on the label go straight to ViewPreviousViewHolderListener. setButton must be called on
 * every bind, because height, visibility, padding, label and loader are all set there together.
 */
package com.edmodo.app.page.stream.detail.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class ViewPreviousViewHolder extends RecyclerView.ViewHolder {

    ////
    // Constants
    ////

    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;

    public static final int LAYOUT_ID = R.layout.view_previous_item;


    ////
    // Fields
    ////

    private final View mRootView;
    private final TextView mViewPreviousTextView;
    private final View mLoadingView;


    ////
    // Constructor
    ////

    public ViewPreviousViewHolder(View itemView, final ViewPreviousViewHolderListener listener) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.root_view);
        mViewPreviousTextView = itemView.findViewById(R.id.text_view_view_previous);
        mViewPreviousTextView.setOnClickListener(view -> listener.onViewPreviousButtonClick());
        mLoadingView = itemView.findViewById(R.id.loading_view);
    }


    ////
    // Public methods
    ////

    public void setButton(int type, boolean visible, boolean isLoading) {
        // Adjust view height
        RecyclerView.LayoutParams layoutParams
                = (RecyclerView.LayoutParams) mRootView.getLayoutParams();

        // The root view's params are cast to RecyclerView.LayoutParams, so the root must be the
        // view attached directly to the RecyclerView.
        if (visible) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            mRootView.setVisibility(View.VISIBLE);
        } else {
            // Zero height plus GONE keeps the hidden row from taking space in the list. The early
            // return leaves padding, label and loader as the last visible bind set them.
            layoutParams.height = 0;
            mRootView.setVisibility(View.GONE);
            return;
        }

        Resources resources = mRootView.getContext().getResources();
        int guideSpacing8 = resources.getDimensionPixelSize(R.dimen.guide_spacing_8);
        int guideSpacing16 = resources.getDimensionPixelSize(R.dimen.guide_spacing_16);

        int resId;
        // Any type other than TYPE_COMMENT counts as a reply. It uses the same start indent and
        // 8/16/8 padding as ReplyViewHolder's reply rows, while comments get 16 start and end with
        // 8 top and bottom.
        if (type != TYPE_COMMENT) {
            // Type is reply
            int marginStart = resources.getDimensionPixelSize(R.dimen.comment_reply_margin_start);
            mRootView.setPaddingRelative(marginStart, guideSpacing8, guideSpacing16, guideSpacing8);
            resId = R.string.lib_view_previous_replies;
        } else {
            // Type is comment
            resId = R.string.lib_view_previous_comments;
            mRootView.setPaddingRelative(guideSpacing16, guideSpacing8, guideSpacing16,
                    guideSpacing8);
        }
        mViewPreviousTextView.setText(resId);

        // The loader is shown alongside the label, not in place of it, so the label stays
        // clickable while loading.
        if (isLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }


    ////
    // Listener
    ////

    public interface ViewPreviousViewHolderListener {
        void onViewPreviousButtonClick();
    }
}
