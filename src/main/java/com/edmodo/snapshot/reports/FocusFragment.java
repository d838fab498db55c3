/*
 * Shows a group's focus report for one level and subject: a performance bar that splits the total
 * students into meeting and not-meeting segments, a coverage bar of assessed student-standards,
 * and a row of tappable opportunity tiles. The group id, level and subject stored by newInstance
 * are read back from the arguments when downloading and rendering. The Focus that is received is
 * kept in mFocus and parcelled on save, so a recreated view renders it again without another
 * request. While mFocus is null, downloadFocus hides every state view and queues a request, and
 * its callback then shows the no-data, normal or error view. Tapping a tile hands the whole
 * opportunity list and the tile's index to the host activity.
 */
package com.edmodo.snapshot.reports;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.NestedFragment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.snapshot.reports.Focus;
import com.edmodo.datastructures.snapshot.reports.Opportunity;
import com.edmodo.network.get.snapshot.reports.GetSnapshotReportsFocusRequest;
import com.edmodo.widget.HorizontalBarView;
import com.edmodo.widget.ViewStateManager;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.List;

public class FocusFragment extends NestedFragment {

    /**
     * Tag passed to LogUtil so logged errors name this class.
     */
    private static final Class CLASS = FocusFragment.class;

    private static final int LAYOUT_ID = R.layout.snapshot_reports_student_details_body_fragment;
    /**
     * IDs handed to ViewStateManager; downloadFocus hides all of them before a request, and the
     * callbacks or a restored Focus then pick one to show.
     */
    private static final int ERROR_VIEW_ID = R.id.network_error;
    private static final int NO_DATA_VIEW_ID = R.id.TextView_opportunityGradeTitle;
    private static final int NORMAL_VIEW_ID = R.id.TextView_noCompletedSnapshotsDescription;
    /**
     * Inflated once for each opportunity tile in initOpportunitiesSectionStats.
     */
    private static final int OPPORTUNITY_STAT_LAYOUT_ID = R.layout.snapshot_taker_instructions;

    /**
     * Argument keys written by newInstance and read in onCreateView and downloadFocus.
     */
    private static final String ARG_GROUP_ID = "argGroupId";
    private static final String ARG_LEVEL_CODE = "argLevelCode";
    private static final String ARG_SUBJECT = "argSubject";

    /**
     * Bundle key under which mFocus is parcelled in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String SAVED_INSTANCE_FOCUS = "savedInstanceStateFocus";

    private ViewStateManager mViewStateMgr;
    /**
     * Last Focus delivered by a successful download or restored from saved state; null means
     * onCreateView must download.
     */
    private Focus mFocus;
    private HorizontalBarView mPerformanceBarView;
    private HorizontalBarView mCoverageBarView;
    /**
     * Holds either the opportunity tiles or the single okay message, and is emptied before each
     * render.
     */
    private LinearLayout mOpportunitiesStatsLinearLayout;

    /**
     * Assigned in onAttach only when the host activity implements CreateOpportunityListener.
     */
    private CreateOpportunityListener mCallback;

    /**
     * Gets the full opportunity list plus the tapped tile's position in it, together with the
     * level and subject the report was loaded for.
     */
    public static interface CreateOpportunityListener {
        void onCreateOpportunityClicked(List<Opportunity> opportunities, String level, String subject, int index);
    }

