/*
 * Renders a recipient picker in a RecyclerView, turning each RecipientsListWrapper's kind into one
 * of four row types and binding group rows with their selection state. getItemViewType refines
 * only the base adapter's normal type. onCreateItemViewHolder and onBindItemViewHolder then switch
 * on the same constants, so all three switches must stay in step. No selection state is kept here:
 * every bind asks the RecipientsSelectedListener whether the row's group is selected, so a change
 * shows once the row is rebound.
 */
package com.edmodo.app.page.stream.recipients.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.stream.recipients.interfaces.RecipientsSelectedListener;
import com.edmodo.app.page.stream.recipients.models.RecipientsListWrapper;
import com.edmodo.app.page.stream.recipients.views.GroupRecipientViewHolder;
import com.edmodo.app.page.stream.recipients.views.ShowStudentsViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class AllRecipientsListAdapter extends BaseRecyclerAdapter<RecipientsListWrapper> {

    /**
     * These values must differ from every type the base adapter can return, because
     * getItemViewType passes those through unchanged and a clash would route base rows into the
     * switches below.
     */
    private static final int TYPE_STUDENTS_BUTTON = 2002;

    private static final int TYPE_SECTION_HEADER = 2003;

    private static final int TYPE_MAIN_GROUP = 2004;

    private static final int TYPE_SMALL_GROUP = 2005;

    private final RecipientsSelectedListener mListener;

    public AllRecipientsListAdapter(RecipientsSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int defaultType = super.getItemViewType(position);
        RecipientsListWrapper item = getItem(position);
        // 2001 is the base adapter's view type for regular items
        if (defaultType == TYPE_NORMAL) {
            // A null item still gets a row type, falling back to SMALL_GROUP. onBindItemViewHolder
            // then leaves that row unbound.
            RecipientsListWrapper.Type type = item != null ? item.getType() : RecipientsListWrapper.Type.SMALL_GROUP;
            switch (type) {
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
        } else {
            // Any other type from the base adapter is returned unchanged, so the base class
            // handles its own rows.
            return defaultType;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        switch (viewType) {
            case TYPE_STUDENTS_BUTTON:
                inflatedView = ViewUtil.inflateView(ShowStudentsViewHolder.LAYOUT_ID, parent);
                return new ShowStudentsViewHolder(inflatedView);
            case TYPE_SECTION_HEADER:
                inflatedView = ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent);
                return new SectionHeaderViewHolder(inflatedView);
            case TYPE_MAIN_GROUP:
                inflatedView = ViewUtil.inflateView(GroupRecipientViewHolder.LAYOUT_ID, parent);
                // Main and small groups share one layout and differ only in this flag: false for
                // main groups, true for small groups. The same value is passed to setGroup in
                // onBindItemViewHolder.
                return new GroupRecipientViewHolder(inflatedView, false);
            case TYPE_SMALL_GROUP:
            default:
                inflatedView = ViewUtil.inflateView(GroupRecipientViewHolder.LAYOUT_ID, parent);
                return new GroupRecipientViewHolder(inflatedView, true);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecipientsListWrapper item = getItem(position);
        // The type is recomputed from the position rather than read from the holder, so it goes
        // through the same mapping that chose the holder's class and makes the casts below hold.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_STUDENTS_BUTTON:
                ((ShowStudentsViewHolder) holder).setText(R.string.students, null);
                break;
            case TYPE_SECTION_HEADER:
                SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
                // A null item yields an empty header text instead of failing.
                String name = item != null
                        ? item.getSectionHeaderName()
                        : "";
                viewHolder.setSectionName(name);
                viewHolder.setBackgroundColor(Edmodo.getColorById(R.color.white));
                break;
            case TYPE_MAIN_GROUP:
                // Null items are skipped without touching the holder.
                if (item != null) {
                    GroupMembership membership = item.getGroupMembership();
                    // Selection is keyed on the membership's group, not on the membership, so the
                    // listener decides by group alone.
                    boolean selected = mListener.isRecipientSelected(membership.getGroup());
                    ((GroupRecipientViewHolder) holder).setGroup(membership, selected, false);
                }
                break;
            case TYPE_SMALL_GROUP:
                if (item != null) {
                    GroupMembership membership = item.getGroupMembership();
                    boolean selected = mListener.isRecipientSelected(membership.getGroup());
                    ((GroupRecipientViewHolder) holder).setGroup(membership, selected, true);
                }
                break;
            default:
                // An unexpected type is logged rather than thrown, so the row is simply left
                // unbound.
                ExceptionLogUtil
                        .log(new IllegalArgumentException("Invalid view type: " + viewType));
        }
    }
}
