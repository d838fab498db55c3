/*
 * Shows a dialog form where a teacher picks a group, grade level and subject, chooses a standard
 * from a suggested list or a search, then names and assigns a snapshot quiz. Any change to group,
 * level or subject goes through downloadStandards. That method resets the standards area to a
 * loading state and queues three requests: suggested standards, all standards for search, and
 * group performance stats. Each response updates its list view and redraws only the mode
 * (suggested or search) that the current search text selects. Picking a standard swaps the list
 * for a summary with the title and assign footer. Assigning posts the quiz and then, after timed
 * delays on a shared Handler, either finishes with RESULT_OK or re-enables the button.
 */
package com.edmodo.snapshot.maker;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.edmodo.BaseEdmodoActivity;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.util.android.AdapterUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.StringUtil;
import com.edmodo.datastructures.snapshot.Quiz;
import com.edmodo.datastructures.snapshot.Subject;
import com.edmodo.datastructures.snapshot.maker.Level;
import com.edmodo.datastructures.snapshot.maker.StandardPerformance;
import com.edmodo.datastructures.snapshot.reports.Standard;
import com.edmodo.network.get.snapshot.maker.GetGroupRecommendedStandardsRequest;
import com.edmodo.network.get.snapshot.maker.GetGroupStandardPerformancesRequest;
import com.edmodo.network.get.snapshot.reports.GetSnapshotReportsStandardsRequest;
import com.edmodo.network.post.CreateSnapshotQuizRequest;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.snapshot.reports.GradeLevelMap;
import com.edmodo.widget.CustomSpinner;
import com.edmodo.widget.HorizontalBarView;
import com.edmodo.widget.MultiStateButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog activity used to show the Assign Snapshot form to the teacher.
 */
