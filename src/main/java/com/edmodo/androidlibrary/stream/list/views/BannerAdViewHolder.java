/*
 * Holds the views of a banner ad row and switches them together. hideView collapses the row by
 * zeroing the root's margins and hiding the sponsored label, divider, card and footer. showView
 * makes those four views visible again.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class BannerAdViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.banner_ad_container_item;

    public final View mRootView;
    public final View mDivider;
    public final TextView mSponsoredTextView;
    public final CardView mCardView;
    public final View mFooter;

    public BannerAdViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.root_view_banner_ad);
        mSponsoredTextView = itemView.findViewById(R.id.text_view_sponsored);
        mDivider = itemView.findViewById(R.id.divider);
        mCardView = itemView.findViewById(R.id.card_view_banner_ad);
        mFooter = itemView.findViewById(R.id.footer);
    }

    public void hideView(){
        // The cast requires the root view to be laid out directly by a RecyclerView, since its
        // layout params must be RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)mRootView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mRootView.setLayoutParams(layoutParams);

        mSponsoredTextView.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mCardView.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
    }

    /**
     * Only visibility is restored here; the root's margins stay as hideView left them.
     */
    public void showView(){
        mSponsoredTextView.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
        mCardView.setVisibility(View.VISIBLE);
        mFooter.setVisibility(View.VISIBLE);
    }
}
