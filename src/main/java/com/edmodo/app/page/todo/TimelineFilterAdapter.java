/*
 * Backs a RecyclerView filter list with three headed sections: timeline item types, then the
 * user's groups or classes, then a closing header. getItemViewType and onBindViewHolder both work
 * out each row's kind and list index from its position and the sizes of mTypes and mGroups, so the
 * arithmetic in the two methods must stay in step. Both row holders share the adapter's
 * mSelectedGroups set, and ticking a checkbox writes into it directly. Callers seed the set with
 * setSelectedGroups and read the result from getSelectedGroups. setTypes and setList fill the two
 * lists.
 */
package com.edmodo.app.page.todo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TimelineFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TYPE = 1;
    private static final int TYPE_GROUP = 2;

    /**
     * Indexes into mTypes that get their own icon in TypeViewHolder.setType.
     */
    private static final int POSITION_TYPE_ASSIGNMENT = 0;
    private static final int POSITION_TYPE_QUIZ = 1;

    private final List<String> mTypes = new ArrayList<>();
    private final List<GroupMembership> mGroups = new ArrayList<>();
    /**
     * Selected filter keys shared by every row holder: type rows store their mTypes index as a
     * long, and group rows store the group id.
     */
    private final Set<Long> mSelectedGroups = new HashSet<>();

    @Override
    public int getItemViewType(int position) {
        // Headers sit at position 0, right after the last type, and right after the last group;
        // with 2 types and 3 groups, headers are at 0, 3 and 7, types at 1–2 and groups at 4–6.
        if (position == 0
                || position == mTypes.size() + 1
                || position == mTypes.size() + mGroups.size() + 2) {
            return TYPE_HEADER;
        }
        // Past the first header, any position up to mTypes.size() is a type row; every other
        // remaining position falls between the second and third headers.
        if (position <= mTypes.size()) {
            return TYPE_TYPE;
        }
        return TYPE_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new SectionHeaderViewHolder(
                        (TextView) ViewUtil.inflateView(
                                SectionHeaderViewHolder.LAYOUT_ID, parent));

            case TYPE_TYPE:
                View view = ViewUtil.inflateView(R.layout.filter_type_item, parent);
                return new TypeViewHolder(view, mTypes, mSelectedGroups);

            case TYPE_GROUP:
                view = ViewUtil.inflateView(R.layout.filter_group_item, parent);
                return new GroupViewHolder(view, mGroups, mSelectedGroups);

            // Any other view type is logged and given a placeholder holder instead of throwing.
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException(TimelineFilterAdapter.class.getName()
                                + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(
                        ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                final SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) holder;
                // Only the first two headers get a name here; the trailing header at mTypes.size()
                // + mGroups.size() + 2 matches neither branch.
                if (position == 0) {
                    headerHolder.setSectionName(R.string.type);
                } else if (position == mTypes.size() + 1) {
                    // Students see "classes"; every other user type sees "groups and classes".
                    if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                        headerHolder.setSectionName(R.string.classes);
                    } else {
                        headerHolder.setSectionName(R.string.groups_and_classes);
                    }
                }
                break;

            case TYPE_GROUP:
                final GroupViewHolder groupHolder = (GroupViewHolder) holder;
                // Subtracts the type rows and the two headers above the groups; with 2 types,
                // position 4 maps to mGroups index 0.
                groupHolder.setGroup(position - mTypes.size() - 2);
                break;

            case TYPE_TYPE:
                final TypeViewHolder typeHolder = (TypeViewHolder) holder;
                // Subtracts the leading header, so position 1 maps to mTypes index 0.
                typeHolder.setType(position - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per type and per group, plus the three header rows.
        return mTypes.size() + mGroups.size() + 3;
    }

    /**
     * A null list leaves the current groups untouched; no change notification is sent here, so the
     * caller must refresh the list.
     */
    public void setList(final List<GroupMembership> groups) {
        if (groups != null) {
            mGroups.clear();
            mGroups.addAll(groups);
        }
    }

    /**
     * Replaces the contents of the shared set rather than the set itself, so holders already
     * created keep writing into the same instance; null keeps the current selection.
     */
    public void setSelectedGroups(Collection<Long> selectedGroups) {
        if (selectedGroups != null) {
            mSelectedGroups.clear();
            mSelectedGroups.addAll(selectedGroups);
        }
    }

    /**
     * Returns the live set, not a copy, so it reflects every checkbox change made after this call.
     */
    public Collection<Long> getSelectedGroups() {
        return mSelectedGroups;
    }

    void setTypes(boolean isTeacherFeatureFlippedOn) {
        mTypes.clear();
        // The event type is only listed when the flag is set.
        if (isTeacherFeatureFlippedOn) {
            mTypes.addAll(Arrays.asList(Edmodo.getStringArray(R.array.timeline_item_types)));
        } else {
            mTypes.addAll(Arrays.asList(Edmodo.getStringArray(R.array.timeline_item_types_without_event)));
        }
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        private final List<String> mTypes;
        private final Set<Long> mFilter;
        private final ImageView mTypeIconImageView;
        private final TextView mTypeNameTextView;
        private final CheckBox mCheckBox;

        TypeViewHolder(View view, final List<String> types, final Set<Long> filter) {
            super(view);
            mTypes = types;
            mFilter = filter;
            mTypeIconImageView = (ImageView) view.findViewById(R.id.imageview_type_icon);
            mTypeNameTextView = (TextView) view.findViewById(R.id.textview_type_name);
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
            mCheckBox.setVisibility(View.VISIBLE);
        }

        /**
         * position is the mTypes index, not the adapter position; only indexes 0 and 1 load an
         * icon, and other type rows leave the image view as it was.
         */
        public void setType(final int position) {
            if(position == POSITION_TYPE_ASSIGNMENT) {
                ImageUtil.loadImage(mTypeIconImageView.getContext(),
                        R.drawable.ic_assignment_active,
                        0,
                        ImageView.ScaleType.FIT_CENTER,
                        mTypeIconImageView);
            } else if(position == POSITION_TYPE_QUIZ) {
                ImageUtil.loadImage(mTypeIconImageView.getContext(),
                        R.drawable.ic_quiz_active,
                        0,
                        ImageView.ScaleType.FIT_CENTER,
                        mTypeIconImageView);
            }
            mTypeNameTextView.setText(mTypes.get(position));
            // The checked state is restored from the shared set before the listener is attached;
            // the listener is replaced on each bind, so a recycled holder writes the key for its
            // current row.
            mCheckBox.setChecked(mFilter.contains((long)position));
            mCheckBox.setOnClickListener(view -> {
                if (((CheckBox) view).isChecked()) {
                    mFilter.add((long)position);
                } else {
                    mFilter.remove((long)position);
                }
            });
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private final List<GroupMembership> mGroups;
        private final Set<Long> mFilter;
        private final View mGroupColorView;
        private final TextView mNameTextView;
        private final CheckBox mCheckBox;

        GroupViewHolder(View view, final List<GroupMembership> groups, final Set<Long> filter) {
            super(view);
            mGroups = groups;
            mFilter = filter;
            mGroupColorView = view.findViewById(R.id.class_color_view);
            mNameTextView = (TextView) view.findViewById(R.id.text_view_group_name);
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
            mCheckBox.setVisibility(View.VISIBLE);
        }

        /**
         * position is the mGroups index; a membership whose group is null shows an empty name and
         * uses id 0 as its selection key.
         */
        public void setGroup(int position) {
            GroupMembership group = mGroups.get(position);
            final Group ggroup = group.getGroup();
            ClassColorUtil.setColor(mGroupColorView, group);
            String name = "";
            long id = 0;
            if (ggroup != null) {
                name = ggroup.getName();
                id = ggroup.getId();
            }
            mNameTextView.setText(name);
            mCheckBox.setChecked(mFilter.contains(id));
            // Copied into an effectively final local so the click lambda can capture it.
            final long groupId = id;
            mCheckBox.setOnClickListener(view -> {
                if (((CheckBox) view).isChecked()) {
                    mFilter.add(groupId);
                } else {
                    mFilter.remove(groupId);
                }
            });
        }
    }
}
