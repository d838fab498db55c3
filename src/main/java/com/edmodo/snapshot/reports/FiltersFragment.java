/*
 * Shows three linked filters (group, level, subject), built from a filter tree that a network
 * request loads. It reports the chosen group id, level code and subject to the hosting activity
 * through FilterSelectedListener. onCreateView does one of three things: it starts a download,
 * reports an empty tree, or rebuilds the widgets from the indexes that onSaveInstanceState kept.
 * Each selection drives the options of the next filter: a new group rebuilds levels and subjects
 * from their first entries, and a new level rebuilds subjects. The view fields must be looked up
 * before any init method runs, because every init method and getter reads them.
 */
package com.edmodo.snapshot.reports;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.edmodo.NestedFragment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.util.android.AdapterUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.snapshot.reports.Filters;
import com.edmodo.network.get.snapshot.reports.GetSnapshotReportsFiltersRequest;
import com.edmodo.widget.CustomSpinner;
import com.edmodo.widget.RadioTextGroup;
import com.edmodo.widget.ViewStateManager;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * A fragment that can be embedded in any activities. Its layout shows a series of filters, which a
 * user can use to refine the data used in a generated snapshot report. Its layout is laid down in
 * R.layout.snapshot_reports_opportunity_stat. It notifies its parent activity whenever a user
 * selects a filter. It is usually created after calling newInstance().
 */
public class FiltersFragment extends NestedFragment {

    /**
     * Used as the tag for every LogUtil.e call in this class.
     */
    private static final Class CLASS = FiltersFragment.class;

    private static final int LAYOUT_ID = R.layout.snapshot_reports_opportunity_stat;
    /**
     * These three IDs are the views that ViewStateManager switches between; the filter widgets
     * live under NORMAL_VIEW_ID, and the retry button is meant to be used while ERROR_VIEW_ID is
     * shown.
     */
    private static final int LOADING_VIEW_ID = R.id.loading_indicator;
    private static final int NORMAL_VIEW_ID = R.id.LinearLayout_noCompletedSnapshots;
    private static final int ERROR_VIEW_ID = R.id.network_error;

    /**
     * Both limits are read once, when the class loads, and are used only by
     * shouldDisplayLevelsFilterAsSpinner to choose between a radio group and a spinner for levels.
     */
    private static final int MAX_LEVELS_RADIO_GROUP_CHOICES = Edmodo.getInteger(
            R.integer.snapshot_reports_levels_filter_max_choices_for_radio_group);
    private static final int MAX_LEVELS_RADIO_GROUP_CHARS = Edmodo.getInteger(
            R.integer.snapshot_reports_levels_filter_max_chars_for_radio_group);

    /**
     * Keys for the defaults stored by newInstance; initAllFilters(Filters) reads them to pick the
     * first selections after a download.
     */
    private static final String ARG_GROUP_ID = "argGroupId";
    private static final String ARG_LEVEL    = "argLevel";
    private static final String ARG_SUBJECT  = "argSubject";

    /**
     * Keys for onSaveInstanceState; onCreateView reads the same keys back when the fragment is
     * recreated.
     */
    private static final String
            SAVED_INSTANCE_FILTERS                = "savedInstanceStateFilters";
    private static final String
            SAVED_INSTANCE_SELECTED_GROUP_INDEX   = "savedInstanceStateSelectedGroupIndex";
    private static final String
            SAVED_INSTANCE_SELECTED_LEVEL_INDEX   = "savedInstanceStateSelectedLevelIndex";
    private static final String
            SAVED_INSTANCE_SELECTED_SUBJECT_INDEX = "savedInstanceStateSelectedSubjectIndex";

    /**
     * Set in onAttach only when the activity implements the listener; it receives both the filter
     * choices and the notice that no filters exist.
     */
    private FilterSelectedListener mCallback;
    private ViewStateManager mViewStateMgr;

    /**
     * Three states matter here: null means nothing has been loaded yet, empty means a download
     * found no filters, and non-empty means the widgets can be built.
     */
    private Filters mFilters;
    /**
     * Indexes into the groups list, the selected group's levels and the selected level's subjects.
     * The init methods overwrite them, the widget listeners compare against them, and they are
     * saved and restored with the instance state.
     */
    private int mSelectedGroupIndex;
    private int mSelectedLevelIndex;
    private int mSelectedSubjectIndex;

    /**
     * Found in onCreateView. mLevelsRadioGroup and mLevelsSpinner show the same levels, but only
     * one is visible at a time, and getSelectedLevelCode reads whichever one is visible.
     */
    private CustomSpinner mGroupsSpinner;
    private RadioTextGroup mLevelsRadioGroup;
    private CustomSpinner mLevelsSpinner;
    private RadioTextGroup mSubjectsRadioGroup;

