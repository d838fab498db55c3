/*
 * Shows a focus report as a RecyclerView list: one stats header at position 0, then one row per
 * student. The header draws performance and coverage bars from the current Focus and a row of
 * opportunity stats. It also holds a spinner whose choice is passed to the listener and then used
 * to re-sort the student list in place through the adapter's sort methods. Student rows show an
 * avatar, a full name and a performance bar, and report taps to the listener. The header reads
 * mFocus each time it is bound, so setFocus must run before the header binds, or that bind leaves
 * the header views unchanged.
 */
package com.edmodo.snapshot.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Focus;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Opportunity;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.util.android.AdapterUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.widget.HorizontalBarView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StudentsAdapter extends BaseRecyclerAdapter<Student> {

    private static final int POSITION_STATS_HEADER = 0;
    private static final int TYPE_STUDENT = 2001;
    private static final int TYPE_STATS_HEADER = 2002;

    /**
     * Receives student taps, opportunity stat taps and sort choices; the header holder reaches it
     * through the enclosing instance.
     */
    private final StudentsAdapterListener mCallback;
    /**
     * Not re-rendered on set; it is only read when the header row is next bound.
     */
    private Focus mFocus;

    StudentsAdapter(StudentsAdapterListener callback) {
        super(1, null);
        mCallback = callback;
    }

    void setFocus(Focus focus) {
        mFocus = focus;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always maps to the header type; any other position defers to the base class,
        // and types other than the two below fall to the placeholder branch when a holder is
        // created.
        return position == POSITION_STATS_HEADER
                ? TYPE_STATS_HEADER
                : super.getItemViewType(position);
    }

    public void sortByPerformance() {
        // Sorts the adapter's list in place, then rebinds every row, header included; that header
        // rebind keeps the spinner selection because initStudentsFilter returns early once an
        // adapter is set.
        Collections.sort(getList(), Student.PERFORMANCE_COMPARATOR);
        notifyDataSetChanged();
    }

    public void sortByName() {
        Collections.sort(getList(), Student.NAME_COMPARATOR);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (type) {
            case TYPE_STUDENT:
                View view = inflater.inflate(StudentViewHolder.LAYOUT_ID, parent, false);
                viewHolder = new StudentViewHolder(view, mCallback);
                break;

            case TYPE_STATS_HEADER:
                view = inflater.inflate(HeaderViewHolder.LAYOUT_ID, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;

            // An unexpected type is logged, and a placeholder holder is still returned, so the
            // RecyclerView never receives null.
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException(StudentsAdapter.class.getName()
                                + " Invalid type: " + type));
                view = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent);
                viewHolder = new UnknownTypeViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_STUDENT:
                Student student = getItem(position);
                // With a null student the recycled holder is not rebound and keeps whatever it
                // showed before.
                if (student != null) {
                    StudentViewHolder viewHolder = (StudentViewHolder) holder;
                    viewHolder.setStudent(student);
                }
                break;

            // The header always binds from the adapter's current mFocus; a null focus leaves its
            // views untouched.
            case TYPE_STATS_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.setFocus(mFocus);
                break;
        }
    }

    /**
     * Implemented by the screen that owns this adapter; all three callbacks are made from click or
     * selection handlers on the main thread.
     */
    interface StudentsAdapterListener {

        void onStudentClick(Student student);

        /**
         * Receives the whole opportunity list plus the index of the tapped stat within it, not
         * only the tapped item.
         */
        void onOpportunityStatViewClick(List<Opportunity> opportunities, int index);

        /**
         * The value passed is the spinner position, 0 for performance and 1 for name.
         */
        void onSortStudentOptionSelected(int options);
    }

    private static final class StudentViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT_ID = R.layout.snapshot_reports_students_list_item;

        private final ImageView mAvatarImageView;
        private final TextView mNameTextView;
        private final HorizontalBarView mPerformanceBarView;

        private Student mStudent;

        StudentViewHolder(View itemView, final StudentsAdapterListener callback) {
            super(itemView);

            mAvatarImageView = (ImageView) itemView.findViewById(R.id.image_view_avatar);
            mNameTextView = (TextView) itemView.findViewById(R.id.text_view_name);
            mPerformanceBarView =
                    (HorizontalBarView) itemView.findViewById(R.id.horizontal_bar_view_performance);

            // mStudent is read at click time, so the callback gets the most recently bound
            // student, or null if the row was never bound.
            itemView.setOnClickListener(v -> callback.onStudentClick(mStudent));
        }

        private void setStudent(Student student) {
            mStudent = student;

            ImageUtil.loadImage(mAvatarImageView.getContext(), student.getAvatarUrl(),
                    R.drawable.default_profile_pic, ImageView.ScaleType.FIT_CENTER,
                    mAvatarImageView);
            mNameTextView.setText(mNameTextView.getResources().getString(
                    com.edmodo.androidlibrary.R.string.full_name_template, student.getFirstName(),
                    student.getLastName()));

            // The holder is recycled, so old segments are cleared first; otherwise the previous
            // student's segments would stack with the new ones.
            mPerformanceBarView.clearSegments();
            SnapshotUtil.initPerformanceBarView(mPerformanceBarView, student.getTotalCount(),
                    student.getPassingCount(), student.getBorderlineCount(),
                    student.getFailingCount());
        }
    }

    /**
     * Not static, so it can call the adapter's sort methods and reach mCallback.
     */
    final class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * These match the order of entries in the spinner's string array; any position other than
         * 0 is treated as sort by name.
         */
        static final int ADAPTER_POSITION_SORT_BY_PERFORMANCE = 0;
        static final int ADAPTER_POSITION_SORT_BY_NAME = 1;

        private static final int LAYOUT_ID = R.layout.snapshot_reports_focus_header;
        private static final int LAYOUT_ID_OPPORTUNITY_STAT =
                R.layout.snapshot_reports_opportunity_stat;

        private final HorizontalBarView mPerformanceBarView;
        private final HorizontalBarView mCoverageBarView;
        private final LinearLayout mOpportunitiesStatsLinearLayout;
        private final Spinner mSortStudentsSpinner;

        HeaderViewHolder(View itemView) {
            super(itemView);

            mPerformanceBarView = itemView.findViewById(R.id.horizontal_bar_view_performance);
            mCoverageBarView = itemView.findViewById(R.id.horizontal_bar_view_coverage);
            mOpportunitiesStatsLinearLayout =
                    itemView.findViewById(R.id.linear_layout_opportunity_standards);
            mSortStudentsSpinner = itemView.findViewById(R.id.spinner_sort_students);
        }

        private void setFocus(Focus focus) {
            if (focus == null) {
                return;
            }

            // Performance bar
            mPerformanceBarView.clearSegments();
            // Both segments are measured against the total student count, so with 30 students, 18
            // meeting and 7 not meeting, the bar spans 25 of 30.
            mPerformanceBarView.setMaxValue(focus.getTotalStudentsCount());
            mPerformanceBarView.addSegment(focus.getMeetsCount(),
                    com.edmodo.androidlibrary.R.color.snapshot_performance_bar_meets);
            mPerformanceBarView.addSegment(focus.getNotMeetsCount(),
                    com.edmodo.androidlibrary.R.color.snapshot_performance_bar_not_meets);

            // Coverage bar
            mCoverageBarView.setMaxValue(focus.getTotalStudentStandardsCount());
            // The coverage bar is not cleared first; it holds a single value, which each bind
            // overwrites.
            mCoverageBarView.setValue(focus.getAssessedStudentStandardsCount());

            // Opportunities
            mOpportunitiesStatsLinearLayout.removeAllViews();

            // Only a non-null empty list shows the all-clear message; a null list goes to the
            // stats path, where it becomes an empty list and the section stays blank.
            if (focus.getOpportunities() != null && focus.getOpportunities().isEmpty()) {
                initOpportunitiesSectionOkayMsg();
            } else {
                initOpportunitiesSectionStats(focus);
            }

            // Students filter
            initStudentsFilter();
        }

        private void initOpportunitiesSectionOkayMsg() {
            LayoutInflater.from(mOpportunitiesStatsLinearLayout.getContext()).inflate(
                    R.layout.snapshot_reports_students_meet_standards,
                    mOpportunitiesStatsLinearLayout, true);
        }

        private void initOpportunitiesSectionStats(Focus focus) {
            // Gap applied on each inner side of a stat, so neighbouring stats end up two gaps
            // apart.
            int marginBetween = BaseEdmodoContext.getDimensionPixelSize(
                    com.edmodo.androidlibrary.R.dimen.spacing_large);

            // If focus.getOpportunities() == null, just create an empty list.
            List<Opportunity> opportunities;
            if (focus.getOpportunities() != null) {
                opportunities = focus.getOpportunities();
            } else {
                opportunities = new ArrayList<>();
            }
            int nrOpportunities = opportunities.size();

            for (int i = 0; i < nrOpportunities; i++) {
                View stat = createOpportunityStatView(mOpportunitiesStatsLinearLayout,
                        opportunities.get(i));
                // With three stats the margins come out as (0, gap), (gap, gap) and (gap, 0); a
                // single stat gets (0, 0), so the row stays flush with the container edges.
                int leftMargin = i == 0 ? 0 : marginBetween;
                int rightMargin = i == nrOpportunities - 1 ? 0 : marginBetween;
                if (stat != null) {
                    addLeftRightMargin(stat, leftMargin, rightMargin);

                    // Redeclare these variables so they can be accessed from the lambda below.
                    final List<Opportunity> opportunitiesFinal = opportunities;
                    // The index is the position in the full list, so it stays correct even if an
                    // earlier stat view was skipped as null.
                    final int iFinal = i;

                    stat.setOnClickListener(v -> {
                        mCallback.onOpportunityStatViewClick(opportunitiesFinal, iFinal);
                    });

                    mOpportunitiesStatsLinearLayout.addView(stat);
                }
            }
        }

        /**
         * @return The view created, or null if the view could not be created.
         */
        @Nullable
        private View createOpportunityStatView(ViewGroup parent, Opportunity opportunity) {
            Context context = parent.getContext();
            if (context == null) {
                // The caller skips a null result, so that opportunity is simply left out of the
                // row.
                LogUtil.e(() -> "No context for parent ViewGroup: " + parent);
                return null;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with the parent but without attaching gives the view layout params from
            // the LinearLayout, which the margin step below relies on.
            View stat = inflater.inflate(LAYOUT_ID_OPPORTUNITY_STAT, parent, false);

            TextView opportunityCodeTextView =
                    stat.findViewById(R.id.TextView_opportunityCode);
            opportunityCodeTextView.setText(opportunity.getStatementCodeShort());

            TextView numStudentsTextView = stat.findViewById(R.id.TextView_numStudents);
            // The borderline-behind count both picks the plural form and fills the number in the
            // text, so 1 and 5 choose different strings.
            int quantity = opportunity.getBorderlineBehindCount();
            numStudentsTextView.setText(BaseEdmodoContext.getQuantityString(
                    R.plurals.x_students, quantity, quantity));

            return stat;
        }

        private void addLeftRightMargin(View stat, int leftMargin, int rightMargin) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) stat.getLayoutParams();
            // Only left and right are replaced; top and bottom keep the inflated values, and a
            // view without layout params is left unchanged.
            if (layoutParams != null) {
                layoutParams.setMargins(leftMargin, layoutParams.topMargin,
                        rightMargin, layoutParams.bottomMargin);
            }
        }

        /**
         * This runs on every header bind, but the spinner gets its adapter and listener only once,
         * so a rebind keeps the current selection.
         */
        private void initStudentsFilter() {
            if (mSortStudentsSpinner.getAdapter() != null) {
                return;
            }
            ArrayAdapter<CharSequence> adapter = AdapterUtil.createArrayAdapter(
                    mSortStudentsSpinner.getContext(), R.array.snapshot_reports_students_sort_by);
            mSortStudentsSpinner.setAdapter(adapter);
            // The Spinner usually reports its initial selection once laid out, so the first bind
            // already sends position 0 to the listener and sorts by performance.
            mSortStudentsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                        long id) {
                    // The listener is told before the list is sorted, so it sees the choice before
                    // the rows rebind.
                    mCallback.onSortStudentOptionSelected(position);
                    sortStudents();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Ignore
                }
            });
        }

        private void sortStudents() {
            // Reads the spinner's current selection rather than the callback argument; inside
            // onItemSelected both are the same position.
            int pos = mSortStudentsSpinner.getSelectedItemPosition();
            if (pos == ADAPTER_POSITION_SORT_BY_PERFORMANCE) {
                sortByPerformance();
            } else {
                sortByName();
            }
        }
    }
}