    /**
     * The group id must be a numeric string, because downloadFocus passes it to Long.parseLong,
     * which throws NumberFormatException otherwise.
     */
    public static FocusFragment newInstance(String groupId, String level, String subject) {
        FocusFragment f = new FocusFragment();

        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_LEVEL_CODE, level);
        args.putString(ARG_SUBJECT, subject);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof CreateOpportunityListener) {
            mCallback = (CreateOpportunityListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the returned view is attached to the container by
        // the framework and not here.
        View v = inflater.inflate(LAYOUT_ID, container, false);

        if (v == null) {
            LogUtil.e(CLASS, "Unable to inflate layout with ID: " + LAYOUT_ID);
        } else {
            // The state manager and retry button are set up before the branch below, because
            // downloadFocus calls mViewStateMgr.hideAll straight away.
            mViewStateMgr = createViewStateManager(v);
            initRetryButton(v);

            mPerformanceBarView = (HorizontalBarView) v.findViewById(
                    R.id.textView_standard_description);
            mCoverageBarView = (HorizontalBarView) v.findViewById(
                    R.id.TextView_opportunityDescription);
            mOpportunitiesStatsLinearLayout =
                    (LinearLayout) v.findViewById(R.id.section_header);

            // With no saved state, mFocus keeps whatever this instance already holds, so a view
            // recreated on the same fragment instance reuses it.
            if (savedInstanceState != null) {
                mFocus = (Focus) savedInstanceState.getParcelable(
                        SAVED_INSTANCE_FOCUS);
            }

            // Same three outcomes as the download callback: fetch when nothing is loaded, the
            // no-data view for an empty Focus, otherwise the filled sections.
            if (mFocus == null) {
                downloadFocus();
            } else if (mFocus.isEmpty()) {
                mViewStateMgr.show(NO_DATA_VIEW_ID);
            } else {
                mViewStateMgr.show(NORMAL_VIEW_ID);

                // Level and subject come from the arguments so that tile taps report the same
                // values the request used.
                Bundle args = getArguments();
                String level = args.getString(ARG_LEVEL_CODE);
                String subject = args.getString(ARG_SUBJECT);
                initFocusSection(mFocus);
                initOpportunitiesSection(mFocus.getOpportunities(), level, subject);
            }
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mFocus may still be null if no download has succeeded; it is then saved as null and the
        // restored view downloads again.
        outState.putParcelable(SAVED_INSTANCE_FOCUS, mFocus);

        super.onSaveInstanceState(outState);
    }

    /**
     * If the layout has a retry button, tapping it reruns downloadFocus; without one there is no
     * retry.
     */
    private void initRetryButton(View rootView) {
        Button retryButton = (Button) rootView.findViewById(R.id.button_retry);

        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadFocus();
                }
            });
        }
    }

    private static ViewStateManager createViewStateManager(View rootView) {
        return new ViewStateManager(
                rootView,
                NO_DATA_VIEW_ID,
                NORMAL_VIEW_ID,
                ERROR_VIEW_ID);
    }

    /**
     * Hides every state view while the request is pending; one of them is shown again only when
     * the callback runs.
     */
    private void downloadFocus() {
        mViewStateMgr.hideAll();

        Bundle args = getArguments();
        String group = args.getString(ARG_GROUP_ID);
        // Level and subject are final so that the callback can capture them for
        // initOpportunitiesSection.
        final String level = args.getString(ARG_LEVEL_CODE);
        final String subject = args.getString(ARG_SUBJECT);

        NetworkCallback<Focus> callback = new NetworkCallback<Focus>() {
            @Override
            public void onSuccess(Focus focus) {
                // Stored before the empty check so that an empty result is also saved and later
                // restored as no-data, not fetched again.
                mFocus = focus;

                if (focus.isEmpty()) {
                    mViewStateMgr.show(NO_DATA_VIEW_ID);
                } else {
                    mViewStateMgr.show(NORMAL_VIEW_ID);
                    initFocusSection(focus);
                    initOpportunitiesSection(focus.getOpportunities(), level, subject);
                }
            }

            @Override
            public void onError(NetworkError error) {
                mViewStateMgr.show(ERROR_VIEW_ID);

                LogUtil.e(CLASS, "Unable to download focus.", error);
            }
        };
        // Long.parseLong throws on a null or non-numeric group id; the request is queued and its
        // result arrives through the callback above.
        new GetSnapshotReportsFocusRequest(Long.parseLong(group), level, subject, callback).addToQueue();
    }

    /**
     * For example, 30 students with 18 meeting and 7 not meeting gives a maximum of 30 and two
     * segments of 18 and 7, added in that order.
     */
    private void initFocusSection(Focus focus) {
        mPerformanceBarView.setMaxValue(focus.getTotalStudentsCount());
        mPerformanceBarView.addSegment(focus.getMeetsCount(),
                R.color.snapshot_performance_bar_meets);
        mPerformanceBarView.addSegment(focus.getNotMeetsCount(),
                R.color.snapshot_performance_bar_not_meets);

        // Coverage is a single value: assessed student-standards measured against the total
        // student-standards.
        mCoverageBarView.setMaxValue(focus.getTotalStudentStandardsCount());
        mCoverageBarView.setValue(focus.getAssessedStudentStandardsCount());

    }

    private void initOpportunitiesSection(
            List<Opportunity> opportunities, String level, String subject) {
        // Clearing first keeps a second render from stacking new tiles after the old ones.
        mOpportunitiesStatsLinearLayout.removeAllViews();

        if (opportunities.isEmpty()) {
            initOpportunitiesSectionOkayMsg();
        } else {
            initOpportunitiesSectionStats(opportunities, level, subject);
        }
    }

    private void initOpportunitiesSectionOkayMsg() {
        // Inflated with attachToRoot true, so the message is added to the container directly.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        inflater.inflate(
                R.layout.snapshot_welcome_1_fragment,
                mOpportunitiesStatsLinearLayout,
                true);
    }

    private void initOpportunitiesSectionStats(
            final List<Opportunity> opportunities, final String level, final String subject) {
        // Pixel size of the large spacing, used as the horizontal margin on the inner sides of the
        // tiles.
        int contentPaddingDoublePx =
                Edmodo.getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.spacing_large);

        LinearLayout parentViewGroup = mOpportunitiesStatsLinearLayout;
        int opportunityCount = opportunities.size();
        for (int i = 0; i < opportunityCount; i++) {
            final int selectedIndex = i;

            View opportunityStatView =
                    createOpportunityStatView(parentViewGroup, opportunities.get(i));
            // The outer edges get no margin: with three tiles and spacing s the margins are (0,
            // s), (s, s), (s, 0), so neighbours sit 2s apart, and a single tile gets (0, 0).
            addLeftRightMargin(
                    opportunityStatView,
                    (i == 0) ? 0 : contentPaddingDoublePx,
                    (i == opportunityCount - 1) ? 0 : contentPaddingDoublePx);

            // selectedIndex is a final copy of i so that each listener reports its own tile's
            // position.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onCreateOpportunityClicked(opportunities, level, subject,
                            selectedIndex);
                }
            };

            // A null tile is skipped but the loop index still advances, so every reported index
            // matches the opportunity's position in the list.
            if (opportunityStatView != null) {
                opportunityStatView.setOnClickListener(clickListener);

                parentViewGroup.addView(opportunityStatView);
            }
        }
    }

    /**
     * Changes only the left and right margins and keeps top and bottom; does nothing when the view
     * has no layout params.
     */
    private static void addLeftRightMargin(View view, int leftMarginPx, int rightMarginPx) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (layoutParams != null) {
            layoutParams.setMargins(
                    leftMarginPx,
                    layoutParams.topMargin,
                    rightMarginPx,
                    layoutParams.bottomMargin);
        }
    }

    /**
     * Builds one tile showing the opportunity's short code and its borderline-behind student
     * count, or returns null when there is no context or inflation fails.
     */
    private static View createOpportunityStatView(ViewGroup parent, Opportunity opportunity) {
        Context context = parent.getContext();

        View v;
        if (context == null) {
            LogUtil.e(CLASS, "No context for parent ViewGroup: " + parent);
            v = null;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against the parent so the tile gets parent-generated layout params (which
            // addLeftRightMargin casts), but not attached; the caller adds it.
            v = inflater.inflate(OPPORTUNITY_STAT_LAYOUT_ID, parent, false);

            if (v == null) {
                LogUtil.e(CLASS, "Unable to inflate layout with ID: " + OPPORTUNITY_STAT_LAYOUT_ID);
            } else {
                TextView opportunityCodeTextView = (TextView) v.findViewById(
                        R.id.standard_radio_text_group);
                opportunityCodeTextView.setText(opportunity.getShortCode());

                TextView numStudentsTextView =
                        (TextView) v.findViewById(R.id.ImageButton_close);
                int numStudents = opportunity.getBorderlineBehindCount();
                // The count both picks the plural form and fills the format argument, so 1 uses
                // the singular form and 4 the plural.
                String numStudentsText = Edmodo.getQuantityString(
                        R.plurals.x_students, numStudents, numStudents);
                numStudentsTextView.setText(numStudentsText);
            }
        }

        return v;
    }
}