    /** Defines the callback that a parent object should implement to get notified by this fragment
     * when a user selects a filter.
     */
    public static interface FilterSelectedListener {
        /** Called when a user selects a filter from this fragment (or called when the fragment
         * sends an initial set of default filters).
         */
        void onFilter(String groupId, String level, String subject);

        /** Called if no filters can be downloaded by this fragment for some reason.*/
        void noFiltersDownloaded();
    }

    /**
     * Any argument may be null or unmatched; the lookup then falls back to index 0. For example, a
     * group id found at position 2 selects the third group, and a level code missing from that
     * group selects its first level.
     */
    public static FiltersFragment newInstance(String groupId, String level, String subject) {
        FiltersFragment f = new FiltersFragment();

        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_LEVEL, level);
        args.putString(ARG_SUBJECT, subject);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Keep the parent activity as callback if it implements FilterSelectedListener.
        if (activity instanceof FilterSelectedListener)
            mCallback = (FilterSelectedListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system adds the returned view to
        // the container itself.
        View v = inflater.inflate(LAYOUT_ID, container, false);
        if (v == null) {
            LogUtil.e(CLASS, "Unable to inflate layout with ID: " + LAYOUT_ID);
            return null;
        }

        // Both must be ready before downloadFilters runs below, since it switches the view state
        // at once and may later be re-run from the retry button.
        mViewStateMgr = createViewStateManager(v);
        initRetryButton(v);

        mGroupsSpinner = (CustomSpinner) v.findViewById(R.id.radiogroup_subject);
        mLevelsRadioGroup = (RadioTextGroup) v.findViewById(R.id.spinner_sort_students);
        mLevelsSpinner = (CustomSpinner) v.findViewById(R.id.radiobutton_ela);

        mSubjectsRadioGroup = (RadioTextGroup) v.findViewById(R.id.no_data);

        // On a first creation savedInstanceState is null, so mFilters stays null and the first
        // branch below starts a download.
        if (savedInstanceState != null) {
            mFilters                =
                    savedInstanceState.getParcelable(SAVED_INSTANCE_FILTERS);
            mSelectedGroupIndex     =
                    savedInstanceState.getInt(SAVED_INSTANCE_SELECTED_GROUP_INDEX);
            mSelectedLevelIndex =
                    savedInstanceState.getInt(SAVED_INSTANCE_SELECTED_LEVEL_INDEX);
            mSelectedSubjectIndex =
                    savedInstanceState.getInt(SAVED_INSTANCE_SELECTED_SUBJECT_INDEX);
        }

        if (mFilters == null) { // Not re-creating fragment, download new filters
            downloadFilters();
        } else if (mFilters.isEmpty()) { // Downloaded filters before, but none exist
            // An empty tree was already reported before recreation, so it is reported again rather
            // than downloaded again.
            mCallback.noFiltersDownloaded();
        } else { // Re-creating fragment, restore previous state
            mViewStateMgr.show(NORMAL_VIEW_ID);
            // The restored indexes are rebuilt without calling onFilter, while a fresh download
            // posts its defaults through initAllFilters(Filters).
            initAllFilters(mFilters, mSelectedGroupIndex, mSelectedLevelIndex,
                    mSelectedSubjectIndex);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved even when null or empty, so the three-way check in onCreateView sees the same
        // state after recreation.
        outState.putParcelable(SAVED_INSTANCE_FILTERS, mFilters);
        outState.putInt(SAVED_INSTANCE_SELECTED_GROUP_INDEX, mSelectedGroupIndex);
        outState.putInt(SAVED_INSTANCE_SELECTED_LEVEL_INDEX, mSelectedLevelIndex);
        outState.putInt(SAVED_INSTANCE_SELECTED_SUBJECT_INDEX, mSelectedSubjectIndex);

        super.onSaveInstanceState(outState);
    }

    private static ViewStateManager createViewStateManager(View rootView) {
        return new ViewStateManager(rootView, LOADING_VIEW_ID, NORMAL_VIEW_ID, ERROR_VIEW_ID);
    }

    /**
     * The retry button starts the whole download again, which switches back to the loading view
     * first.
     */
    private void initRetryButton(View rootView) {
        // Initialize button to retry downloading filters in case of error
        Button retryButton = (Button) rootView.findViewById(R.id.button_retry);
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFilters();
                }
            });
        }
    }

    /**
     * The request runs asynchronously. On success the fragment shows the normal view, builds the
     * widgets and posts the defaults; on failure it shows the error view and logs the error.
     */
    private void downloadFilters() {
        // Temporarily hide UI and show loading views
        mViewStateMgr.show(LOADING_VIEW_ID);

        NetworkCallback<Filters> downloadFiltersCallback = new NetworkCallback<Filters>() {
            @Override
            public void onSuccess(Filters filters) {
                // Storing an empty result lets a recreated fragment skip the download. A null
                // result leaves mFilters null, so recreation downloads again.
                mFilters = filters;
                if (filters == null || filters.isEmpty()) {
                    mCallback.noFiltersDownloaded();
                } else {
                    mViewStateMgr.show(NORMAL_VIEW_ID);
                    initAllFilters(filters);
                }
            }

            @Override
            public void onError(NetworkError error) {
                mViewStateMgr.show(ERROR_VIEW_ID);
                LogUtil.e(CLASS, "Unable to download filters.", error);
            }
        };

        new GetSnapshotReportsFiltersRequest(downloadFiltersCallback).addToQueue();
    }

    /**
     * Maps the argument identifiers to indexes in a cascade. The level default is searched only
     * within the chosen group, and the subject only within the chosen level. Any miss selects
     * index 0.
     */
    private void initAllFilters(Filters filters) {
        List<Filters.Group> groups = filters.getGroups();

        // Find and init group filter
        String defaultGroupId = getStringArgument(ARG_GROUP_ID);
        int defaultGroupIndex = indexOfGroup(groups, defaultGroupId);

        // Find and init levels filter
        Filters.Group selectedGroup = groups.get(defaultGroupIndex);
        List<Filters.Level> levels = selectedGroup.getLevels();
        String defaultLevelCode = getStringArgument(ARG_LEVEL);
        int defaultLevelIndex = indexOfLevel(levels, defaultLevelCode);

        // Find and init subjects filter
        Filters.Level selectedLevel = levels.get(defaultLevelIndex);
        List<String> subjects = selectedLevel.getSubjects();
        String defaultSubject = getStringArgument(ARG_SUBJECT);
        int defaultSubjectIndex = indexOfSubject(subjects, defaultSubject);

        initAllFilters(filters, defaultGroupIndex, defaultLevelIndex, defaultSubjectIndex);
        // Must come after the widgets are filled, because postFiltersSelectedEvent reads the
        // selections back from the widgets.
        postFiltersSelectedEvent();
    }

    /**
     * Out-of-range indexes fall back to 0. For example, a saved group index of 5 with three groups
     * selects group 0.
     */
    private void initAllFilters(Filters filters, int selectedGroupIndex,
            int selectedLevelIndex, int selectedSubjectIndex) {
        // Init groups filter
        List<Filters.Group> groups = filters.getGroups();
        if (selectedGroupIndex < 0 || selectedGroupIndex >= groups.size())
            selectedGroupIndex = 0;
        initGroupsFilter(groups, selectedGroupIndex);

        // Init levels and subjects filters
        Filters.Group selectedGroup = groups.get(selectedGroupIndex);
        initLevelsAndSubjectsFilters(selectedGroup, selectedLevelIndex, selectedSubjectIndex);
    }

    /**
     * Called during initialization with restored or default indexes, and after a user picks a
     * group with 0 and 0. Level and subject indexes are clamped to 0 in the same way as the group
     * index.
     */
    private void initLevelsAndSubjectsFilters(Filters.Group selectedGroup,
                                              int selectedLevelIndex, int selectedSubjectIndex) {
        // Init levels filter
        List<Filters.Level> levels = selectedGroup.getLevels();
        if (selectedLevelIndex < 0 || selectedLevelIndex >= levels.size())
            selectedLevelIndex = 0;
        initLevelsFilter(levels, selectedLevelIndex);

        // Init subjects filter
        Filters.Level firstLevel = levels.get(selectedLevelIndex);
        List<String> subjects = firstLevel.getSubjects();
        if (selectedSubjectIndex < 0 || selectedSubjectIndex >= subjects.size())
            selectedSubjectIndex = 0;
        initSubjectsFilter(subjects, selectedSubjectIndex);
    }

    /**
     * The index is stored before the listener is set, because the listener compares the clicked
     * position against it.
     */
    private void initGroupsFilter(final List<Filters.Group> groups, int selectedIndex) {
        mSelectedGroupIndex = selectedIndex;

        final CustomSpinner groupsSpinner = this.mGroupsSpinner;

        // Create adapter for the menu and set it
        ArrayAdapter<Filters.Group> adapter = AdapterUtil.createArrayAdapter(getActivity(), groups);
        groupsSpinner.setAdapter(adapter);

        // The initial selection is applied before the listener is attached.
        groupsSpinner.setSelection(selectedIndex);
        groupsSpinner.setOnItemSelectedByUserListener(new CustomSpinner.OnItemSelectedByUserListener() {
            @Override
            public void onItemSelectedByUser(CustomSpinner parent, View view, int position, long id) {
                // Picking the group that is already selected does nothing, so the lower filters
                // keep their current choices.
                if (mSelectedGroupIndex != position) { // User selected new filter
                    mSelectedGroupIndex = position;

                    // The cast holds because the adapter above was built from Filters.Group items.
                    Filters.Group selectedGroup = (Filters.Group) parent.getItemAtPosition(position);

                    // Re-init levels and subjects filters with their first options
                    initLevelsAndSubjectsFilters(selectedGroup, 0, 0);

                    // Notify parent object that user refined his selection
                    postFiltersSelectedEvent();
                }
            }
        });
    }

    /**
     * The index is stored before a widget is chosen, so onLevelSelected compares against it
     * whichever widget is used.
     */
    private void initLevelsFilter(final List<Filters.Level> levels, int selectedIndex) {
        mSelectedLevelIndex = selectedIndex;

        if (shouldDisplayLevelsFilterAsSpinner(levels))
            initLevelsFilterAsSpinner(levels, selectedIndex);
        else
            initLevelsFilterAsRadioGroup(levels, selectedIndex);
    }

    /**
     * A single level or none uses the radio group. More levels than MAX_LEVELS_RADIO_GROUP_CHOICES
     * use the spinner. Otherwise the spinner is chosen only when the combined toString length
     * exceeds MAX_LEVELS_RADIO_GROUP_CHARS. For example, with limits 4 and 20, the levels "Grade
     * 1", "Grade 2" and "Grade 3" total 21 characters and get a spinner.
     */
    private boolean shouldDisplayLevelsFilterAsSpinner(final List<Filters.Level> levels) {
        boolean spinner;

        if (levels.size() <= 1)
            spinner = false;
        else {
            // Check if level names are too long to show on a radio group
            if (levels.size() <= MAX_LEVELS_RADIO_GROUP_CHOICES) {
                // Find total number of characters
                int nChars = 0;
                for (Filters.Level level : levels) {
                    String optionText = level.toString();
                    nChars += optionText.length();
                }

                // If total number of characters exceeds threshold, use spinner
                if (nChars > MAX_LEVELS_RADIO_GROUP_CHARS)
                    spinner = true;
                else
                    spinner = false;
            } else
                spinner = true;
        }

        return spinner;
    }

    /**
     * Existing buttons are removed first, so the buttons of a previous group's levels are cleared
     * before the adapter for the new list is set.
     */
    private void initLevelsFilterAsRadioGroup(final List<Filters.Level> levels, int selectedIndex) {
        RadioTextGroup levelsRadioGroup = this.mLevelsRadioGroup;

        // Hide spinner
        levelsRadioGroup.removeAllViews();
        levelsRadioGroup.setVisibility(View.VISIBLE);

        // Hiding the spinner matters because getSelectedLevelCode decides which widget to read
        // from the radio group's visibility.
        this.mLevelsSpinner.setVisibility(View.GONE);

        // Create adapter for the radio group and set it
        ArrayAdapter<Filters.Level> adapter =
                AdapterUtil.createArrayAdapter(getActivity(), levels);
        levelsRadioGroup.setAdapter(adapter);

        levelsRadioGroup.checkChildAt(selectedIndex);
        levelsRadioGroup.setOnRadioButtonClickListener(new RadioTextGroup.OnRadioButtonClickListener() {
            @Override
            public void onClick(Object item, int position) {
                onLevelSelected(levels, position);
            }
        });
    }

    /**
     * The spinner is not cleared; setting a new adapter replaces its items.
     */
    private void initLevelsFilterAsSpinner(final List<Filters.Level> levels, int selectedIndex) {
        CustomSpinner levelsSpinner = this.mLevelsSpinner;

        // Hide radio group
        levelsSpinner.setVisibility(View.VISIBLE);
        mLevelsRadioGroup.setVisibility(View.GONE);

        // Create adapter for the spinner and set it
        ArrayAdapter<Filters.Level> adapter =
                AdapterUtil.createArrayAdapter(getActivity(), levels);
        levelsSpinner.setAdapter(adapter);

        levelsSpinner.setSelection(selectedIndex);
        levelsSpinner.setOnItemSelectedByUserListener(new CustomSpinner.OnItemSelectedByUserListener() {
            @Override
            public void onItemSelectedByUser(CustomSpinner parent, View view, int position,
                                             long l) {
                onLevelSelected(levels, position);
            }
        });
    }

    /**
     * Shared by both level widgets. A click on the current level is ignored. A new level resets
     * the subjects to their first entry and reports the new combination.
     */
    private void onLevelSelected(List<Filters.Level> levels, int position) {
        if (mSelectedLevelIndex != position) { // User selected new filter
            mSelectedLevelIndex = position;

            Filters.Level level = levels.get(position);
            List<String> subjects = level.getSubjects();

            // Re-init subjects filter with the first option
            initSubjectsFilter(subjects, 0);

            this.postFiltersSelectedEvent();
        }
    }

    /**
     * Rebuilt on every level change. Its listener ignores a click on the subject that is already
     * checked.
     */
    private void initSubjectsFilter(final List<String> subjects, int selectedIndex) {
        mSelectedSubjectIndex = selectedIndex;

        final RadioTextGroup subjectsRadioGroup = this.mSubjectsRadioGroup;

        // Clear previous options
        subjectsRadioGroup.removeAllViews();

        // Create adapter for the radio group and set it
        ArrayAdapter<String> adapter =
                AdapterUtil.createArrayAdapter(getActivity(), subjects);
        subjectsRadioGroup.setAdapter(adapter);

        subjectsRadioGroup.checkChildAt(selectedIndex);
        subjectsRadioGroup.setOnRadioButtonClickListener(new RadioTextGroup.OnRadioButtonClickListener() {
            @Override
            public void onClick(Object item, int position) {
                if (mSelectedSubjectIndex != position) { // User selected new filter
                    mSelectedSubjectIndex = position;

                    // Notify parent object that user refined his selection
                    postFiltersSelectedEvent();
                }
            }
        });
    }

    /** Calls mCallback.onFilter() using current filter options. */
    private void postFiltersSelectedEvent() {
        // The values come from the widgets, not from the index fields, so this must run only after
        // the widgets hold the current lists and selections.
        String groupId = getSelectedGroupId();
        String level = getSelectedLevelCode();
        String subject = getSelectedSubject();
        mCallback.onFilter(groupId, level, subject);
    }

    /**
     * Linear search. A null list, a null id or no match gives 0, null entries are skipped, and
     * with duplicate ids the first one wins.
     */
    private static int indexOfGroup(List<Filters.Group> groups, String id) {
        int index = 0;

        if (groups != null && id != null) {
            int len = groups.size();
            for (int i = 0; i < len; i++) {
                Filters.Group g = groups.get(i);
                if (g != null && id.equals(g.getId())) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Works like indexOfGroup, but matches on the level code: a null list, a null code or no match
     * gives 0.
     */
    private static int indexOfLevel(List<Filters.Level> levels, String code) {
        int index = 0;

        if (levels != null && code != null) {
            int len = levels.size();
            for (int i = 0; i < len; i++) {
                Filters.Level l = levels.get(i);
                if (l != null && code.equals(l.getCode())) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * indexOf matches with equals and returns the first occurrence; -1, for a subject not in the
     * list, becomes 0.
     */
    private static int indexOfSubject(List<String> subjects, String subject) {
        // Get index of subject in menu
        int index = 0;
        if (subjects != null && subject != null) {
            // Assumes all subjects are unique in menu
            index = subjects.indexOf(subject);
            if (index == -1)
                index = 0;
        }

        return index;
    }

    private String getSelectedGroupId() {
        // Returns null when the spinner has no selected item, for example if it has no adapter or
        // the adapter is empty.
        Filters.Group selectedGroup = (Filters.Group) this.mGroupsSpinner.getSelectedItem();
        return selectedGroup != null ? selectedGroup.getId() : null;
    }

    private String getSelectedLevelCode() {
        Filters.Level selectedLevel;
        // Visibility decides the source because initLevelsFilterAsRadioGroup and
        // initLevelsFilterAsSpinner each hide the other widget.
        if (mLevelsRadioGroup.getVisibility() == View.VISIBLE)
            selectedLevel = (Filters.Level) this.mLevelsRadioGroup.getCheckedItem();
        else // Levels options are displayed using spinner
            selectedLevel = (Filters.Level) this.mLevelsSpinner.getSelectedItem();

        return selectedLevel != null ? selectedLevel.getCode() : null;
    }

    private String getSelectedSubject() {
        // The cast holds because initSubjectsFilter builds this group from a list of strings. The
        // result is null when no button is checked.
        String selectedSubject = (String) this.mSubjectsRadioGroup.getCheckedItem();
        if (selectedSubject == null)
            selectedSubject = null;

        return selectedSubject;
    }
}
