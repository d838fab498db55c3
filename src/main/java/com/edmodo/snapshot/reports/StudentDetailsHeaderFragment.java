/*
 * Builds the header of one student's report: avatar and name, a two-way filter, rows of
 * per-standard performance cells grouped by category, and a collapsible statement for the selected
 * standard. Arguments written by newInstance are read in onCreate, and saved state then overrides
 * the selected standard and filter index. onViewCreated caches views, and createStandardsViews
 * rebuilds the category rows and shows one of three states. selectStandard then tries the
 * remembered ID and falls back to the first enabled cell. Selection runs through
 * selectStandardTextView, which updates the highlight and statement and notifies the host
 * activity; a filter change repeats the rebuild-and-select sequence.
 */
package com.edmodo.snapshot.reports;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Performance;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.edmodo.util.android.AdapterUtil;
import com.edmodo.app.util.Check;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.widget.RadioTextGroup;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentDetailsHeaderFragment extends BaseFragment {
    /**
     * Resolved once when the class is initialized; failing cells get white text, every other cell
     * the default text color.
     */
    private static final int PERFORMANCE_FAILING_TEXT_COLOR = BaseEdmodoContext.getColorById(android.R.color.white);
    private static final int PERFORMANCE_DEFAULT_TEXT_COLOR =
            BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.text_default);

    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    private static final String ARG_LEVEL = "level";
    private static final String ARG_STUDENT = "student";
    private static final String ARG_STANDARDS = "standards";
    private static final String ARG_INITIAL_STANDARD_ID = "initial_standard_id";

    /**
     * Saved-state keys, written in onSaveInstanceState and read in onCreate, so a recreated
     * fragment keeps the user's choice.
     */
    private static final String EXTRA_SELECTED_STANDARD_ID = "selected_standard_id";
    private static final String EXTRA_SELECTED_STANDARD_FILTER_INDEX = "selected_standard_filter_index";

    private String mLevel;
    private Student mStudent;
    private ArrayList<Standard> mStandards;

    /**
     * The three containers below are mutually exclusive states; exactly one is made visible by the
     * show methods.
     */
    private View mNoSnapshotsCompletedView;
    private View mMeetsAllView;
    private LinearLayout mCategoriesLinearLayout;
    private View mStandardsLinearLayout;
    private View mStatementSwitcher;
    private View mStatementBlock;
    /**
     * The highlighted cell; it is un-highlighted when another cell is selected.
     */
    private TextView mSelectedTextView;

    private TextView mStatementTitleView;
    private TextView mStatementHtmlView;
    /**
     * Keyed by standard ID, built in initStatementSwitcherView; selectStandardTextView uses it to
     * find the statement text for a cell.
     */
    private Map<Integer, Standard> mStandardMap;

    /**
     * Zero means no specific standard: selectStandard(0) picks the first enabled cell. Filter
     * index 1 shows incompletes; any other index hides them.
     */
    private int mSelectedStandardId = 0;
    private int mSelectedStandardFilterIndex = 0;

    /**
     * Passes initial ID 0, so the first selectable standard is selected when the view is built.
     */
    public static StudentDetailsHeaderFragment newInstance(Student student, List<Standard> standards,
                                                           String level) {
        return newInstance(student, standards, level, 0);
    }

    public static StudentDetailsHeaderFragment newInstance(Student student, List<Standard> standards,
                                                           String level, int initialStandardId) {
        StudentDetailsHeaderFragment f = new StudentDetailsHeaderFragment();
        Bundle b = new Bundle();
        b.putParcelable(ARG_STUDENT, student);
        // Copied because Bundle only stores parcelable lists as ArrayList.
        b.putParcelableArrayList(ARG_STANDARDS, new ArrayList<>(standards));
        b.putString(ARG_LEVEL, level);
        b.putInt(ARG_INITIAL_STANDARD_ID, initialStandardId);
        f.setArguments(b);

        return f;
    }

    /**
     * Implemented by the host activity: it hears about each selection and about the two states
     * that show no grid.
     */
    public interface StudentDetailsHeaderInterface {
        void onStandardSelected(int standardId);

        void studentHasPassingPerformance();

        void studentHasNoSnapshotsCompleted();
    }

    private StudentDetailsHeaderInterface mCallback;

    @Override
    public int getLayoutId() {
        return R.layout.snapshot_reports_student_details_header_fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host becomes the callback only if it implements the interface; the callback is
        // invoked on selection and in the no-grid states.
        if (activity instanceof StudentDetailsHeaderInterface) {
            mCallback = (StudentDetailsHeaderInterface) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argsBundle = getArguments();
        if (argsBundle != null) {
            mLevel = argsBundle.getString(ARG_LEVEL);
            mStudent = argsBundle.getParcelable(ARG_STUDENT);
            mStandards = argsBundle.getParcelableArrayList(ARG_STANDARDS);
            // The filter always starts at index 0 from arguments; only saved state can restore
            // another index.
            mSelectedStandardId = argsBundle.getInt(ARG_INITIAL_STANDARD_ID, 0);
            mSelectedStandardFilterIndex = 0;
        }

        // Applied after the arguments so that a restored selection replaces the initial standard
        // ID.
        if (savedInstanceState != null) {
            mSelectedStandardId = savedInstanceState.getInt(EXTRA_SELECTED_STANDARD_ID, 0);
            mSelectedStandardFilterIndex = savedInstanceState
                    .getInt(EXTRA_SELECTED_STANDARD_FILTER_INDEX, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a student nothing is bound and the views stay as inflated.
        if (mStudent == null) {
            LogUtil.e(() -> "No value found for required argument \"student\"");
            return;
        }

        // A missing list is treated as empty so the map building and loops below still run.
        List<Standard> standards = mStandards != null ? mStandards : new ArrayList<>();

        initUserInfoViews(view, mStudent);
        initExitButton(view);
        // Must run before any selection, because selectStandardTextView reads mStandardMap and the
        // statement views it sets up.
        initStatementSwitcherView(view, standards);
        initFilters(view, mSelectedStandardFilterIndex, mStudent, standards);

        /*
        Create views related to the different visibility states of the page.
         */
        mMeetsAllView = initMeetsAllView(view, mStudent.getFirstName());
        mNoSnapshotsCompletedView = initNoSnapshotsCompletedView(view, mStudent.getFirstName());
        // These containers must be found before createStandardsViews, whose show methods change
        // their visibility.
        mStandardsLinearLayout = view.findViewById(R.id.LinearLayout_standards);
        mCategoriesLinearLayout = view.findViewById(R.id.standards);

        boolean showingIncompletes = (mSelectedStandardFilterIndex == 1);

        // With no performance list no rows are built and no state view is chosen; selectStandard
        // then finds no children and the statement switcher is hidden.
        if (mStudent.getPerformanceList() != null) {
            // This also calls either showMeetsAllView(), showNoSnapshotsCompletedView(), or
            // showStandardsView().
            createStandardsViews(mStudent.getPerformanceList(), standards, showingIncompletes);
        }

        // The remembered ID may not be selectable after a rebuild, e.g. a passing standard hidden
        // by filter index 0; the fallback ID 0 then takes the first enabled cell.
        boolean selected = selectStandard(mSelectedStandardId);
        if (!selected) {
            // Select the first standard that is selectable by default.
            selected = selectStandard(0);
        }
        updateStatementSwitcherView(selected);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the selection and the filter are saved; the grid is rebuilt from arguments on
        // recreation.
        outState.putInt(EXTRA_SELECTED_STANDARD_ID, mSelectedStandardId);
        outState.putInt(EXTRA_SELECTED_STANDARD_FILTER_INDEX, mSelectedStandardFilterIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills the all-met state; the description string takes the first name twice.
     */
    private View initMeetsAllView(View view, String studentFirstName) {
        View meetsAllView = view.findViewById(R.id.LinearLayout_meetsAll);
        TextView titleView = view.findViewById(R.id.TextView_x_succeeded_in_all);
        titleView.setText(BaseEdmodoContext.getStringById(R.string.snapshot_reports_meets_all_title, studentFirstName));

        TextView descriptionView = view.findViewById(R.id.TextView_meets_all_description);
        descriptionView.setText(BaseEdmodoContext.getStringById(R.string.snapshot_reports_meets_all_description,
                studentFirstName, studentFirstName));

        return meetsAllView;
    }

    /**
     * Also wires the switcher so that a tap shows or hides the statement block.
     */
    private void initStatementSwitcherView(View view, List<Standard> standards) {
        /*
        Cache a mapping of standard IDs to Standard objects for later retrieval.
         */
        mStandardMap = new HashMap<>(standards.size());
        for (Standard standard : standards) {
            mStandardMap.put(standard.getId(), standard);
        }

        mStatementTitleView = view.findViewById(R.id.statement_title);
        mStatementHtmlView = view.findViewById(R.id.statement_html);
        mStatementSwitcher = view.findViewById(R.id.statement_switcher);
        View statementBlock = view.findViewById(R.id.statement_block);
        // Toggles only between VISIBLE and GONE; the block keeps its state across selections.
        mStatementSwitcher.setOnClickListener(v -> {
            if (statementBlock.getVisibility() == View.VISIBLE) {
                statementBlock.setVisibility(View.GONE);
            }
            else {
                statementBlock.setVisibility(View.VISIBLE);
            }
        });

        mStatementBlock = statementBlock;
    }

    /**
     * With no selection both the switcher and block are hidden so no stale statement is exposed;
     * with a selection only the switcher is shown and the block keeps its last visibility.
     */
    private void updateStatementSwitcherView(boolean standardISelected) {
        if (standardISelected) {
            mStatementSwitcher.setVisibility(View.VISIBLE);
        }
        else {
            mStatementBlock.setVisibility(View.GONE);
            mStatementSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the no-snapshots state; the description string takes the first name twice.
     */
    private View initNoSnapshotsCompletedView(View view, String studentFirstName) {
        View noSnapshotsCompletedView = view.findViewById(R.id.LinearLayout_noCompletedSnapshots);

        TextView descriptionView = view.findViewById(R.id.TextView_noCompletedSnapshotsDescription);
        descriptionView.setText(
                BaseEdmodoContext.getStringById(
                        R.string.no_individual_snapshots_completed_description,
                        studentFirstName,
                        studentFirstName
                )
        );

        return noSnapshotsCompletedView;
    }

    /**
     * The avatar falls back to the default profile picture; the name is hidden when empty.
     */
    private void initUserInfoViews(View view, Student student) {
        ImageView imageView = view.findViewById(R.id.profile_picture);
        ImageUtil.loadImage(
                imageView.getContext(),
                student.getAvatarUrl(),
                R.drawable.default_profile_pic,
                ImageView.ScaleType.FIT_CENTER,
                imageView
        );
        setTextView((TextView) view.findViewById(com.edmodo.androidlibrary.R.id.full_name), student.getFullName());
    }

    private void initExitButton(View view) {
        View exitButton = view.findViewById(R.id.ImageButton_close);
        // Closing ends the screen through FragmentExtension.finish rather than removing the
        // fragment itself.
        exitButton.setOnClickListener((v) -> FragmentExtension.finish(this));
    }

    /**
     * Labels come from a string array, and the restored index is checked before the listener is
     * attached.
     */
    private void initFilters(View view, int filterSelectedIndex, Student student, List<Standard> standards) {
        RadioTextGroup radioTextGroup = view.findViewById(R.id.standard_radio_text_group);
        radioTextGroup.setAdapter(AdapterUtil.createArrayAdapter(getActivity(),
                R.array.standard_filter));
        radioTextGroup.checkChildAt(filterSelectedIndex);
        radioTextGroup.setOnRadioButtonClickListener((radioGroup, visibilitySelectedIndex) -> {
            // Taps on the already-checked option are ignored, so the grid is rebuilt only when the
            // filter really changes, using the same student and standards captured at setup.
            if (visibilitySelectedIndex != mSelectedStandardFilterIndex) {
                mSelectedStandardFilterIndex = visibilitySelectedIndex;
                boolean isShowingIncompletes = visibilitySelectedIndex == 1;

                if (student.getPerformanceList() != null) {
                    createStandardsViews(student.getPerformanceList(), standards, isShowingIncompletes);
                }

                boolean selected = selectStandard(mSelectedStandardId);
                if (!selected) {
                    // Select the first standard that is selectable by default.
                    selected = selectStandard(0);
                }
                updateStatementSwitcherView(selected);
            }
        });
    }

    /**
     * Skips standards where isHsc is true and groups the remaining performances by category. The
     * flag below is set when at least one standard has a passing performance. With filter index 0,
     * passing and incomplete performances are dropped, leaving only the rest. Example: A passing
     * and B with no performance, default mode: A is dropped after setting the flag, B yields null,
     * no categories remain, so the all-met state is shown.
     */
    private void createStandardsViews(List<Performance> performanceList, List<Standard> standards,
                                      boolean showingIncompletes) {
        // Clears old rows so a rebuild on filter change does not append duplicates.
        mCategoriesLinearLayout.removeAllViews();

        Map<Integer, Performance> performanceMap = createStandardPerformanceMap(performanceList);
        List<String> categoryList = new ArrayList<>();
        // HashMap loses order, so categoryList keeps categories in first-seen order for display.
        HashMap<String, List<Performance>> performanceByCategorySortedMap = new HashMap<>();
        boolean hasMetEveryStandard = false;

        for (Standard standard : standards) {
            if (standard.isHsc()) {
                continue;
            }

            Performance performance =
                    getPerformanceForStandard(standard, performanceMap, showingIncompletes);
            if (performance != null) {
                if (performance.isPassing()) {
                    hasMetEveryStandard = true;

                    if (!showingIncompletes) {
                        // Passing performances are only listed when incompletes are shown.
                        performance = null;
                    }
                }
            }

            if (performance != null) {
                String category = standard.getCat();
                List<Performance> performanceOfSameCategory = performanceByCategorySortedMap.get(category);
                if (performanceOfSameCategory == null) {
                    categoryList.add(category);
                    performanceOfSameCategory = new ArrayList<>();
                    performanceByCategorySortedMap.put(category, performanceOfSameCategory);
                }
                performanceOfSameCategory.add(performance);
            }
        }

        // When incompletes are shown the grid is always displayed, even with no rows.
        if (!showingIncompletes && categoryList.isEmpty()) {
            if (hasMetEveryStandard) {
                showMeetsAllView();
            }
            else {
                // The student doesn't have any individual performances associated with
                // him.
                showNoSnapshotsCompletedView();
            }
        }
        else {
            showStandardsView(categoryList, performanceByCategorySortedMap);
        }
    }

    /**
     * Also notifies the host; each show method sets exactly one container visible.
     */
    private void showMeetsAllView() {
        mMeetsAllView.setVisibility(View.VISIBLE);
        mNoSnapshotsCompletedView.setVisibility(View.GONE);
        mStandardsLinearLayout.setVisibility(View.GONE);
        mCallback.studentHasPassingPerformance();
    }

    private void showNoSnapshotsCompletedView() {
        mMeetsAllView.setVisibility(View.GONE);
        mNoSnapshotsCompletedView.setVisibility(View.VISIBLE);
        mStandardsLinearLayout.setVisibility(View.GONE);
        mCallback.studentHasNoSnapshotsCompleted();
    }

    /**
     * Adds one CategoryLayout per category, in categoryList order, to the rows cleared earlier.
     */
    private void showStandardsView(List<String> categoryList, Map<String, List<Performance>> performanceByCategorySortedMap) {
        mMeetsAllView.setVisibility(View.GONE);
        mNoSnapshotsCompletedView.setVisibility(View.GONE);
        mStandardsLinearLayout.setVisibility(View.VISIBLE);

        FragmentActivity activity = getActivity();
        for (String category : categoryList) {
            List<Performance> scores = performanceByCategorySortedMap.get(category);
            CategoryLayout categoryLayout = new CategoryLayout(activity, category, scores);

            mCategoriesLinearLayout.addView(categoryLayout);
        }
    }

    /**
     * Keyed by performance ID, which is matched against standard IDs; a later duplicate ID
     * overwrites an earlier one.
     */
    private static Map<Integer, Performance> createStandardPerformanceMap(List<Performance> performances) {
        Map<Integer, Performance> map = new HashMap<>();
        for (Performance performance : performances) {
            map.put(performance.getId(), performance);
        }
        return map;
    }

    /**
     * Returns a Performance object or null if there isn't one (which applies when the Student
     * hasn't completed snapshots that include the standard).
     */
    private Performance getPerformanceForStandard(Standard standard, Map<Integer, Performance> standardPerformanceMap,
                                                  boolean showingIncompletes) {
        // Three cases: an incomplete performance is hidden unless incompletes are shown; a missing
        // one is synthesized with code "i" and the standard's section only when incompletes are
        // shown; otherwise the lookup result is returned as is.
        int standardId = standard.getId();
        Performance performance = standardPerformanceMap.get(standardId);

        if (performance != null && performance.isIncomplete() && !showingIncompletes) {
            performance = null;
        } else if (performance == null && showingIncompletes) {
            // If no performance exists for the standard, then create an
            // incomplete performance so that we can show the standard as
            // disabled.
            performance = new Performance(
                    standardId,
                    "i",
                    standard.getSec()
            );
        }
        return performance;
    }

    /**
     * Selects the standard with the indicated standard ID.
     *
     * @return whether a standard was selected.
     */
    private boolean selectStandard(int standardId) {
        // Rows are searched in display order and the first row that selects a cell wins; with ID 0
        // that is the first enabled cell of the first row having one.
        LinearLayout categoriesLayout = mCategoriesLinearLayout;
        int childCount = categoriesLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            CategoryLayout categoryLayout = (CategoryLayout) categoriesLayout.getChildAt(i);
            if (categoryLayout == null) {
                continue;
            }

            boolean standardIsSelected = categoryLayout.selectStandard(standardId);
            if (standardIsSelected) {
                // If it's selected, we can stop looking.
                return true;
            }
        }

        return false;
    }

    /**
     * Disabled cells, which are the incomplete ones, are never selected.
     */
    private boolean isSelectable(TextView textView) {
        return textView != null && textView.isEnabled();
    }

    /**
     * Compares against the Performance set as the cell's tag when the cell was built.
     */
    private boolean isEqual(TextView textView, int standardId) {
        if (textView == null) {
            return false;
        }

        Performance performance = (Performance) textView.getTag();
        return performance.getId() == standardId;
    }

    /**
     * Moves the highlight, records the ID used by saved state and by reselection after a filter
     * change, fills the statement title and HTML, then notifies the host.
     */
    public void selectStandardTextView(TextView textView) {
        // Clear the previously selected standard.
        TextView selectedstandardTextView = mSelectedTextView;
        if (selectedstandardTextView != null) {
            selectedstandardTextView.setSelected(false);
            selectedstandardTextView.setTypeface(Typeface.DEFAULT);
        }

        // Update the selected standard.
        textView.setSelected(true);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        mSelectedTextView = textView;

        // Update the standard statement.
        Performance performance = (Performance) textView.getTag();
        mSelectedStandardId = performance.getId();
        // If the ID is absent from the map, the title is built from empty strings and the HTML is
        // cleared.
        Standard selectedStandard = mStandardMap.get(mSelectedStandardId);
        String category = "";
        String statementText = "";
        Spanned statementHtml = null;
        if (selectedStandard != null) {
            category = selectedStandard.getCat();
            statementText = selectedStandard.getStc();
            statementHtml = selectedStandard.getSthSpanned();
        }

        CharSequence title = OpportunityDetailsFragment.createTitle(category, statementText, mLevel);
        mStatementTitleView.setText(title);
        mStatementHtmlView.setText(statementHtml);

        // Notify the callback that a new standard has been selected.
        mCallback.onStandardSelected(mSelectedStandardId);
    }

    /**
     * A null view is ignored; null or empty text hides the view instead of showing a blank line.
     */
    private void setTextView(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        if (Check.isNullOrEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * One category row: the category name above a grid of performance cells.
     */
    public class CategoryLayout extends LinearLayout {
        private static final int ITEM_LAYOUT_ID =
                R.layout.snapshot_reports_student_details_standard_section_item;
        private static final int LAYOUT_ID = R.layout.standard_category_layout;
        /**
         * More than this many cells splits the grid into two rows.
         */
        private static final int NUM_COLUMNS_LINE_BREAK_THRESHOLD = 5;

        private final GridLayout mPerformanceGridLayout;

        public CategoryLayout(Context context, String category, List<Performance> performanceList) {
            super(context);

            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(LAYOUT_ID, this, true);

            // Inflating with attachToRoot true returns this layout; the grid field is null only if
            // that fails.
            if (layout != null) {
                TextView categoryTextView = layout.findViewById(R.id.category_name);
                categoryTextView.setText(category);

                /*
                 * We either want the performance grid layout to have 1 row or 2 rows based on
                 * the number of performance being shown. The number of columns in the grid is
                 * the total number of performances divided by the number of rows.
                 */
                int numPerformance = performanceList.size();
                GridLayout performanceGridLayout = layout.findViewById(R.id.performance_grid_layout);
                // Example: 7 cells give 2 rows and ceil(7 / 2) = 4 columns; 5 cells give 1 row of
                // 5; 0 cells give 1 row and 0 columns.
                int numRows = numPerformance > NUM_COLUMNS_LINE_BREAK_THRESHOLD ? 2 : 1;
                performanceGridLayout.setColumnCount((int) Math.ceil(numPerformance * 1.0 / numRows));
                performanceGridLayout.setRowCount(numRows);
                for (Performance performance : performanceList) {
                    View view = createPerformanceGridTextView(performanceGridLayout, context, performance);
                    performanceGridLayout.addView(view);
                }

                mPerformanceGridLayout = performanceGridLayout;
            } else {
                mPerformanceGridLayout = null;
            }
        }

        /**
         * Selects a standard and returns whether it was found.
         *
         * @param standardId The ID of the standard to be selected.
         *
         * @return whether the standard was selected.
         */
        public boolean selectStandard(int standardId) {
            // ID 0 matches the first enabled cell; any other ID matches an enabled cell whose tag
            // has that ID. Disabled cells never match.
            GridLayout categoryLayout = mPerformanceGridLayout;
            int childCount = categoryLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView textView = (TextView) categoryLayout.getChildAt(i);

                boolean isSelectable = isSelectable(textView);

                boolean standardFound = false;
                if (isSelectable) {
                    standardFound = standardId == 0 || isEqual(textView, standardId);
                }

                if (standardFound) {
                    selectStandardTextView(textView);
                    return true;
                }
            }

            return false;
        }

        /**
         * Inflated without attaching so the caller can add it to the grid itself.
         */
        private View createPerformanceGridTextView(ViewGroup grid, Context context, Performance performance) {
            LayoutInflater inflater = LayoutInflater.from(context);
            TextView textView = (TextView)inflater.inflate(ITEM_LAYOUT_ID, grid, false);
            if (textView == null) {
                LogUtil.e(() -> "Unable to inflate layout with ID " + ITEM_LAYOUT_ID);
                return null;
            }

            textView.setText(performance.getSe());
            textView.setBackgroundResource(performance.getBackgroundResourceId());

            // Only allow the grid cell to be selected if it is not incomplete.
            if (performance.isIncomplete()) {
                textView.setEnabled(false);
            } else {
                textView.setEnabled(true);
                // Re-tapping the selected cell does nothing, so the host is not notified twice for
                // the same standard.
                textView.setOnClickListener(v -> {
                    if (!textView.isSelected()) {
                        selectStandardTextView(textView);
                    }
                });
            }

            if (performance.isFailing()) {
                // set color text is white
                textView.setTextColor(PERFORMANCE_FAILING_TEXT_COLOR);
            } else {
                // set color text is the default text color
                textView.setTextColor(PERFORMANCE_DEFAULT_TEXT_COLOR);
            }

            // The tag is read back by isEqual and selectStandardTextView to recover the cell's
            // Performance.
            textView.setTag(performance);

            return textView;
        }
    }
}
