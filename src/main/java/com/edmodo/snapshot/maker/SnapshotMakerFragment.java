/*
 * Builds and sends a snapshot quiz once the user has picked a group, a grade level, a subject, a
 * standard, a title and a time limit. onCreate takes its starting values either from saved state
 * or from the arguments. onViewCreated wires the widgets and then either rebuilds the spinners
 * from restored lists or downloads group memberships page by page, followed by grade levels.
 * setGroupsAndLevels fills both spinners and then either shows the restored standard or calls
 * downloadStandards. downloadStandards fires three independent requests that fill two recycler
 * views, and mStandardViewStateManager switches the standards container between its loading, empty
 * and list children. Assigning posts the quiz, then uses delayed handler runnables to show the
 * outcome before finishing or re-enabling the button.
 */
package com.edmodo.snapshot.maker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.snapshot.Quiz;
import com.edmodo.androidlibrary.datastructure.snapshot.Subject;
import com.edmodo.androidlibrary.datastructure.snapshot.maker.GradeLevel;
import com.edmodo.androidlibrary.datastructure.snapshot.maker.StandardPerformance;
import com.edmodo.androidlibrary.datastructure.snapshot.maker.StandardPerformances;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.get.snapshot.maker.GetGroupRecommendedStandardsRequest;
import com.edmodo.androidlibrary.network.get.snapshot.maker.GetGroupStandardPerformancesRequest;
import com.edmodo.androidlibrary.network.get.snapshot.maker.GetSnapshotGradeLevelsRequest;
import com.edmodo.androidlibrary.network.get.snapshot.reports.GetSnapshotReportsStandardsRequest;
import com.edmodo.androidlibrary.network.post.CreateSnapshotQuizRequest;
import com.edmodo.util.android.AdapterUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.widget.HorizontalBarView;
import com.edmodo.widget.MultiStateButton;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Both standards recycler views get this fragment as their callback, so a tap in either list
 * arrives at onStandardSelected.
 */
