/*
 * Holds a card slot for a publisher ad view in a stream row. hideView collapses the row to zero
 * height with no top margin and hides the container. showView restores the header/footer top
 * margin and a wrap-content height and shows the container. mCardView is public so that other code
 * can reach the card.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.UiUtil;

public class PublisherAdViewStreamViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.container_publisher_ad_view_stream;

    @NonNull
    private final View mRootView;

    @NonNull
    private final CardView mCardViewContainer;

    @NonNull
    public final CardView mCardView;

    public PublisherAdViewStreamViewHolder(@NonNull View itemView) {
        super(itemView);

        // The root's params are later cast to RecyclerView.LayoutParams, so the root is expected
        // to be the row itself.
        mRootView = itemView.findViewById(R.id.root_view_publisher_ad_view);
        mCardViewContainer = itemView.findViewById(R.id.card_view_container_publisher_ad_view);
        mCardView = itemView.findViewById(R.id.card_view_publisher_ad_view);
    }

    public void hideView() {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) mRootView.getLayoutParams();
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        // A zero height makes the row take no space even though the root view itself stays
        // visible.
        params.height = 0;
        mRootView.setLayoutParams(params);
        mCardViewContainer.setVisibility(View.GONE);
    }

    public void showView() {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) mRootView.getLayoutParams();
        // The dimension is converted to pixels with the root's own context; the left, right and
        // bottom margins are kept as they are.
        final int topInPixel = UiUtil.getDimenInPixels(mRootView.getContext(),
                R.dimen.stream_message_header_footer_margin);
        params.setMargins(params.leftMargin, topInPixel, params.rightMargin, params.bottomMargin);
        // Sets the height back to WRAP_CONTENT after hideView set it to 0, so the row can size
        // itself to the ad again.
        params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        mRootView.setLayoutParams(params);
        mCardViewContainer.setVisibility(View.VISIBLE);
    }
}
