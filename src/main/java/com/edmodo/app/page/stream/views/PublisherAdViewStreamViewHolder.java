/*
 * Holds a stream row for a publisher ad and switches it between shown and collapsed. hideView sets
 * the root's top margin and height to 0 and hides the container card; showView restores the
 * header/footer top margin and WRAP_CONTENT height and shows the card. mCardView is public for
 * callers to fill.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.UiUtil;

public class PublisherAdViewStreamViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.container_publisher_ad_view_stream;

    private final View mRootView;
    private final CardView mCardViewContainer;
    public final CardView mCardView;

    public PublisherAdViewStreamViewHolder(View itemView) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.root_view_publisher_ad_view);
        mCardViewContainer = (CardView) itemView.findViewById(R.id.card_view_container_publisher_ad_view);
        mCardView = (CardView) itemView.findViewById(R.id.card_view_publisher_ad_view);
    }

    public void hideView() {
        // Hide ad view by adjusting layout to 0 height
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mRootView.getLayoutParams();
        // Zeroing both the top margin and the height collapses the row fully while it stays in the
        // list.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        layoutParams.height = 0;
        mRootView.setLayoutParams(layoutParams);

        mCardViewContainer.setVisibility(View.GONE);
    }

    public void showView() {
        // Show ad view by adjusting layout
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mRootView.getLayoutParams();
        // The margin comes from the same dimension the other stream ad holders use, read through
        // the root's context.
        final int margin = UiUtil.getDimenInPixels(
                mRootView.getContext(),
                R.dimen.stream_message_header_footer_margin
        );
        layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin);
        // WRAP_CONTENT undoes the zero height set by hideView.
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        mRootView.setLayoutParams(layoutParams);

        mCardViewContainer.setVisibility(View.VISIBLE);
    }
}
