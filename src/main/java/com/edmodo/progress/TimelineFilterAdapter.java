/*
 * Shows a filter list of item types and groups, with a checkbox on each row, and writes every
 * toggle into a Long-to-Boolean map. The rows run: a type header at 0, one row per type string, a
 * groups header, one row per GroupMembership, then a trailing header. getItemViewType,
 * onBindViewHolder and getItemCount all derive positions from the sizes of mTypes and mGroups. The
 * type list, group list and filter map are static, so every adapter instance shares them and the
 * static nested holders read them directly. setTypes, setList and setFilter must run before rows
 * are bound.
 */
package com.edmodo.progress;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TimelineFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TYPE = 1;
    private static final int TYPE_GROUP = 2;

    private static final int POSITION_TYPE_ASSIGNMENT = 0;
    private static final int POSITION_TYPE_QUIZ = 1;

    /**
     * Static, so replacing these in one adapter changes what every adapter and holder reads.
     */
    private static List<String> mTypes = new ArrayList<>();
    private static List<GroupMembership> mGroups = new ArrayList<>();
    /**
     * Type rows key this map by type index and group rows by group id, so both kinds of entry live
     * in one map.
     */
    private static HashMap<Long, Boolean> mFilter;

    @Override
    public int getItemViewType(int position) {
        // Example with 2 types and 3 groups: headers at 0, 3 and 7, type rows at 1 and 2, and
        // group rows at 4, 5 and 6, for 8 items in all.
        if (position == 0 || position == mTypes.size() + 1
                || position == mTypes.size() + mGroups.size() + 2) {
            // Section headers: TYPE, GROUP and the trailing one
            return TYPE_HEADER;
        } else if (position <= mTypes.size()) {
            // Type item
            return TYPE_TYPE;
        } else {
            // Group item
            return TYPE_GROUP;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER: {
                TextView view = (TextView) ViewUtil
                        .inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent);
                return new SectionHeaderViewHolder(view);
            }
            case TYPE_TYPE: {
                View view = ViewUtil
                        .inflateView(com.edmodo.androidlibrary.R.layout.filter_type_item, parent);
                return new TypeViewHolder(view);
            }
            case TYPE_GROUP: {
                View view = ViewUtil.inflateView(R.layout.filter_group_item, parent);
                return new GroupViewHolder(view);
            }
            // getItemViewType never returns another type. An unknown one is logged and gets a
            // placeholder holder, which onBindViewHolder leaves unbound.
            default: {
                ExceptionLogUtil.log(new IllegalArgumentException(
                        TimelineFilterAdapter.class.getName() + " " + "Invalid type: " + viewType));
                return new UnknownTypeViewHolder(
                        ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER: {
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                // Only the first two headers are named; the trailing header at mTypes.size() +
                // mGroups.size() + 2 gets no name here.
                if (position == 0) {
                    sectionHeaderViewHolder.setSectionName(R.string.type);
                } else if (position == mTypes.size() + 1) {
                    // Students see the second header as classes; every other user type sees groups
                    // and classes.
                    if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                        sectionHeaderViewHolder.setSectionName(R.string.classes);
                    } else {
                        sectionHeaderViewHolder.setSectionName(R.string.groups_and_classes);
                    }
                }

                break;
            }
            case TYPE_TYPE: {
                TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
                // Type rows start at position 1, so position 1 maps to type index 0.
                typeViewHolder.setType(position - 1);
                break;
            }
            case TYPE_GROUP: {
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                // Group rows come after the type rows and two headers; with 2 types, position 4
                // maps to group index 0.
                groupViewHolder.setGroup(position - mTypes.size() - 2);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = mTypes.size() + mGroups.size() + 3; // 3 section headers
        return size;
    }

    public void setList(List<GroupMembership> groups) {
        // The list is kept by reference, not copied, and the adapter is not notified here.
        mGroups = groups;
    }

    public void setFilter(HashMap<Long, Boolean> filter) {
        // Kept by reference, so checkbox clicks write straight into the caller's map.
        mFilter = filter;
    }

    void setTypes(boolean includeEvent) {
        if (includeEvent) {
            // Arrays.asList returns a fixed-size list backed by the resource's string array.
            mTypes = Arrays.asList(BaseEdmodoContext.getStringArray(R.array.timeline_item_types));
        } else {
            mTypes = Arrays.asList(BaseEdmodoContext
                    .getStringArray(R.array.timeline_item_types_without_event));
        }
    }

    // View holders
    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox mCheckBox;
        private final ImageView mTypeIconImageView;
        private final TextView mTypeNameTextView;

        TypeViewHolder(View itemView) {
            super(itemView);
            mTypeIconImageView =
                    (ImageView) itemView.findViewById(com.edmodo.androidlibrary.R.id.imageview_type_icon);
            mTypeNameTextView =
                    (TextView) itemView.findViewById(com.edmodo.androidlibrary.R.id.textview_type_name);
            mCheckBox = (CheckBox) itemView.findViewById(androidx.appcompat.R.id.checkbox);
            mCheckBox.setVisibility(View.VISIBLE);
        }

        public void setType(int position) {
            // Icons are loaded only for the assignment and quiz indices; other type indices load
            // no icon here.
            if (position == POSITION_TYPE_ASSIGNMENT) {
                ImageUtil.loadImage(
                        mTypeIconImageView.getContext(),
                        R.drawable.ic_assignment_active,
                        0,
                        ImageView.ScaleType.FIT_CENTER,
                        mTypeIconImageView);
            } else if (position == POSITION_TYPE_QUIZ) {
                ImageUtil.loadImage(
                        mTypeIconImageView.getContext(),
                        R.drawable.ic_quiz_active,
                        0,
                        ImageView.ScaleType.FIT_CENTER,
                        mTypeIconImageView);
            }

            mTypeNameTextView.setText(mTypes.get(position));
            // Without a filter map the checkbox is neither set nor given a listener.
            if (mFilter != null) {
                mCheckBox.setChecked(
                        Check.orElse(mFilter.get((long) position), false));
                mCheckBox.setOnClickListener(view -> {
                    CheckBox checkbox = (CheckBox) view;
                    // Stores the new state under the same index; for example, checking the quiz
                    // row puts 1 -> true.
                    mFilter.put((long) position, checkbox.isChecked());
                });
            }
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox mCheckBox;
        private final View mGroupColorView;
        private final TextView mNameTextView;

        GroupViewHolder(View itemView) {
            super(itemView);
            mGroupColorView = itemView.findViewById(R.id.class_color_view);
            mNameTextView = (TextView) itemView.findViewById(R.id.text_view_group_name);
            mCheckBox = (CheckBox) itemView.findViewById(androidx.appcompat.R.id.checkbox);
            mCheckBox.setVisibility(View.VISIBLE);
        }

        public void setGroup(int position) {
            GroupMembership membership = mGroups.get(position);
            Group group = membership.getGroup();
            ClassColorUtil.setColor(mGroupColorView, membership);

            // A membership with no group shows an empty name and reads and writes the filter under
            // id 0.
            String name = "";
            long id = 0;
            if (group != null) {
                name = group.getName();
                id = group.getId();
            }

            mNameTextView.setText(name);

            if (mFilter != null) {
                boolean checked =
                        Check.orElse(mFilter.get(id), false);
                mCheckBox.setChecked(checked);
                // The lambda needs an effectively final copy, because id is reassigned above.
                long finalId = id;
                mCheckBox.setOnClickListener(view -> {
                    CheckBox checkBox = (CheckBox) view;
                    mFilter.put(finalId, checkBox.isChecked());
                });
            }
        }
    }
}
