/*
 * Shows reactions as rows of a single-select list, each with an image loaded over the network and
 * a label, and draws the selected row on a highlight background. newView inflates a row and stores
 * a ReactionViewHolder in its tag. bindView reads that holder back, fills it from the item at the
 * position, then sets or clears the background according to isSelected.
 */
package com.edmodo.assignments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.datastructures.Reaction;
import com.edmodo.network.VolleyManager;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.widget.SingleSelectListAdapter;
import com.seltadex.edmodo.R;

/**
 * The SingleSelectListAdapter that displays a list of reactions.
 */
public class ReactionsAdapter extends SingleSelectListAdapter<Reaction> {

    // Layout ID of the View in the list to show a reaction
    private static final int LAYOUT_ID = R.layout.turn_in_assignment_reaction_view;

    // Drawable ID of the background of the selected reaction
    private static final int SELECTED_BG_DRAWABLE_ID = R.drawable.reaction_view_selected;

    @Override
    protected View newView(ViewGroup parent, int position) {
        // The parent supplies layout params only; the list attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUT_ID, parent, false);
        final ReactionViewHolder holder = new ReactionViewHolder(view);
        // Keeping the holder in the tag lets bindView reuse the looked-up child views when a row
        // is recycled.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View view, int position) {
        final ReactionViewHolder holder = (ReactionViewHolder)view.getTag();
        final Reaction reaction = getItem(position);
        holder.setReaction(reaction);
        // Resource 0 clears the background, so a recycled row that once held the selected item
        // loses its highlight when bound to an unselected one.
        view.setBackgroundResource(isSelected(position) ? SELECTED_BG_DRAWABLE_ID : 0);
    }

    private static final class ReactionViewHolder {
        private final NetworkImageView mImageView;
        private final TextView mTextView;

        public ReactionViewHolder(View view) {
            // Initialize the views from the view
            mImageView = (NetworkImageView)view.findViewById(R.id.reaction_image_view);
            mTextView = (TextView)view.findViewById(R.id.reaction_text_view);
        }

        /**
         * Sets the reaction for this Reaction entry
         */
        public void setReaction(Reaction reaction) {
            final String imageUrl;
            // An xhdpi or denser screen gets the large image URL; a lower-density one gets the
            // normal URL.
            if (DeviceUtil.isDisplayXhdpiOrGreater()) {
                imageUrl = reaction.getLargeImageUrl();
            }
            else {
                imageUrl = reaction.getImageUrl();
            }
            // Setting a new URL on a reused row replaces the image request made for its previous
            // reaction.
            mImageView.setImageUrl(imageUrl, VolleyManager.getImageLoader());
            mTextView.setText(reaction.getDisplayText());
        }
    }

}