public class SnapshotMakerDialogActivity extends BaseEdmodoActivity
        implements SuggestedStandardsListView.StandardSelectedListener,
        SearchResultStandardsListView.StandardSelectedListener {
    /**
     * Tag passed to LogUtil.e by the three download error callbacks.
     */
    private static final Class CLASS = SnapshotMakerDialogActivity.class;
    private static final int LAYOUT_ID = R.layout.snapshot_maker_fragment;

    /**
     * Extra keys written by createIntent and read back by the init methods. The group id and level
     * code travel as strings and are matched against the parceled lists.
     */
    private static final String EXTRA_GROUPS = "groups";
    private static final String EXTRA_LEVELS = "levels";
    private static final String EXTRA_GROUP = "group";
    private static final String EXTRA_LEVEL = "level";
    private static final String EXTRA_SUBJECT = "subject";

    // Bundle info constant.
    private static final String STATE_SELECTED_STANDARD = "isStandardSelected";

    // Time span the snapshot sent message is displayed.
    private static final int SNAPSHOT_SENT_TEXT_DURATION_MS = 1500;

    // Snapshot Maker Form
    private CustomSpinner mGroupsSpinner;
    private CustomSpinner mLevelsSpinner;
    private RadioGroup mSubjectRadioGroup;
    private RadioButton mElaRadioButton;
    private ViewGroup mSearchFieldViewGroup;
    private EditText mSearchEditText;
    private ViewGroup mStandardsViewGroup;
    private View mStandardsLoadingView;
    private View mNoSearchResultsView;
    private View mNoSuggestedStandardsView;
    private SuggestedStandardsListView mSuggestedStandardsListView;
    private SearchResultStandardsListView mSearchResultStandardsListView;
    private View mSelectedStandardView;
    private TextView mSelectedStandardCodeTextView;
    private TextView mSelectedStandardDescTextView;
    private HorizontalBarView mSelectedStandardPerformanceBarView;
    private TextView mSelectedStandardSuggestedTextView;
    private ViewGroup mFooterViewGroup;
    private EditText mTitleEditText;
    private CustomSpinner mTimeLimitSpinner;
    private MultiStateButton mAssignButton;

    // Selected standard information.
    private Standard mSelectedStandard;

    // Delay runnable
    private final Handler mHandler = new Handler();
    /**
     * The pending delayed tasks are kept in fields so onDestroy can remove them from mHandler
     * before the activity goes away.
     */
    private Runnable mLoadingButtonRunnable;
    private Runnable mFinishActivityRunnable;
    private Runnable mReinitializeAssignButtonRunnable;

    /**
     * Builds the launch intent. groupId must parse as an integer if it is non-empty, since
     * initGroupsSpinner runs Integer.valueOf on it. Any subjectCode other than the math code,
     * including null, starts the form on ELA.
     */
    public static Intent createIntent(@NotNull Context context,
            @NotNull List<Group> groups,
            @NotNull List<Level> levels,
            String groupId,
            String levelCode,
            String subjectCode) {
        Intent intent = new Intent(context, SnapshotMakerDialogActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, so each List is wrapped in a new one
        // first.
        intent.putParcelableArrayListExtra(EXTRA_GROUPS, new ArrayList<>(groups));
        intent.putParcelableArrayListExtra(EXTRA_LEVELS, new ArrayList<>(levels));
        intent.putExtra(EXTRA_GROUP, groupId);
        intent.putExtra(EXTRA_LEVEL, levelCode);
        intent.putExtra(EXTRA_SUBJECT, subjectCode);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT_ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // On API 11 and up, a tap outside the dialog finishes the activity, just as the close
        // button does, except that no result is set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            initLayoutTransition();
        }

        mGroupsSpinner = (CustomSpinner) findViewById(R.id.radiogroup_subject);
        mLevelsSpinner = (CustomSpinner) findViewById(R.id.radiobutton_ela);
        mSubjectRadioGroup = (RadioGroup) findViewById(R.id.radiobutton_math);
        mElaRadioButton = (RadioButton) findViewById(R.id.relativelayout_search);
        RadioButton mathRadioButton = (RadioButton) findViewById(R.id.edittext_search);
        mSearchFieldViewGroup = (ViewGroup) findViewById(R.id.button_clear);
        mSearchEditText = (EditText) findViewById(R.id.selected_standard);
        mStandardsViewGroup = (ViewGroup) findViewById(R.id.spinner_levels);
        mStandardsLoadingView = findViewById(R.id.loading_indicator);
        mNoSearchResultsView = findViewById(R.id.standards_loading_indicator);
        mNoSuggestedStandardsView = findViewById(R.id.textview_no_search_results);
        mSuggestedStandardsListView =
                (SuggestedStandardsListView) findViewById(R.id.imageview_no_suggested_standards);
        // Choosing a row in either list calls back into onStandardSelected on this activity.
        mSuggestedStandardsListView.setCallback(this);
        mSearchResultStandardsListView =
                (SearchResultStandardsListView) findViewById(R.id.listview_suggested_standards);
        mSearchResultStandardsListView.setCallback(this);
        mSelectedStandardView = findViewById(R.id.horizontal_bar_view_performance);
        mSelectedStandardCodeTextView =
                (TextView) findViewById(R.id.listview_search_result_standards);
        mSelectedStandardDescTextView =
                (TextView) findViewById(R.id.button_clear_selected_standard);
        mSelectedStandardPerformanceBarView =
                (HorizontalBarView) findViewById(R.id.textView_standard_description);
        mSelectedStandardSuggestedTextView =
                (TextView) findViewById(R.id.horizontalbarview_performance);
        mFooterViewGroup = (ViewGroup) findViewById(R.id.edittext_title);
        mTitleEditText = (EditText) findViewById(R.id.spinner_time_limit);
        mTimeLimitSpinner = (CustomSpinner) findViewById(R.id.button_assign);
        mAssignButton = (MultiStateButton) findViewById(R.id.framelayout_standards_container);

        // The spinners and subject buttons must be filled and selected before the calls below,
        // because setDefaultLevel and downloadStandards read the current selections.
        initCloseButton();
        initGroupsSpinner(mGroupsSpinner);
        initLevelsSpinner(mLevelsSpinner);
        initElaMathButton(mElaRadioButton, mathRadioButton);
        initSearchEditText(mSearchEditText);
        initSelectedStandardView(mSelectedStandardView);
        initTitleEditText(mTitleEditText);
        initAssignButton(mAssignButton);

        // On a fresh start the level is set from the selected group's start level. A restored
        // instance instead gets back the standard that was chosen before.
        if (savedInstanceState == null) {
            // Set the default level value
            setDefaultLevel(mLevelsSpinner, mGroupsSpinner);
        } else {
            mSelectedStandard = savedInstanceState.getParcelable(STATE_SELECTED_STANDARD);
        }

        // With no chosen standard the lists are downloaded. A restored standard goes straight to
        // the summary view, and no download happens.
        if (mSelectedStandard == null) {
            downloadStandards();
        } else {
            showSelectedStandard(mSelectedStandard);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This is null while the list is shown, because showStandardsList clears it. A restore
        // then downloads again instead of showing a summary.
        outState.putParcelable(STATE_SELECTED_STANDARD, mSelectedStandard);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending delayed finish, button reset or "sent" update, so none of them runs
        // against a destroyed activity.
        mHandler.removeCallbacks(mFinishActivityRunnable);
        mHandler.removeCallbacks(mReinitializeAssignButtonRunnable);
        mHandler.removeCallbacks(mLoadingButtonRunnable);
        super.onDestroy();
    }

    @Override
    public void onStandardSelected(Standard standard) {
        // Called by either list view. It stores the choice, which onAssignButtonClick needs, shows
        // the summary and overwrites the title with a default built from it.
        mSelectedStandard = standard;
        showSelectedStandard(mSelectedStandard);
        setDefaultTitle(mSelectedStandard);
    }

    @TargetApi(16)
    private void initLayoutTransition() {
        // Turns off the disappearing animation on the root layout, so views set to GONE vanish at
        // once while other layout changes still animate.
        LinearLayout rootView = (LinearLayout) findViewById(R.id.spinner_groups);
        rootView.getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
    }

    private void initCloseButton() {
        View closeButton = findViewById(R.id.textview_suggested_tag);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by this button reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void initGroupsSpinner(@NotNull CustomSpinner groupsSpinner) {
        // The adapter is built from the parceled group list. If a group id was given, the first
        // group whose id equals the parsed value is selected. With no match, the spinner's default
        // selection stays.
        List<Group> groups = getIntent().getParcelableArrayListExtra(EXTRA_GROUPS);

        // Initialize the groups dropdown
        final ArrayAdapter<Group> adapter = AdapterUtil.createArrayAdapter(this, groups);
        groupsSpinner.setAdapter(adapter);

        // If a default group is specified, select it
        String groupId = getIntent().getStringExtra(EXTRA_GROUP);
        if (!TextUtils.isEmpty(groupId)) {
            // Integer.valueOf throws NumberFormatException on a non-numeric id.
            int defaultGroupId = Integer.valueOf(groupId);
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if (group.getId() == defaultGroupId) {
                    groupsSpinner.setSelection(i);
                    break;
                }
            }
        }

        // Add a listener to change the default level for this group
        groupsSpinner.setOnItemSelectedByUserListener(
                new CustomSpinner.OnItemSelectedByUserListener() {
                    @Override
                    public void onItemSelectedByUser(
                            CustomSpinner parent, View view, int position, long id) {
                        // A new group may have a different start level, so the level is reset
                        // before the standards for the new group, level and subject are fetched.
                        setDefaultLevel(mLevelsSpinner, mGroupsSpinner);
                        downloadStandards();
                    }
                }
        );
    }

    private void initLevelsSpinner(@NotNull CustomSpinner levelsSpinner) {
        List<Level> levels = getIntent().getParcelableArrayListExtra(EXTRA_LEVELS);

        // Initialize the levels dropdown
        final ArrayAdapter<Level> adapter = AdapterUtil.createArrayAdapter(this, levels);
        levelsSpinner.setAdapter(adapter);

        // If a default level is specified, select it
        for (int i = 0; i < levels.size(); i++) {
            Level level = levels.get(i);
            // The level whose code equals the level extra is selected. When the extra is null,
            // equals never matches and the selection is left unchanged.
            if (level.getCode().equals(getIntent().getStringExtra(EXTRA_LEVEL))) {
                levelsSpinner.setSelection(i);
                break;
            }
        }

        // Add a listener to reload the standards for the selected level
        levelsSpinner.setOnItemSelectedByUserListener(
                new CustomSpinner.OnItemSelectedByUserListener() {
                    @Override
                    public void onItemSelectedByUser(
                            CustomSpinner parent, View view, int position, long id) {
                        // Only user-made selections trigger a reload. Selections made in code,
                        // such as in setDefaultLevel, do not.
                        downloadStandards();
                    }
                }
        );
    }

    /**
     * Selects the level that matches the selected group's start level. When getDefaultLevelIndex
     * returns -1 (no adapter, no group, or no match), the first level is selected instead.
     */
    private void setDefaultLevel(@NotNull CustomSpinner levelsSpinner,
            @NotNull CustomSpinner groupsSpinner) {
        Group selectedGroup = (Group) groupsSpinner.getSelectedItem();
        Adapter levelsAdapter = levelsSpinner.getAdapter();
        int defaultLevelIndex = getDefaultLevelIndex(levelsAdapter, selectedGroup);
        if (defaultLevelIndex >= 0) {
            levelsSpinner.setSelection(defaultLevelIndex);
        } else {
            levelsSpinner.setSelection(0);
        }
    }

    private void initElaMathButton(@NotNull RadioButton elaRadioButton,
            @NotNull RadioButton mathRadioButton) {
        String defaultSubject = getIntent().getStringExtra(EXTRA_SUBJECT);
        // Only an exact match with the math code checks math. Every other value, null included,
        // checks ELA.
        if (Subject.MATH.getCode().equals(defaultSubject)) {
            elaRadioButton.setChecked(false);
            mathRadioButton.setChecked(true);
        } else {
            elaRadioButton.setChecked(true);
            mathRadioButton.setChecked(false);
        }

        // ELA
        elaRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both subject buttons reload the standards. getSelectedSubject reads the checked
                // button at request time.
                downloadStandards();
            }
        });

        // MATH
        mathRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadStandards();
            }
        });
    }

    private void initSearchEditText(@NotNull EditText searchEditText) {
        View clearButton = findViewById(R.id.linearlayout_footer);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the search watcher with empty text, which switches back
                // to suggested mode.
                resetSearchEditText();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOTE: Do nothing here.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // NOTE: Do nothing here.
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the suggested list. Any other text is first handed to the
                // search list as its term, and then the search mode is redrawn.
                if (TextUtils.isEmpty(s)) {
                    showSuggestedStandardsMode();
                } else {
                    mSearchResultStandardsListView.setSearchTerm(s.toString());
                    showSearchResultStandardsMode();
                }
            }
        });
    }

    private void resetSearchEditText() {
        // Setting empty text triggers afterTextChanged, so the view switch happens there and not
        // here.
        mSearchEditText.setText("");
    }

    private void initSelectedStandardView(View selectedStandardView) {
        // This overload only wires the frame and its clear button. The Standard overload below
        // fills in the content.
        selectedStandardView.setBackgroundResource(R.drawable.edit_text_frame);

        View clearSelectedStandardButton = findViewById(R.id.textview_standard_short_code);
        clearSelectedStandardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the list without downloading again, so the lists keep the data they
                // already have.
                showStandardsList();
            }
        });
    }

    /**
     * Fills the summary with the standard's statement code, HTML statement, performance bar and
     * suggested marker.
     */
    private void initSelectedStandardView(Standard standard) {
        mSelectedStandardCodeTextView.setText(standard.getStatementCode());
        mSelectedStandardDescTextView.setText(standard.getStatementHtml());

        // Set the performance bar
        StandardPerformance performance = standard.getPerformance();
        SnapshotUtil.initPerformanceBarView(mSelectedStandardPerformanceBarView, performance);

        // Set the suggested star
        int i = standard.isSuggested() ? View.VISIBLE : View.INVISIBLE;
        // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
        // between suggested and other standards.
        mSelectedStandardSuggestedTextView.setVisibility(i);
    }

    private void initTitleEditText(@NotNull final EditText titleEditText) {
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOTE: Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // NOTE: Do nothing.
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the "please provide a title" error set by onAssignButtonClick.
                titleEditText.setError(null);
            }
        });
    }

    private void setDefaultTitle(Standard selectedStandard) {
        // For a standard with statement code "RL.3.1", the title becomes "RL.3.1 - Snapshot". Any
        // title the user typed before is replaced.
        String defaultTitle = selectedStandard.getStatementCode() + " - Snapshot";
        mTitleEditText.setText(defaultTitle);
    }

    private void initAssignButton(@NotNull MultiStateButton assignButton) {
        assignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAssignButtonClick((MultiStateButton) v);
            }
        });
    }

    /**
     * Validates the title, locks the button into a progress state and queues the create request.
     * mSelectedStandard is non-null here because the footer holding this button is only visible
     * after showSelectedStandard.
     */
    private void onAssignButtonClick(@NotNull final MultiStateButton assignButton) {
        // Check for the title.
        String snapshotTitle = getSnapshotTitle();

        // getSnapshotTitle trims, so a title of only spaces counts as empty and shows the error
        // instead of sending.
        if (TextUtils.isEmpty(snapshotTitle)) {
            mTitleEditText.setError(Edmodo.getStringById(R.string.please_provide_a_title));
        } else {
            // The button is disabled before the request is queued, so repeated taps cannot send
            // duplicate quizzes while it is in flight.
            assignButton.setEnabled(false);
            assignButton.showProgressIndicator();
            assignButton.setText(R.string.assigning_snapshot);

            NetworkCallback<Quiz> onCreateSnapshotQuizCallback = new NetworkCallback<Quiz>() {
                @Override
                public void onSuccess(Quiz response) {
                    onPostSnapshotSuccessWithDelay(assignButton);
                }

                @Override
                public void onError(NetworkError error) {
                    onPostSnapshotFailure(assignButton);
                }
            };

            // Send the request
            String subject = getSelectedSubject().getCode();
            String gradeLevel = getSelectedLevelCode();
            long groupId = getSelectedGroupId();
            int timeLimitMinutes = getTimeLimitMinutes();
            // The group, level and subject are read from the form when the button is pressed, not
            // from when the standard was chosen.
            int standardId = mSelectedStandard.getId();
            CreateSnapshotQuizRequest request =
                    new CreateSnapshotQuizRequest(snapshotTitle,
                            subject,
                            gradeLevel,
                            groupId,
                            standardId,
                            timeLimitMinutes,
                            onCreateSnapshotQuizCallback);
            request.addToQueue();
        }
    }

    /**
     * On success the progress indicator stays for SNAPSHOT_SENT_TEXT_DURATION_MS (1500 ms). Then
     * the button shows the sent text, and finishActivityWithDelay waits another 1500 ms. The
     * dialog closes about 3000 ms after the response.
     */
    private void onPostSnapshotSuccessWithDelay(final MultiStateButton assignButton) {
        mLoadingButtonRunnable = new Runnable() {
            @Override
            public void run() {
                assignButton.setEnabled(false);
                assignButton.hideProgressIndicator();
                // The button stays disabled so no second quiz can be sent while the confirmation
                // is shown.
                assignButton.setText(R.string.snapshot_sent, R.drawable.tab_indicator);
                finishActivityWithDelay();
            }
        };
        mHandler.postDelayed(mLoadingButtonRunnable, SNAPSHOT_SENT_TEXT_DURATION_MS);
    }

    /**
     * Unlike success, the failure text appears at once. The button stays disabled until the
     * delayed reset restores it.
     */
    private void onPostSnapshotFailure(@NotNull MultiStateButton assignButton) {
        assignButton.setEnabled(false);
        assignButton.hideProgressIndicator();
        assignButton.setText(R.string.failed_to_send);
        reinitializeAssignButtonWithDelay();
    }

    private void finishActivityWithDelay() {
        mFinishActivityRunnable = new Runnable() {
            @Override
            public void run() {
                // Only the success path sets RESULT_OK. Closing by the close button sets
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        };
        mHandler.postDelayed(mFinishActivityRunnable, SNAPSHOT_SENT_TEXT_DURATION_MS);
    }

    private void reinitializeAssignButtonWithDelay() {
        mReinitializeAssignButtonRunnable = new Runnable() {
            @Override
            public void run() {
                // Uses the mAssignButton field rather than a parameter, so it resets the same
                // button that was passed to onPostSnapshotFailure.
                mAssignButton.setEnabled(true);
                mAssignButton.hideProgressIndicator();
                mAssignButton.setText(R.string.assign_now);
            }
        };
        mHandler.postDelayed(mReinitializeAssignButtonRunnable,
                SNAPSHOT_SENT_TEXT_DURATION_MS);
    }

    /**
     * Maps the spinner position to minutes in steps of 5: position 0 gives 0 and position 3 gives
     * 15. The spinner entries must stay in this order, since the position is used directly as the
     * array index.
     */
    private int getTimeLimitMinutes() {
        int[] positionMinutesMap = new int[] {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60};
        return positionMinutesMap[mTimeLimitSpinner == null ? 0 :
                mTimeLimitSpinner.getSelectedItemPosition()];
    }

    /**
     * Hides the keyboard left open by the search field, fills the summary, and swaps the search
     * field and list for the summary and assign footer.
     */
    private void showSelectedStandard(@NotNull Standard standard) {
        hideSoftKeyboard();

        // Update the suggested performance view.
        initSelectedStandardView(standard);

        mSearchFieldViewGroup.setVisibility(View.GONE);
        mSelectedStandardView.setVisibility(View.VISIBLE);
        mFooterViewGroup.setVisibility(View.VISIBLE);
        mStandardsViewGroup.setVisibility(View.GONE);
    }

    private void showStandardsList() {
        // Clearing the selection here means later saves and restores treat the form as having no
        // chosen standard.
        mSelectedStandard = null;
        mSearchFieldViewGroup.setVisibility(View.VISIBLE);
        mSelectedStandardView.setVisibility(View.GONE);
        mFooterViewGroup.setVisibility(View.GONE);
        mStandardsViewGroup.setVisibility(View.VISIBLE);
    }

    private void showSuggestedStandardsMode() {
        // With no data yet the spinner stays. Otherwise the list is shown only when its count is
        // above one, and in every other case the no-suggestions view appears.
        if (!mSuggestedStandardsListView.hasData()) {
            showLoadingIndicator();
        } else if (mSuggestedStandardsListView.getCount() > 1) {
            showSuggestedStandards();
        } else {
            showNoSuggestedStandards();
        }
    }

    /**
     * Same three-way choice as the suggested mode, applied to the search result list.
     */
    private void showSearchResultStandardsMode() {
        if (!mSearchResultStandardsListView.hasData()) {
            showLoadingIndicator();
        } else if (mSearchResultStandardsListView.getCount() > 1) {
            showSearchResultStandards();
        } else {
            showNoSearchResultStandards();
        }
    }

    /**
     * This and the four methods below each show exactly one of the five standards-area views and
     * hide the other four.
     */
    private void showLoadingIndicator() {
        mStandardsLoadingView.setVisibility(View.VISIBLE);
        mSuggestedStandardsListView.setVisibility(View.GONE);
        mSearchResultStandardsListView.setVisibility(View.GONE);
        mNoSearchResultsView.setVisibility(View.GONE);
        mNoSuggestedStandardsView.setVisibility(View.GONE);
    }

    private void showSuggestedStandards() {
        mStandardsLoadingView.setVisibility(View.GONE);
        mSuggestedStandardsListView.setVisibility(View.VISIBLE);
        mSearchResultStandardsListView.setVisibility(View.GONE);
        mNoSearchResultsView.setVisibility(View.GONE);
        mNoSuggestedStandardsView.setVisibility(View.GONE);
    }

    private void showNoSuggestedStandards() {
        mStandardsLoadingView.setVisibility(View.GONE);
        mSuggestedStandardsListView.setVisibility(View.GONE);
        mSearchResultStandardsListView.setVisibility(View.GONE);
        mNoSearchResultsView.setVisibility(View.GONE);
        mNoSuggestedStandardsView.setVisibility(View.VISIBLE);
    }

    private void showSearchResultStandards() {
        mStandardsLoadingView.setVisibility(View.GONE);
        mSuggestedStandardsListView.setVisibility(View.GONE);
        mSearchResultStandardsListView.setVisibility(View.VISIBLE);
        mNoSearchResultsView.setVisibility(View.GONE);
        mNoSuggestedStandardsView.setVisibility(View.GONE);
    }

    private void showNoSearchResultStandards() {
        mStandardsLoadingView.setVisibility(View.GONE);
        mSuggestedStandardsListView.setVisibility(View.GONE);
        mSearchResultStandardsListView.setVisibility(View.GONE);
        mNoSearchResultsView.setVisibility(View.VISIBLE);
        mNoSuggestedStandardsView.setVisibility(View.GONE);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token of any view attached to this window works. The summary view is used because it
        // is becoming visible at that moment.
        imm.hideSoftInputFromWindow(mSelectedStandardView.getWindowToken(), 0);
    }

    /**
     * Puts the form back into list mode with a spinner and queues three independent requests.
     * Their responses may arrive in any order. An error only logs, and the loading indicator stays
     * up.
     */
    private void downloadStandards() {
        // Reset the list to the loading state
        showStandardsList();
        showLoadingIndicator();

        // Download the standards
        downloadSuggestedStandards();
        // The search list needs both the full standard list and the group stats, so it is redrawn
        // when either of the two arrives.
        downloadSearchResultStandards();
        downloadAllStats();
    }

    private void downloadSuggestedStandards() {
        NetworkCallback<List<Standard>> callback = new NetworkCallback<List<Standard>>() {
            @Override
            public void onSuccess(List<Standard> recommendedStandards) {
                onSuggestedStandardsDownloaded(recommendedStandards);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Unable to download recommended standards.", error);
            }
        };

        // Suggestions depend on the group as well as the level and subject, while the search list
        // below depends only on level and subject.
        long groupId = getSelectedGroupId();
        String levelCode = getSelectedLevelCode();
        String subjectCode = getSelectedSubject().getCode();
        new GetGroupRecommendedStandardsRequest(
                groupId, levelCode, subjectCode, callback).addToQueue();
    }

    private void onSuggestedStandardsDownloaded(@NotNull List<Standard> suggestedStandards) {
        // Sorts the response list in place. The same sorted list instance is then given to both
        // list views.
        Collections.sort(suggestedStandards, new Standard.StandardComparator());

        // Mark the standards as suggested
        for (Standard standard : suggestedStandards) {
            // The flag drives the suggested marker that initSelectedStandardView shows for a
            // chosen standard.
            standard.setSuggested(true);
        }

        // Set the data in the list views
        mSuggestedStandardsListView.setData(suggestedStandards);
        mSearchResultStandardsListView.setSuggestedStandards(suggestedStandards);

        // If the search text is empty on download success, show the suggested standards
        String searchText = getSearchText();
        // Redraws only when the suggested list is on screen. During a search the new data waits
        // until the search text is cleared.
        if (TextUtils.isEmpty(searchText)) {
            showSuggestedStandardsMode();
        }
    }

    private void downloadSearchResultStandards() {
        NetworkCallback<List<Standard>> callback = new NetworkCallback<List<Standard>>() {
            @Override
            public void onSuccess(List<Standard> allStandards) {
                onSearchResultStandardsDownloaded(allStandards);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Unable to download recommended standards.", error);
            }
        };

        String levelCode = getSelectedLevelCode();
        String subjectCode = getSelectedSubject().getCode();
        // This request sends no group id, so the searchable list covers every standard for the
        // level and subject.
        new GetSnapshotReportsStandardsRequest(levelCode, subjectCode, callback).addToQueue();
    }

    private void onSearchResultStandardsDownloaded(List<Standard> standards) {
        // Set the data in the search result list view.
        mSearchResultStandardsListView.setData(standards);

        // If the search text is not empty, refresh standards
        String searchText = getSearchText();
        // Redraws only when a search is active. Otherwise the suggested mode keeps the screen.
        if (!TextUtils.isEmpty(searchText)) {
            showSearchResultStandardsMode();
        }
    }

    private void downloadAllStats() {
        NetworkCallback<List<StandardPerformance>> callback =
                new NetworkCallback<List<StandardPerformance>>() {
                    @Override
                    public void onSuccess(List<StandardPerformance> stats) {
                        // Stats are handed to the search result list view and not to the suggested
                        // list.
                        mSearchResultStandardsListView.setGroupStats(stats);

                        // If the search text is not empty, refresh standards
                        String searchText = getSearchText();
                        if (!TextUtils.isEmpty(searchText)) {
                            showSearchResultStandardsMode();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(CLASS, "Unable to download group statistics.", error);
                    }
                };

        // The group id is read when the request is built. If the group changes before the
        // response, a new downloadStandards call queues fresh requests.
        final long groupId = getSelectedGroupId();
        String levelCode = getSelectedLevelCode();
        String subjectCode = getSelectedSubject().getCode();
        new GetGroupStandardPerformancesRequest(
                groupId, levelCode, subjectCode, callback).addToQueue();
    }

    private String getSnapshotTitle() {
        Editable titleEditable = mTitleEditText.getText();
        // Returns the trimmed text, or null when the EditText has no Editable.
        return titleEditable == null ? null : titleEditable.toString().trim();
    }

    /**
     * Casts the selected item to Group. The groups spinner must therefore always hold Group items
     * with one selected.
     */
    private long getSelectedGroupId() {
        return ((Group) mGroupsSpinner.getSelectedItem()).getId();
    }

    @NotNull
    private String getSelectedLevelCode() {
        // Annotated NotNull, but the value is taken from whatever Level the levels spinner has
        // selected.
        return ((Level) mLevelsSpinner.getSelectedItem()).getCode();
    }

    /**
     * ELA only when the ELA button is the checked one. Any other id, including -1 for none
     * checked, gives MATH.
     */
    @NotNull
    private Subject getSelectedSubject() {
        int checkedRadioButtonId = mSubjectRadioGroup.getCheckedRadioButtonId();
        return checkedRadioButtonId == mElaRadioButton.getId() ? Subject.ELA : Subject.MATH;
    }

    /**
     * Trimmed search text. afterTextChanged tests the untrimmed text, while the download callbacks
     * use this value.
     */
    private String getSearchText() {
        Editable searchTermEditable = mSearchEditText.getText();
        return searchTermEditable == null ? null : searchTermEditable.toString().trim();
    }

    /**
     * Returns the position of the level that matches the group's start level, or -1 when either
     * argument is null or nothing matches.
     */
    private static int getDefaultLevelIndex(Adapter levelsAdapter, Group selectedGroup) {
        if (levelsAdapter == null || selectedGroup == null) {
            return -1;
        }

        // The group's start level string goes through GradeLevelMap twice, first to a numeric
        // level id and then to a snapshot level code, which is then compared with each Level's
        // code.
        int selectedGroupEdmodoLevelId = GradeLevelMap.gradeLevelStringToInt(
                selectedGroup.getStartLevel());
        String selectedGroupSnapshotLevel = GradeLevelMap.edmodoIdToSnapshotLevel(
                selectedGroupEdmodoLevelId);

        // Find the default snapshot level for selected group
        int numLevels = levelsAdapter.getCount();
        for (int i = 0; i < numLevels; i++) {
            Level level = (Level) levelsAdapter.getItem(i);
            String levelCode = level.getCode();
            // The first matching position wins, so if two levels share a code the earlier one is
            // returned.
            if (StringUtil.isEqual(levelCode, selectedGroupSnapshotLevel)) {
                return i;
            }
        }

        // -1 tells setDefaultLevel to fall back to position 0.
        return -1;
    }

}
