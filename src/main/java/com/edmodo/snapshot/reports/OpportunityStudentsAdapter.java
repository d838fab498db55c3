/*
 * Lists an opportunity's students as one ListView row per visible result section. Each row is a
 * labelled header with a status icon above a grid of student avatars and names. mVisibleHeaders is
 * the shared state: its order gives the row positions, and setSectionVisibility adds or removes
 * sections while keeping enum order, then notifies the list. Each bound row gets a fresh grid
 * adapter over that section's students. A tap on a student is passed to the optional callback
 * together with the opportunity id, level and subject this adapter was built with.
 */
package com.edmodo.snapshot.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.Opportunity;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An adapter that provides ListView of GridViews of {@link Opportunity.Student}s. There are four
 * section headers and section headers can be toggled on/off via
 * {@link #setSectionVisibility(Section, boolean)}. By default all sections are visible and sorted
 * by INCOMPLETE, BEHIND, BORDERLINE, MEETS.
 */
public class OpportunityStudentsAdapter
        extends BaseAdapter {

    /**
     * Implemented by a host to receive taps on a student in any section's grid, along with the
     * opportunity id, level and subject code given to the adapter.
     */
    public interface OpportunitiesStudentClickListener {
        void onOpportunityDetailStudentClick(
                Opportunity.Student student,
                int opportunityId,
                String level,
                String subjectCode);
    }

    /**
     * The declaration order is the display order, because visible sections are kept sorted by
     * ordinal, so INCOMPLETE always comes first and MEETS last.
     */
    public enum Section {
        INCOMPLETE,
        BEHIND,
        BORDERLINE,
        MEETS,
    }

    private static final int LIST_ITEM_LAYOUT_ID =
            R.layout.snapshot_reports_opportunity_details_list_item;

    private final OpportunitiesStudentClickListener mCallback;

    /**
     * The visible sections, in enum order and with no duplicates; list row positions index into
     * this list.
     */
    private final List<Section> mVisibleHeaders = new ArrayList<>();

    private final List<Opportunity.Student> mIncompleteStudents;

    private final List<Opportunity.Student> mBehindStudents;

    private final List<Opportunity.Student> mBorderlineStudents;

    private final List<Opportunity.Student> mMeetsStudents;

    private final Opportunity mOpportunity;

    private final String mLevel;

    private final String mSubject;

    public OpportunityStudentsAdapter(
            OpportunitiesStudentClickListener callback,
            List<Opportunity.Student> meetsStudents,
            List<Opportunity.Student> borderlineStudents,
            List<Opportunity.Student> behindStudents,
            List<Opportunity.Student> incompleteStudents,
            Opportunity opportunity,
            String level,
            String subjectCode) {
        mCallback = callback;
        mVisibleHeaders.add(Section.INCOMPLETE);
        mVisibleHeaders.add(Section.BEHIND);
        mVisibleHeaders.add(Section.BORDERLINE);
        mVisibleHeaders.add(Section.MEETS);
        // A null list becomes an empty list, so its section still shows its header with an empty
        // grid.
        mIncompleteStudents = (incompleteStudents == null)
                ? Collections.emptyList() : incompleteStudents;
        mBehindStudents = (behindStudents == null)
                ? Collections.emptyList() : behindStudents;
        mBorderlineStudents = (borderlineStudents == null)
                ? Collections.emptyList() : borderlineStudents;
        mMeetsStudents = (meetsStudents == null)
                ? Collections.emptyList() : meetsStudents;
        mOpportunity = opportunity;
        mLevel = level;
        mSubject = subjectCode;
    }

    /**
     * There is one row per visible section, not one per student; for example, hiding BEHIND leaves
     * 3 rows.
     */
    @Override
    public int getCount() {
        return mVisibleHeaders.size();
    }

    @Override
    public Section getItem(int position) {
        return mVisibleHeaders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The enum ordinal is the id, so a section keeps the same id wherever it sits in the list,
        // as hasStableIds declares; for example, BORDERLINE is always id 2.
        return mVisibleHeaders.get(position).ordinal();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = createListItemView(parent);
        }

        // The holder was set as the tag when the row was inflated. If inflation produced no view,
        // nothing is bound and null is returned.
        ListViewItemViewHolder viewHolder =
                (convertView != null) ? (ListViewItemViewHolder) convertView.getTag() : null;
        int headerLabelId;
        int headerIconId;
        List<Opportunity.Student> sectionBodyItems;
        Section section = mVisibleHeaders.get(position);
        switch (section) {
            case MEETS:
                headerLabelId = R.string.meets;
                headerIconId = R.drawable.snapshot_meets_indicator;
                sectionBodyItems = mMeetsStudents;
                break;

            case BORDERLINE:
                headerLabelId = R.string.borderline;
                headerIconId = R.drawable.snapshot_borderline_indicator;
                sectionBodyItems = mBorderlineStudents;
                break;

            case BEHIND:
                headerLabelId = R.string.behind;
                headerIconId = R.drawable.snapshot_behind_indicator;
                sectionBodyItems = mBehindStudents;
                break;

            // The default case shares the INCOMPLETE branch, so the label, icon and student list
            // are always assigned before use.
            case INCOMPLETE:
            default:
                headerLabelId = R.string.incomplete;
                headerIconId = R.drawable.snapshot_incomplete_indicator;
                sectionBodyItems = mIncompleteStudents;
                break;
        }

        if (viewHolder != null) {
            viewHolder.initSectionHeader(headerLabelId, headerIconId);
            viewHolder.initSectionBody(sectionBodyItems);
        }
        return convertView;
    }

    /**
     * Shows or hides the given section.
     */
    public void setSectionVisibility(@NonNull Section section, boolean visible) {
        if (visible) {
            // A section is added only when it is absent, which keeps the list free of duplicates.
            // Sorting then restores enum order: visible [INCOMPLETE, MEETS] plus BEHIND becomes
            // [INCOMPLETE, BEHIND, MEETS].
            if (mVisibleHeaders.indexOf(section) == -1) {
                mVisibleHeaders.add(section);
                Collections.sort(mVisibleHeaders);
            }
        } else {
            // Removing a section that is already hidden leaves the list unchanged.
            mVisibleHeaders.remove(section);
        }
        // The list is notified in every case, so the ListView rebinds its rows to their current
        // positions.
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        // Empty exactly when every section has been unchecked.
        return mVisibleHeaders.size() == 0;
    }

    private View createListItemView(ViewGroup parent) {
        Context context = parent.getContext();
        if (context == null) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent's layout params are applied while the ListView
        // still adds the row itself.
        View result = inflater.inflate(LIST_ITEM_LAYOUT_ID, parent, false);
        if (result == null) {
            return null;
        }
        // The holder is stored as the row's tag, so a recycled row keeps its looked-up header and
        // grid views for getView.
        result.setTag(new ListViewItemViewHolder(result));
        return result;
    }

    /**
     * Adapts one section's student list to its grid, using each student's id as the item id.
     */
    private static final class GridItemAdapter
            extends BaseAdapter {
        private static final int GRID_ITEM_LAYOUT_ID =
                R.layout.snapshot_reports_opportunity_details_grid_item;

        private List<Opportunity.Student> mStudents;

        /* package */ GridItemAdapter(List<Opportunity.Student> students) {
            mStudents = students;
        }

        @Override
        public Opportunity.Student getItem(int position) {
            return mStudents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mStudents.get(position).getId();
        }

        @Override
        public int getCount() {
            return mStudents.size();
        }

        @Override
        public View getView(
                int position,
                View convertView,
                ViewGroup parent) {
            if (convertView == null) {
                convertView = createGridItemView(parent);
            }

            Opportunity.Student student = getItem(position);
            GridViewItemViewHolder viewHolder =
                    (convertView != null)
                            ? (GridViewItemViewHolder) convertView.getTag()
                            : null;
            if (viewHolder != null) {
                // Loads the student's avatar into the profile image, passing the default profile
                // picture resource and fit-center scaling to the loader.
                ImageUtil.loadImage(viewHolder.profileImageView.getContext(),
                        student.getAvatar(),
                        R.drawable.default_profile_pic,
                        ImageView.ScaleType.FIT_CENTER,
                        viewHolder.profileImageView);
                viewHolder.nameTextView.setText(student.getFullName());
            }
            return convertView;
        }

        private static View createGridItemView(ViewGroup parent) {
            Context context = parent.getContext();
            if (context == null) {
                return null;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View result = inflater.inflate(GRID_ITEM_LAYOUT_ID, parent, false);
            if (result == null) {
                return null;
            }
            result.setTag(new GridViewItemViewHolder(result));
            return result;
        }

        private static final class GridViewItemViewHolder {
            public final ImageView profileImageView;

            public final TextView nameTextView;

            /* package */ GridViewItemViewHolder(View itemView) {
                profileImageView = (ImageView) itemView.findViewById(R.id.imageview_profile_pic);
                nameTextView = (TextView) itemView.findViewById(R.id.TextView_fullName);
            }
        }
    }

    /**
     * This is an inner class, not static, so the grid's click handler can reach the adapter's
     * callback, opportunity, level and subject.
     */
    private final class ListViewItemViewHolder {
        private final TextView mSectionHeaderTextView;

        private final GridView mSectionBodyGridView;

        ListViewItemViewHolder(View itemView) {
            mSectionHeaderTextView =
                    (TextView) itemView.findViewById(
                            R.id.opportunity_details_student_header_text_view);
            mSectionBodyGridView =
                    (GridView) itemView.findViewById(R.id.opportunity_details_student_grid_view);
        }

        public void initSectionHeader(
                int labelId,
                int iconId) {
            mSectionHeaderTextView.setText(labelId);
            // Places the icon at the start edge, so it follows the layout direction in
            // right-to-left locales; the zeros leave the other three edges empty.
            mSectionHeaderTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0);
        }

        public void initSectionBody(List<Opportunity.Student> students) {
            // A new grid adapter is made on every bind because a recycled row may now show a
            // different section.
            GridItemAdapter gridItemAdapter = new GridItemAdapter(students);
            mSectionBodyGridView.setAdapter(gridItemAdapter);
            mSectionBodyGridView.setOnItemClickListener(
                    (parent, view, position, id) -> {
                        if (mCallback != null) {
                            mCallback.onOpportunityDetailStudentClick(
                                    gridItemAdapter.getItem(position),
                                    mOpportunity.getId(),
                                    mLevel,
                                    mSubject);
                        }
                    });
        }
    }
}
