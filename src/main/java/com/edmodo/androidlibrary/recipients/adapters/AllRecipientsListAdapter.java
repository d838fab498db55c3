/*
 * Turns a list of RecipientsListWrapper items into four kinds of rows: a students button, section
 * headers, main groups and small groups. getItemViewType maps each wrapper's type to a view type
 * constant, and onCreateItemViewHolder builds the matching holder for that constant.
 * onBindItemViewHolder asks for the view type again, so its casts line up with the holder that was
 * created. The only shared state is mListener, which is asked during every group bind whether that
 * group is selected.
 */
package com.edmodo.androidlibrary.recipients.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.page.stream.recipients.interfaces.RecipientsSelectedListener;
import com.edmodo.app.page.stream.recipients.models.RecipientsListWrapper;
import com.edmodo.app.page.stream.recipients.views.GroupRecipientViewHolder;
import com.edmodo.androidlibrary.recipients.views.ShowStudentsViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Adapter for all groups
 */
public class AllRecipientsListAdapter extends BaseRecyclerAdapter<RecipientsListWrapper> {
    /**
     * These view type values pass through the same getItemViewType as the base adapter's own
     * types, so they must not equal any value the base class returns.
     */
    private static final int TYPE_STUDENTS_BUTTON = 2002;
    private static final int TYPE_SECTION_HEADER = 2003;
    private static final int TYPE_MAIN_GROUP = 2004;
    private static final int TYPE_SMALL_GROUP = 2005;
    private final RecipientsSelectedListener mListener;

    /**
     * @param listener Selected listener for groups
     */
    public AllRecipientsListAdapter(RecipientsSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter decides first whether the position is a normal item. Any other type it
        // returns is passed back unchanged at the end of this method.
        int baseViewType = super.getItemViewType(position);

        RecipientsListWrapper wrapper = getItem(position);

        if (baseViewType == TYPE_NORMAL) {
            // A null wrapper falls back to SMALL_GROUP. Its holder is still created, but binding
            // skips it because of the null checks below.
            switch (wrapper != null ? wrapper.getType() : RecipientsListWrapper.Type.SMALL_GROUP) {
                case STUDENTS_BUTTON:
                    return TYPE_STUDENTS_BUTTON;
                case SECTION_HEADER:
                    return TYPE_SECTION_HEADER;
                case MAIN_GROUP:
                    return TYPE_MAIN_GROUP;
                case SMALL_GROUP:
                default:
                    return TYPE_SMALL_GROUP;
            }
        }

        return baseViewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                             int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Each constant picks a holder class and layout. Main and small groups share
        // GroupRecipientViewHolder and differ only in the boolean flag.
        switch (viewType) {
            case TYPE_STUDENTS_BUTTON:
                viewHolder = new ShowStudentsViewHolder(
                        ViewUtil.inflateView(ShowStudentsViewHolder.LAYOUT_ID, parent));
                break;
            case TYPE_SECTION_HEADER:
                viewHolder = new SectionHeaderViewHolder(
                        ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
                break;
            case TYPE_MAIN_GROUP:
                viewHolder = new GroupRecipientViewHolder(
                        ViewUtil.inflateView(GroupRecipientViewHolder.LAYOUT_ID, parent), false);
                break;
            // This default label sits above TYPE_SMALL_GROUP and falls through into it, so any
            // unrecognised view type also gets a small-group holder.
            default:
            case TYPE_SMALL_GROUP:
                viewHolder = new GroupRecipientViewHolder(
                        ViewUtil.inflateView(GroupRecipientViewHolder.LAYOUT_ID, parent), true);
                break;
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder,
                                        int position) {
        RecipientsListWrapper groupListWrapper = getItem(position);
        String message;
        // The type is recomputed from the position rather than read from the holder, so each cast
        // below matches what onCreateItemViewHolder built for the same type.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_STUDENTS_BUTTON:
                ((ShowStudentsViewHolder) viewHolder).setText(R.string.students, null);
                break;
            case TYPE_SECTION_HEADER:
                SectionHeaderViewHolder sectionHeaderViewHolder
                        = ((SectionHeaderViewHolder) viewHolder);

                // A missing wrapper gives the header an empty name instead of failing.
                message = (groupListWrapper != null ?
                        groupListWrapper.getSectionHeaderName() : "");
                sectionHeaderViewHolder.setSectionName(message);
                sectionHeaderViewHolder.setBackgroundColor(
                        BaseEdmodoContext.getColorById(R.color.white));
                break;
            case TYPE_MAIN_GROUP:
                if (groupListWrapper != null) {
                    GroupMembership groupMembership = groupListWrapper.getGroupMembership();
                    // Selection is asked of the listener on every bind. Rebinding a row therefore
                    // shows the current selection, and the same flag is passed to setGroup
                    // together with the small-group flag.
                    boolean isSelected = mListener
                            .isRecipientSelected(groupMembership.getGroup());

                    ((GroupRecipientViewHolder) viewHolder)
                            .setGroup(groupMembership, isSelected, false);
                }
                break;
            case TYPE_SMALL_GROUP:
                if (groupListWrapper != null) {
                    GroupMembership groupMembership = groupListWrapper.getGroupMembership();
                    boolean isSelected = mListener
                            .isRecipientSelected(groupMembership.getGroup());

                    ((GroupRecipientViewHolder) viewHolder)
                            .setGroup(groupMembership, isSelected, true);
                }
                break;
            // A view type with no case here is logged as an IllegalArgumentException rather than
            // thrown, so binding carries on and the holder is left unchanged.
            default:
                message = "Invalid view type: " + viewType;
                ExceptionLogUtil.log(new IllegalArgumentException(message));
                break;
        }
    }
}
