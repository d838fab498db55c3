/*
 * Shows a fixed menu of up to three arrow rows, for classes, groups and people, whose row count
 * depends on the ShareType given at construction. The position of each row is its identity:
 * getItemViewType, onBindViewHolder and getItemCount all key off the same position constants. Each
 * bound row forwards its click to the matching SelectRecipientsAdapterListener callback, and the
 * listener may be null.
 */
package com.edmodo.androidlibrary.recipients.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.ImageTextCheckBoxViewHolder;
import com.edmodo.androidlibrary.views.TextArrowViewHolder;

public class SelectRecipientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The order matters. CLASS_AND_GROUP reports 2 rows, so only positions 0 and 1 (classes and
     * groups) appear, while ALL reports 3 and adds people.
     */
    private static final int POSITION_SELECT_CLASSES = 0;
    private static final int POSITION_SELECT_GROUPS = 1;
    private static final int POSITION_SELECT_PEOPLE = 2;

    private static final int TYPE_CHECK_BOX = 0;
    private static final int TYPE_TEXT_ARROW = 1;

    private final ShareType mShareType;
    private final SelectRecipientsAdapterListener mListener;

    public SelectRecipientsAdapter(ShareType shareType,
                                   SelectRecipientsAdapterListener listener) {

        mShareType = shareType;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Only TYPE_TEXT_ARROW gets a TextArrowViewHolder; every other view type gets the check
        // box holder.
        if (viewType != TYPE_TEXT_ARROW) {
            viewHolder = new ImageTextCheckBoxViewHolder(
                    ViewUtil.inflateView(ImageTextCheckBoxViewHolder.LAYOUT_ID, parent));

        } else {
            viewHolder = new TextArrowViewHolder(
                    ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts assume positions 0 to 2 are text-arrow rows, which getItemViewType guarantees.
        // A position outside that range falls through every case and binds nothing.
        switch (position) {
            case POSITION_SELECT_CLASSES:
                ((TextArrowViewHolder) holder).setText(R.string.classes, view -> {
                    // The null check runs when the row is clicked, so a null listener makes the
                    // rows inert instead of crashing.
                    if (mListener != null) {
                        mListener.onSelectClassesItemClick();
                    }
                });
                break;
            case POSITION_SELECT_GROUPS:
                ((TextArrowViewHolder) holder).setText(R.string.groups, view -> {
                    if (mListener != null) {
                        mListener.onSelectGroupsItemClick();
                    }
                });
                break;
            case POSITION_SELECT_PEOPLE:
                ((TextArrowViewHolder) holder).setText(R.string.people, view -> {
                    if (mListener != null) {
                        mListener.onSelectPeopleItemClick();
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        int size;

        // mShareType must be non-null, because switching on a null enum throws
        // NullPointerException.
        switch (mShareType) {
            case CLASS_AND_GROUP:
                size = 2;
                break;
            case ALL:
                size = 3;
                break;
            // Any other share type yields an empty list.
            default:
                size = 0;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        switch (position) {
            case POSITION_SELECT_CLASSES:
            case POSITION_SELECT_GROUPS:
            case POSITION_SELECT_PEOPLE:
                viewType = TYPE_TEXT_ARROW;
                break;
            // Positions above 2 map to the check box type.
            default:
                viewType = TYPE_CHECK_BOX;
        }

        return viewType;
    }

    public interface SelectRecipientsAdapterListener {

        void onSelectClassesItemClick();

        void onSelectGroupsItemClick();

        void onSelectPeopleItemClick();
    }
}
