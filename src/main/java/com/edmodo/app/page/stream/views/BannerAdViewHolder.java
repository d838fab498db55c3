/*
 * Holds a banner-ad row and switches it between shown and collapsed. hideView zeroes the root's
 * margins and hides the sponsored label, divider, card and footer. showView makes those four views
 * visible again but leaves the margins at the zero values hideView set.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class BannerAdViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.banner_ad_container_item;

    public final View mRootView;

    public final TextView mSponsoredTextView;

    public final View mDivider;

    public final CardView mCardView;

    public final View mFooter;

    public BannerAdViewHolder(View view) {
        super(view);
        mRootView = view.findViewById(R.id.root_view_banner_ad);
        mSponsoredTextView = view.findViewById(R.id.text_view_sponsored);
        mDivider = view.findViewById(R.id.divider);
        mCardView = view.findViewById(R.id.card_view_banner_ad);
        mFooter = view.findViewById(R.id.footer);
    }

    public void hideView() {
        // The cast requires the root's layout params to be RecyclerView.LayoutParams, and setting
        // them back applies the zeroed margins.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mRootView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mRootView.setLayoutParams(layoutParams);

        mSponsoredTextView.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mCardView.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
    }

    public void showView() {
        mSponsoredTextView.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
        mCardView.setVisibility(View.VISIBLE);
        mFooter.setVisibility(View.VISIBLE);
    }
}