public class SnapshotMakerFragment
        extends BaseFragment
        implements StandardsListAdapter.StandardViewHolder.StandardViewHolderListener {

    /**
     * Bundle key for the chosen standard; the other keys are literal strings shared by
     * newInstance, onCreate and onSaveInstanceState, so a rename must change all three places
     * together.
     */
    private static final String KEY_SELECTED_STANDARD = "selected_standard";

    /**
     * Used for three delays: 1500 ms of progress before the success text appears, 1500 ms more
     * before finishing (about 3000 ms after the response), and 1500 ms before the button is reset
     * after a failure.
     */
    private static final int SNAPSHOT_SENT_TEXT_DURATION_MS = 1500;

    /**
     * Children of mStandardsContainer switched by mStandardViewStateManager, as opposed to the
     * whole-screen states below.
     */
    private static final int ID_LOADING_INDICATOR_VIEW =
            R.id.standards_loading_indicator;

    /**
     * Whole-screen states switched by mViewStateManager: loading while groups and levels download,
     * error on any failure of those, normal once the spinners are filled.
     */
    protected static final int ID_LOADING_VIEW =
            R.id.loading_indicator;

    protected static final int ID_ERROR_VIEW =
            R.id.error_layout;

    protected static final int ID_NORMAL_VIEW =
            R.id.normal_view;

    private static final int ID_NO_SEARCH_RESULTS_VIEW =
            R.id.textview_no_search_results;

    private static final int ID_NO_SUGGESTED_STANDARDS_VIEW =
            R.id.imageview_no_suggested_standards;

    private static final int ID_SUGGESTED_STANDARDS_VIEW =
            R.id.recycler_view_suggested_standards;

    private static final int ID_SEARCH_RESULT_STANDARDS_VIEW =
            R.id.recycler_view_search_result_standards;

    /**
     * Posts the delayed success, finish and reset runnables; onDestroy removes all three.
     */
    private final Handler mHandler = new Handler();

    /**
     * 0 means no group is chosen; the "select a group" placeholder at index 0 has id 0, so picking
     * it makes downloadStandards reset the standards views.
     */
    private long mGroupId;

    /**
     * Null or empty means no level; the placeholder level at index 0 has an empty code.
     */
    private String mGradeLevel;

    private String mSubject;

    private ArrayAdapter<Group> mGroupsAdapter;

    /**
     * Kept as ArrayList because onSaveInstanceState casts it; after a download, index 0 is always
     * the placeholder.
     */
    private List<Group> mGroups = new ArrayList<>();

    private List<GradeLevel> mGradeLevels = new ArrayList<>();

    private ArrayAdapter<GradeLevel> mGradeLevelsAdapter;

    private Spinner mGroupsSpinner;

    private Spinner mLevelsSpinner;

    private RadioGroup mSubjectRadioGroup;

    private RadioButton mElaRadioButton;

    private RadioButton mMathRadioButton;

    private ViewStateManager mViewStateManager;

    private EditText mSearchEditText;

    private ViewStateManager mStandardViewStateManager;

    private SuggestedStandardsRecyclerView mSuggestedStandardsRecyclerView;

    private SearchResultStandardsRecyclerView mSearchResultStandardsRecyclerView;

    private FrameLayout mStandardsContainer;

    /**
     * Non-null while the standard card and footer are shown, null while the list is shown;
     * createSnapshot reads its id with no null check.
     */
    private Standard mSelectedStandard;

    private View mSelectedStandardView;

    private TextView mSelectedStandardCodeTextView;

    private TextView mSelectedStandardDescTextView;

    private HorizontalBarView mSelectedStandardPerformanceBarView;

    private TextView mSelectedStandardSuggestedTextView;

    private ImageButton mClearSelectedStandardButton;

    private ViewGroup mFooterViewGroup;

    private ViewGroup mSearchFieldViewGroup;

    private EditText mTitleEditText;

    private MultiStateButton mAssignButton;

    private Spinner mTimeLimitSpinner;

    /**
     * Each of these three fields holds only the most recently posted runnable, which is what
     * onDestroy cancels.
     */
    private Runnable mFinishActivityRunnable;

    private Runnable mReinitializeAssignButtonRunnable;

    private Runnable mLoadingButtonRunnable;

    /**
     * The keys written here are the ones onCreate reads when there is no saved state.
     */
    public static SnapshotMakerFragment newInstance(long groupId, String levelCode, String subjectCode) {
        Bundle arguments = new Bundle();
        arguments.putLong("group_id", groupId);
        arguments.putString("level", levelCode);
        arguments.putString("subject", subjectCode);

        SnapshotMakerFragment fragment = new SnapshotMakerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments so that group, level and subject changes
        // made on screen survive recreation; the restored lists let onViewCreated skip the
        // network.
        if (savedInstanceState != null) {
            mGroupId = savedInstanceState.getLong("group_id");
            mGradeLevel = savedInstanceState.getString("level");
            mSubject = savedInstanceState.getString("subject");

            mGroups = savedInstanceState.getParcelableArrayList("groups");
            mGradeLevels = savedInstanceState.getParcelableArrayList("levels");
            mSelectedStandard = savedInstanceState.getParcelable(KEY_SELECTED_STANDARD);

        } else if (getArguments() != null) {
            Bundle args = getArguments();
            mGroupId = args.getLong("group_id");
            mGradeLevel = args.getString("level");
            mSubject = args.getString("subject");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewStateManager = new ViewStateManager(
                view,
                ID_LOADING_VIEW,
                ID_ERROR_VIEW,
                ID_NORMAL_VIEW
        );

        Button retryButton = (Button) view.findViewById(R.id.button_retry);
        // Retry restarts the whole chain from page 1, which clears and rebuilds mGroups.
        retryButton.setOnClickListener(retryButtonView -> downloadGroupMemberships(1));

        mGroupsSpinner = (Spinner) view.findViewById(R.id.spinner_groups);
        mGroupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Group group = (Group) parent.getSelectedItem();

                // setAdapter and setSelection also fire this listener; the id check stops a second
                // download when the selection already matches mGroupId, for example when a saved
                // group is restored.
                if (group.getId() == mGroupId) {
                    return;
                }

                mGroupId = group.getId();

                downloadStandards();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mLevelsSpinner = (Spinner) view.findViewById(R.id.spinner_levels);
        mLevelsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GradeLevel selectedLevel = (GradeLevel) parent.getSelectedItem();

                // TextUtils.equals treats two nulls as equal, so a null level combined with a null
                // code does not trigger a download.
                if (TextUtils.equals(mGradeLevel, selectedLevel.getLevelCode())) {
                    return;
                }

                mGradeLevel = selectedLevel.getLevelCode();

                downloadStandards();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSubjectRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup_subject);

        mElaRadioButton = (RadioButton) view.findViewById(R.id.radiobutton_ela);
        // The buttons are checked by hand and the standards are fetched again; the requests read
        // the subject from the checked radio button through getSelectedSubject, not from mSubject.
        mElaRadioButton.setOnClickListener(elaView -> {
            mElaRadioButton.setChecked(true);
            mMathRadioButton.setChecked(false);

            downloadStandards();
        });

        mMathRadioButton = (RadioButton) view.findViewById(R.id.radiobutton_math);
        mMathRadioButton.setOnClickListener(mathView -> {
            mElaRadioButton.setChecked(false);
            mMathRadioButton.setChecked(true);

            downloadStandards();
        });

        mSearchFieldViewGroup = (ViewGroup) view.findViewById(R.id.relativelayout_search);

        mSearchEditText = (EditText) view.findViewById(R.id.edittext_search);

        View clearButton = view.findViewById(R.id.button_clear);
        // Setting empty text fires afterTextChanged, which switches the container back to
        // suggested mode.
        clearButton.setOnClickListener(clearButtonView -> mSearchEditText.setText(""));

        mSearchEditText.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the suggested list; otherwise the term goes to the search list
                // first so that its count is current when showSearchResultStandardsMode picks a
                // state.
                if (Check.isNullOrEmpty(s)) {
                    showSuggestedStandardsMode();

                } else {
                    mSearchResultStandardsRecyclerView.setSearchTerm(s.toString());

                    showSearchResultStandardsMode();
                }
            }
        });

        mStandardsContainer = (FrameLayout) view.findViewById(R.id.framelayout_standards_container);

        // Only one of these five children is meant to be visible at a time; show(id) picks which
        // one.
        mStandardViewStateManager = new ViewStateManager(
                mStandardsContainer,
                ID_LOADING_INDICATOR_VIEW,
                ID_NO_SEARCH_RESULTS_VIEW,
                ID_NO_SUGGESTED_STANDARDS_VIEW,
                ID_SUGGESTED_STANDARDS_VIEW,
                ID_SEARCH_RESULT_STANDARDS_VIEW
        );

        mSuggestedStandardsRecyclerView = (SuggestedStandardsRecyclerView) view.findViewById(R.id.recycler_view_suggested_standards);
        mSuggestedStandardsRecyclerView.setCallback(this);

        mSearchResultStandardsRecyclerView = (SearchResultStandardsRecyclerView) view.findViewById(R.id.recycler_view_search_result_standards);
        mSearchResultStandardsRecyclerView.setCallback(this);

        mSelectedStandardView = view.findViewById(R.id.selected_standard);

        mClearSelectedStandardButton = (ImageButton) view.findViewById(R.id.button_clear_selected_standard);
        // Clearing the selection refetches all three lists and, if group, level and subject are
        // set, shows the list again.
        mClearSelectedStandardButton.setOnClickListener(clearSelectedView -> {
            mSelectedStandard = null;

            downloadStandards();
        });

        mSelectedStandardCodeTextView =
                (TextView) view.findViewById(R.id.textview_standard_short_code);

        mSelectedStandardDescTextView =
                (TextView) view.findViewById(R.id.textView_standard_description);

        mSelectedStandardPerformanceBarView =
                (HorizontalBarView) view.findViewById(R.id.horizontalbarview_performance);

        mSelectedStandardSuggestedTextView =
                (TextView) view.findViewById(R.id.textview_suggested_tag);

        mFooterViewGroup = (ViewGroup) view.findViewById(R.id.linearlayout_footer);

        mTitleEditText = (EditText) view.findViewById(R.id.edittext_title);
        mTitleEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Removes the "please provide a title" error that createSnapshot sets, as soon as
                // the user edits the title.
                mTitleEditText.setError(null);
            }
        });

        mAssignButton = (MultiStateButton) view.findViewById(R.id.button_assign);
        mAssignButton.setOnClickListener(assignButtonView -> createSnapshot());

        /* "Limit the time for" spinner. */
        mTimeLimitSpinner = (Spinner) view.findViewById(R.id.spinner_time_limit);

        // configure the widgets based on current values.
        showLoadingView();

        // Any non-empty code other than the ELA code checks Math.
        if (!Check.isNullOrEmpty(mSubject)) {
            if (Subject.ELA.getCode().equals(mSubject)) {
                mElaRadioButton.setChecked(true);
                mMathRadioButton.setChecked(false);

            } else {
                mElaRadioButton.setChecked(false);
                mMathRadioButton.setChecked(true);
            }

        } else {
            mElaRadioButton.setChecked(true);
            mMathRadioButton.setChecked(false);

            // Must follow setChecked, because getSelectedSubject reads the radio group; storing
            // the code keeps downloadStandards' empty-subject check from failing.
            mSubject = getSelectedSubject().getCode();
        }

        // Only when both restored lists are non-empty are the spinners rebuilt offline; otherwise
        // the download chain starts at page 1.
        if (!mGroups.isEmpty() && !mGradeLevels.isEmpty()) {
            setGroupsAndLevels();

        } else {
            downloadGroupMemberships(1);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending runnables so they do not touch views or finish the activity after
        // this fragment is destroyed.
        mHandler.removeCallbacks(mFinishActivityRunnable);
        mHandler.removeCallbacks(mReinitializeAssignButtonRunnable);
        mHandler.removeCallbacks(mLoadingButtonRunnable);

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("group_id", mGroupId);
        outState.putString("level", mGradeLevel);
        outState.putString("subject", mSubject);

        // These casts hold because the lists are created as ArrayList and restored through
        // getParcelableArrayList.
        outState.putParcelableArrayList("groups", (ArrayList<Group>) mGroups);
        outState.putParcelableArrayList("levels", (ArrayList<GradeLevel>) mGradeLevels);
        outState.putParcelable(KEY_SELECTED_STANDARD, mSelectedStandard);

        super.onSaveInstanceState(outState);
    }

    /**
     * Callback for a standard being selected.
     */
    @Override
    public void onStandardSelected(Standard standard) {
        // Also replaces any title the user has typed with the default derived from this standard.
        mSelectedStandard = standard;

        showSelectedStandard();

        setDefaultTitle(mSelectedStandard);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.snapshot_maker_dialog_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.snapshot_maker_fragment;
    }

    /**
     * Fills the standard card with the short code, the spanned description and the performance
     * bar.
     */
    private void setSelectedStandard(Standard standard) {
        String shortCode = standard.getStc();
        mSelectedStandardCodeTextView.setText(shortCode);

        Spanned spannedDescription = standard.getSthSpanned();
        mSelectedStandardDescTextView.setText(spannedDescription);

        StandardPerformance performance = standard.getPerformance();
        SnapshotUtil.initPerformanceBarView(mSelectedStandardPerformanceBarView, performance);

        // set suggested indicator.
        int visibility = (standard.isSuggested() ?
                View.VISIBLE :
                View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the tag's space, so the card layout does not shift
        // between suggested and other standards.
        mSelectedStandardSuggestedTextView.setVisibility(visibility);
    }

    /**
     * Retrieves the list of groups and then download the list of grade levels.
     * Note that this method can be invoked multiple times due to pagination.
     */
    private void downloadGroupMemberships(final int page) {
        // Shows the full-screen loader again for every page, not only the first.
        showLoadingView();

        GetGroupMembershipsRequest request = new GetGroupMembershipsRequest(
                0L,
                0L,
                0L,
                "owner,co_teacher",
                null,
                page,
                new NetworkCallbackWithHeaders<List<GroupMembership>>() {
                    @Override
                    public void onSuccess(List<GroupMembership> groupMemberships, Map<String, String> headers) {
                        // clear list upon success.
                        if (page == 1) {
                            mGroups.clear();
                            mGroups.add(new Group(0L, getString(R.string.select_a_group)));
                        }

                        for (GroupMembership groupMembership : groupMemberships) {
                            mGroups.add(groupMembership.getGroup());
                        }

                        // there's still more to download!
                        if (mGroups.size() - 1 < NetworkUtil.getTotalCountFromHeaders(headers)) {
                            downloadGroupMemberships(page + 1);
                        } else {
                            downloadGradeLevels();
                        }
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        // A failure on any page shows the error view; its retry button starts
                        // again from page 1.
                        LogUtil.e(networkError, () -> "Error retrieving group memberships.");

                        showErrorView();
                    }
        });
        request.addToQueue(this);
    }

    private void downloadGradeLevels() {
        // Grade levels are fetched for the subject checked at this moment.
        GetSnapshotGradeLevelsRequest request = new GetSnapshotGradeLevelsRequest(
                getSelectedSubject(),
                new NetworkCallback<LinkedHashMap<String, String>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, String> response) {
                        List<GradeLevel> levels = GradeLevel.mapToList(response);

                        // clear list upon success.
                        mGradeLevels.clear();
                        // Placeholder with an empty code at index 0, matching the empty-level
                        // check in setGroupsAndLevels and downloadStandards.
                        mGradeLevels.add(new GradeLevel("", getString(R.string.select_grade)));
                        mGradeLevels.addAll(levels);

                        setGroupsAndLevels();
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        LogUtil.e(networkError, () -> "Error retrieving grade levels.");

                        showErrorView();
                    }
                });
        request.addToQueue(this);
    }

    /**
     * Adapters are recreated on each call, so this can rebuild the spinners both from fresh
     * downloads and from restored lists.
     */
    private void setGroupsAndLevels() {
        // groups
        mGroupsAdapter = AdapterUtil.createArrayAdapter(getContext(), mGroups);
        mGroupsSpinner.setAdapter(mGroupsAdapter);

        if (mGroupId == 0) {
            mGroupsSpinner.setSelection(0);

        } else {
            // There is no break, so if several groups share the id, the last match is selected.
            for (int i = 0; i < mGroups.size(); i++) {
                if (mGroups.get(i).getId() == mGroupId) {
                    mGroupsSpinner.setSelection(i);
                }
            }
        }

        // grade levels
        mGradeLevelsAdapter = AdapterUtil.createArrayAdapter(getContext(), mGradeLevels);
        mLevelsSpinner.setAdapter(mGradeLevelsAdapter);

        if (Check.isNullOrEmpty(mGradeLevel)) {
            mLevelsSpinner.setSelection(0);

        } else {
            for (int i = 0; i < mGradeLevels.size(); i++) {
                GradeLevel level = mGradeLevels.get(i);
                if (TextUtils.equals(mGradeLevel, level.getLevelCode())) {
                    mLevelsSpinner.setSelection(i);
                }
            }
        }

        // The normal view is shown before standards handling, so the selected card or the list
        // appears inside a visible layout.
        showNormalView();

        // recommended standards
        if (mSelectedStandard == null) {
            // downloadStandards itself resets the views when the placeholder group or level is
            // still selected.
            downloadStandards();
        } else {
            showSelectedStandard();
        }
    }

    private void setDefaultTitle(Standard standard) {
        // For example, a standard whose short code is RL.1.1 gives the title "RL.1.1 - Snapshot".
        String defaultTitle = standard.getStc() + " - Snapshot";
        mTitleEditText.setText(defaultTitle);
    }

    private void onPostSnapshotSuccessWithDelay(final MultiStateButton assignButton) {
        // Runs 1500 ms after success: it disables the button, shows the sent text with a
        // checkmark, and schedules the finish 1500 ms later.
        mLoadingButtonRunnable = () -> {
            // show success state in button.
            assignButton.setEnabled(false);
            assignButton.hideProgressIndicator();
            assignButton.setText(R.string.snapshot_sent, R.drawable.success_checkmark);

            finishActivityWithDelay();
        };
        mHandler.postDelayed(mLoadingButtonRunnable, SNAPSHOT_SENT_TEXT_DURATION_MS);
    }

    private void onPostSnapshotFailure(final MultiStateButton assignButton) {
        // The failure text shows at once; the button stays disabled until the reset runnable runs
        // 1500 ms later.
        assignButton.setEnabled(false);
        assignButton.hideProgressIndicator();
        assignButton.setText(R.string.failed_to_send);

        reinitializeAssignButtonWithDelay();
    }

    private void finishActivityWithDelay() {
        mFinishActivityRunnable = () -> {
            // Returns RESULT_OK with no data to the caller before closing.
            FragmentExtension.setResult(this, Activity.RESULT_OK, null);
            FragmentExtension.finish(this);
        };
        mHandler.postDelayed(mFinishActivityRunnable, SNAPSHOT_SENT_TEXT_DURATION_MS);
    }

    private void reinitializeAssignButtonWithDelay() {
        mReinitializeAssignButtonRunnable = () -> {
            // restore the initial state of the button.
            mAssignButton.setEnabled(true);
            mAssignButton.hideProgressIndicator();
            mAssignButton.setText(R.string.assign_now);
        };
        mHandler.postDelayed(mReinitializeAssignButtonRunnable, SNAPSHOT_SENT_TEXT_DURATION_MS);
    }

    private void showSelectedStandard() {
        // The search field is hidden in this state, so the keyboard is dismissed with it.
        DeviceUtil.hideVirtualKeyboard(getActivity());

        // Needs mSelectedStandard to be non-null; every caller sets it or checks it first.
        setSelectedStandard(mSelectedStandard);

        mSearchFieldViewGroup.setVisibility(View.GONE);

        mSelectedStandardView.setVisibility(View.VISIBLE);

        mFooterViewGroup.setVisibility(View.VISIBLE);

        mStandardsContainer.setVisibility(View.GONE);
    }

    private void showStandardsList() {
        // Clears the selection so the card and footer, and with them the assign button, are hidden
        // while the list shows.
        mSelectedStandard = null;

        mSearchFieldViewGroup.setVisibility(View.VISIBLE);

        mSelectedStandardView.setVisibility(View.GONE);

        mFooterViewGroup.setVisibility(View.GONE);

        mStandardsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same as showStandardsList but also hides the container, leaving only the search field when
     * group, level or subject is missing.
     */
    private void resetStandardsViews() {
        mSelectedStandard = null;

        mSearchFieldViewGroup.setVisibility(View.VISIBLE);

        mSelectedStandardView.setVisibility(View.GONE);

        mFooterViewGroup.setVisibility(View.GONE);

        mStandardsContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the suggested standards. If the the suggested standards have not been downloaded yet,
     * then the loading indicator is shown.
     */
    private void showSuggestedStandardsMode() {
        // hasData separates "not loaded yet" (spinner) from "loaded but empty" (empty image).
        if (!mSuggestedStandardsRecyclerView.hasData()) {
            mStandardViewStateManager.show(ID_LOADING_INDICATOR_VIEW);
        } else if (mSuggestedStandardsRecyclerView.getCount() > 0) {
            mStandardViewStateManager.show(ID_SUGGESTED_STANDARDS_VIEW);
        } else {
            mStandardViewStateManager.show(ID_NO_SUGGESTED_STANDARDS_VIEW);
        }
    }

    /**
     * Shows the search result standards. If the the search result standards have not been
     * downloaded yet, then the loading indicator is shown.
     */
    private void showSearchResultStandardsMode() {
        // Search state depends on the search list's current filter count, so it is re-evaluated
        // after text changes and after stats arrive.
        if (!mSearchResultStandardsRecyclerView.hasData()) {
            mStandardViewStateManager.show(ID_LOADING_INDICATOR_VIEW);
        } else if (mSearchResultStandardsRecyclerView.getCount() > 0) {
            mStandardViewStateManager.show(ID_SEARCH_RESULT_STANDARDS_VIEW);
        } else {
            mStandardViewStateManager.show(ID_NO_SEARCH_RESULTS_VIEW);
        }
    }

    private void downloadStandards() {
        // The guard reads mSubject, while the three requests read the subject from the radio
        // buttons.
        if (mGroupId == 0L || Check.isNullOrEmpty(mGradeLevel) || Check.isNullOrEmpty(mSubject)) {
           resetStandardsViews();

        } else {
            showStandardsList();

            // The loader stays until a response handler switches the container; the three
            // responses may arrive in any order.
            mStandardViewStateManager.show(ID_LOADING_INDICATOR_VIEW);

            downloadSuggestedStandards();
            downloadSearchResultStandards();
            downloadAllStats();
        }
    }

    private void downloadSuggestedStandards() {
        NetworkCallback<List<Standard>> networkCallback = new NetworkCallback<List<Standard>>() {

            @Override
            public void onSuccess(List<Standard> response) {
                onSuggestedStandardsDownloaded(response);
            }

            @Override
            public void onError(NetworkError networkError) {
                // A failure only logs; the container keeps its loading indicator until another
                // state switch.
                LogUtil.e(networkError, () -> "Unable to download recommended standards.");
            }
        };

        new GetGroupRecommendedStandardsRequest(
                mGroupId,
                mGradeLevel,
                getSelectedSubject().getCode(),
                networkCallback)
                .addToQueue(this);
    }

    private void onSuggestedStandardsDownloaded(List<Standard> standards) {
        // Sorts the response list in place, then flags each item, so both views receive the same
        // sorted, flagged objects.
        Collections.sort(standards, new Standard.StandardComparator());

        for (Standard standard : standards) {
            standard.setSuggested(true);
        }

        mSuggestedStandardsRecyclerView.setData(standards);
        // The search list receives the suggested standards as well, so it can relate its results
        // to them.
        mSearchResultStandardsRecyclerView.setSuggestedStandards(standards);

        // Only switches the container when no search is active; otherwise the search results stay
        // on screen.
        if (Check.isNullOrEmpty(getSearchText())) {
            showSuggestedStandardsMode();
        }
    }

    private void downloadSearchResultStandards() {
        NetworkCallback<List<Standard>> networkCallback = new NetworkCallback<List<Standard>>() {

            @Override
            public void onSuccess(List<Standard> response) {
                onSearchResultStandardsDownloaded(response);
            }

            @Override
            public void onError(NetworkError networkError) {
                LogUtil.e(networkError, () -> "Unable to download recommended standards.");
            }
        };

        new GetSnapshotReportsStandardsRequest(
                mGradeLevel,
                getSelectedSubject().getCode(),
                networkCallback)
                .addToQueue(this);
    }

    private void onSearchResultStandardsDownloaded(List<Standard> standards) {
        // Only stores the data; the container switches when the stats arrive or the search text
        // changes.
        mSearchResultStandardsRecyclerView.setData(standards);
    }

    private void downloadAllStats() {
        NetworkCallback<StandardPerformances> networkCallback = new NetworkCallback<StandardPerformances>() {

            @Override
            public void onSuccess(StandardPerformances response) {
                List groupStandards;

                // A null response passes null stats to the search list instead of failing.
                if (response != null) {
                    groupStandards = response.getGroupStandards();
                } else {
                    groupStandards = null;
                }

                mSearchResultStandardsRecyclerView.setGroupStats(groupStandards);

                // Refreshes the search state only while a search term is present, so the suggested
                // view is left alone.
                if (!Check.isNullOrEmpty(getSearchText())) {
                    showSearchResultStandardsMode();
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                LogUtil.e(networkError, () -> "Unable to download group statistics.");
            }
        };

        String subjectCode = getSelectedSubject().getCode();

        new GetGroupStandardPerformancesRequest(mGroupId, mGradeLevel, subjectCode, networkCallback)
                .addToQueue(this);
    }

    private String getSearchText() {
        return mSearchEditText.getText().toString().trim();
    }

    private Subject getSelectedSubject() {
        // Any checked id other than the ELA button, including no checked button, maps to MATH.
        return ((mSubjectRadioGroup.getCheckedRadioButtonId() == mElaRadioButton.getId()) ?
                Subject.ELA :
                Subject.MATH);
    }

    private int getTimeLimitMinutes() {
        // The spinner position indexes this table, for example position 0 gives 0 and position 3
        // gives 15 minutes.
        int[] values = {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60};

        // A null spinner falls back to index 0, which gives 0 minutes.
        int index = (mTimeLimitSpinner == null ?
                0 :
                mTimeLimitSpinner.getSelectedItemPosition());

        return values[index];
    }

    /**
     * Requests the server to create the new snapshot assignment.
     */
    private void createSnapshot() {
        // The title is trimmed first, so a title of only spaces counts as empty, shows the error
        // and returns before the button changes.
        String title = mTitleEditText.getText().toString().trim();
        if (Check.isNullOrEmpty(title)) {
            mTitleEditText.setError(getString(R.string.please_provide_a_title));

            return;
        }

        // Disabling the button while the request is in flight stops repeated taps from posting
        // duplicate snapshots.
        mAssignButton.setEnabled(false);
        mAssignButton.showProgressIndicator();
        mAssignButton.setText(R.string.assigning_snapshot);

        String subjectCode = getSelectedSubject().getCode();
        int timeLimit = getTimeLimitMinutes();
        // Relies on a standard being selected, which holds while the footer is visible because
        // showSelectedStandard is the only place that shows it.
        int standardId = mSelectedStandard.getId();

        NetworkCallback<Quiz> networkCallback = new NetworkCallback<Quiz>() {

            @Override
            public void onSuccess(Quiz response) {
                // Success waits 1500 ms before showing the sent state, then 1500 ms more before
                // finishing.
                onPostSnapshotSuccessWithDelay(mAssignButton);
            }

            @Override
            public void onError(NetworkError networkError) {
                // Any network error shows the failure text and re-enables the button after 1500 ms
                // so the user can try again.
                onPostSnapshotFailure(mAssignButton);
            }
        };

        new CreateSnapshotQuizRequest(
                title,
                subjectCode,
                mGradeLevel,
                mGroupId,
                standardId,
                timeLimit,
                networkCallback)
                .addToQueue(this);
    }
}
