/*
 * Collects a new group's name, a single grade or grade range, a subject and an optional
 * sub-subject, then posts them as an OnCreateGroupOkClickEvent on the event bus instead of making
 * the request itself. The grade levels and subjects arrive as parcelable lists in the fragment
 * arguments, set by newInstance. The picker setup reads them from there, and so does onOkClick.
 * onCreateView wires the buttons and pickers, and OK turns on the progress indicator. The
 * @Subscribe methods then close the dialog when a success event arrives, or clear the indicator
 * and report the failure when an error event arrives.
 */
package com.edmodo.groups;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.edmodo.BaseDialogFragment;
import com.edmodo.EventBus;
import com.edmodo.InputTextWatcher;
import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.rangebar.RangeBar;
import com.edmodo.util.android.TabUtil;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.VolleyUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupDialog extends BaseDialogFragment {

    /**
     * Argument keys for the lists given to newInstance. List order fixes the spinner positions and
     * range bar tick indices that onOkClick maps back to ids.
     */
    public static final String ARG_KEY_LEVELS = "gradeLevelsKey";
    public static final String ARG_KEY_SUBJECTS = "subjectsKey";
    
    private static final Class CLASS = CreateGroupDialog.class;

    /**
     * Position of the spinner tab, the first tab added in initGradeLevelPickers. onOkClick treats
     * any other current tab as the range tab.
     */
    private static final int SINGLE_GRADE_TAB = 0;
    
    private static final int LAYOUT_ID = R.layout.create_group_dialog;
    
    private EditText mGroupNameEditText;
    private Spinner mGradeLevelSpinner;
    private RangeBar mGradeLevelRangeBar;
    
    private Spinner mSubjectSpinner;
    private Spinner mSubSubjectSpinner;
    private ArrayAdapter<GroupSubject> mSubjectAdapter;
    
    private TabHost mTabHost;
    
    /**
     * Both lists must be non-null, because initGradeLevelPickers and initSubjectSpinners read
     * their sizes and contents without checks. Keeping them in the arguments lets the pickers be
     * rebuilt after the fragment is recreated.
     */
    public static CreateGroupDialog newInstance(final ArrayList<GroupLevel> levels, final ArrayList<GroupSubject> subjects) {
        final CreateGroupDialog dialog = new CreateGroupDialog();
        final Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_KEY_LEVELS, levels);
        args.putParcelableArrayList(ARG_KEY_SUBJECTS, subjects);
        dialog.setArguments(args);
        
        return dialog;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        
        setTitle(R.string.create_group);
        
        mGroupNameEditText = (EditText)v.findViewById(R.id.EditText_groupName);
        
        setNegativeButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        // OK does not dismiss. The dialog stays open with its progress indicator until a success
        // or error event arrives.
        setPositiveButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onOkClick();
            }
        });
        
        // Set up input text watcher
        final InputTextWatcher watcher = new InputTextWatcher(mBtnOk);
        watcher.register(mGroupNameEditText);
        
        // Set up grade level spinner and range chooser
        initGradeLevelPickers(v);
        
        // Set up subject spinners
        initSubjectSpinners(v);
        
        return v;
    }
    
    @Override
    protected int getLayoutResId() {
        return LAYOUT_ID;
    }
    
    /**
     * Runs when an error event arrives over the bus. The indicator is cleared first so the user
     * can try again. Server code 6000 becomes an inline error on the name field. Any other code is
     * logged and shown as a short toast, and so is a cause that is not a NetworkError, which
     * reaches getErrorCode as null. An exception thrown while reading the code gets the same
     * treatment. In every case the dialog stays open.
     */
    @Subscribe
    public void onCreateGroupError(final OnCreateGroupErrorEvent event) {
        mBtnOk.showProgressIndicator(false);
        
        try {
            // 6000: server error code for an invalid group name
            // The event's VolleyError carries the request's NetworkError as its cause.
            final Throwable cause = event.getError() == null ? null : event.getError().getCause();
            if (VolleyUtil.getErrorCode(cause instanceof NetworkError ? (NetworkError) cause : null)
                    == 6000) {
                setInvalidGroupNameMessage();
            } else {
                LogUtil.e(CLASS, "Unable to create a group.", event.getError());
                ToastUtil.showShort(R.string.create_group_failed);
            }
            
        } catch (final Exception e) {
            LogUtil.e(CLASS, "Unable to create a group.", event.getError());
            ToastUtil.showShort(R.string.create_group_failed);
        }
    }
    
    /**
     * Only this event closes the dialog once OK has been pressed.
     */
    @Subscribe
    public void onCreateGroupSuccess(OnCreateGroupSuccessEvent e) {
        dismiss();
    }
    
    /**
     * Builds a two-tab chooser: the first tab shows the single-grade spinner and the second the
     * range bar layout. onOkClick reads only the current tab's selection. The range bar gets one
     * tick per level, so thumb index i stands for levels.get(i), and gradeLevelTextView shows the
     * chosen names as the thumbs move.
     */
    private void initGradeLevelPickers(final View v) {
        final Context context = getActivity();
        final ArrayList<GroupLevel> levels
            = getArguments().getParcelableArrayList(ARG_KEY_LEVELS);

        final TextView gradeLevelTextView = (TextView)v.findViewById(R.id.TextView_gradeLevelValue);
        mGradeLevelSpinner = (Spinner)v.findViewById(R.id.Spinner_gradeLevel);
        mGradeLevelRangeBar = (RangeBar)v.findViewById(R.id.RangeBar_gradeLevel);
        mTabHost = (TabHost)v.findViewById(R.id.TabHost_gradeChooser);
        
        // setup() is required before addTab when the TabHost is found by id rather than hosted by
        // a TabActivity.
        mTabHost.setup();
        
        TabHost.TabSpec specSingleGrade = mTabHost.newTabSpec("Single Grade");
        View singleGradeIndicatorView = TabUtil.createIndicatorView(context, R.string.single_grade);
        specSingleGrade.setIndicator(singleGradeIndicatorView);
        specSingleGrade.setContent(R.id.Spinner_gradeLevel);
        mTabHost.addTab(specSingleGrade);
        
        TabHost.TabSpec specRange = mTabHost.newTabSpec("Range");
        View rangeIndicatorView = TabUtil.createIndicatorView(context, R.string.range);
        specRange.setIndicator(rangeIndicatorView);
        specRange.setContent(R.id.RangeBar_layout);
        mTabHost.addTab(specRange);
        
        // Set up range bar
        mGradeLevelRangeBar.setTickCount(levels.size());
        // Fills the label once from the bar's starting thumbs, because the listener is attached
        // afterwards and only reports later changes.
        setGradeLevelText(gradeLevelTextView,
                          levels,
                          mGradeLevelRangeBar.getLeftIndex(),
                          mGradeLevelRangeBar.getRightIndex());
        mGradeLevelRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                setGradeLevelText(gradeLevelTextView,
                                  levels,
                                  leftThumbIndex,
                                  rightThumbIndex);
            }
        });
        
        // Set up spinner
        ArrayAdapter<GroupLevel> levelAdapter
            = new ArrayAdapter<GroupLevel>(getActivity(),
                                           android.R.layout.simple_spinner_item,
                                           levels);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGradeLevelSpinner.setAdapter(levelAdapter);
    }
    
    private void initSubjectSpinners(final View v) {
        final Context ctx = getActivity();
        
        final ArrayList<GroupSubject> subjects
            = getArguments().getParcelableArrayList(ARG_KEY_SUBJECTS);
        
        mSubjectSpinner = (Spinner)v.findViewById(R.id.Spinner_subject);
        mSubSubjectSpinner = (Spinner)v.findViewById(R.id.Spinner_subSubject);

        mSubjectAdapter = new ArrayAdapter<GroupSubject>(ctx, android.R.layout.simple_spinner_item, subjects);
        mSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The listener is attached before setAdapter, so the spinner's initial selection of the
        // first subject also reaches onSubjectSelected. This sets up the sub-subject spinner
        // before the user touches anything.
        mSubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the subject is selected
                final GroupSubject subject = mSubjectAdapter.getItem(position);
                onSubjectSelected(subject);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        mSubjectSpinner.setAdapter(mSubjectAdapter);
    }
    
    /**
     * A null or empty sub-subject list hides the second spinner. Otherwise the spinner gets a
     * fresh adapter over that list, which resets its selection to the first entry. onOkClick
     * relies on this visibility to decide whether to send a sub-subject id.
     */
    private void onSubjectSelected(final GroupSubject subject) {
        final List<GroupSubject.SubSubject> subSubjects = subject.getSubSubjects();
        
        // No sub-subjects available
        if (subSubjects == null || subSubjects.size() == 0) {
            mSubSubjectSpinner.setVisibility(View.GONE);
        
        // Sub-subjects available
        } else {
            mSubSubjectSpinner.setVisibility(View.VISIBLE);
            final ArrayAdapter<GroupSubject.SubSubject> subSubjectArrayAdapter
                = new ArrayAdapter<GroupSubject.SubSubject>(getActivity(), android.R.layout.simple_spinner_item, subSubjects);
            subSubjectArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSubSubjectSpinner.setAdapter(subSubjectArrayAdapter);
        }
    }

    private void onOkClick() {
        mBtnOk.showProgressIndicator(true);
        
        final String groupName = mGroupNameEditText.getText().toString();
        int startLevelId, endLevelId;
        
        final ArrayList<GroupLevel> levels
            = getArguments().getParcelableArrayList(ARG_KEY_LEVELS);
        
        // Get Start and End Level ID's
        if (mTabHost.getCurrentTab() == SINGLE_GRADE_TAB) {
            final int index = mGradeLevelSpinner.getSelectedItemPosition();
            startLevelId = Integer.parseInt(levels.get(index).getKey());
            endLevelId = startLevelId;
            
        } else {
            final int startLevelIndex = mGradeLevelRangeBar.getLeftIndex();
            final int endLevelIndex = mGradeLevelRangeBar.getRightIndex();
            
            startLevelId = Integer.parseInt(levels.get(startLevelIndex).getKey());
            endLevelId = Integer.parseInt(levels.get(endLevelIndex).getKey());
        }
        
        // Get Subject ID and Sub-subject ID
        final GroupSubject subject = (GroupSubject)mSubjectSpinner.getSelectedItem();
        final int subjectId = Integer.parseInt(subject.getKey());
        // -1 is sent when the sub-subject spinner is hidden, meaning no sub-subject applies.
        int subSubjectId = -1;
        if (mSubSubjectSpinner.getVisibility() == View.VISIBLE) {
            final GroupSubject.SubSubject subSubject =
                    (GroupSubject.SubSubject) mSubSubjectSpinner.getSelectedItem();
            subSubjectId = Integer.parseInt(subSubject.getKey());
        }
        
        // The name is sent exactly as typed, with no trimming or emptiness check here.
        final OnCreateGroupOkClickEvent event = new OnCreateGroupOkClickEvent(groupName,
                                                                        startLevelId, endLevelId, 
                                                                        subjectId, subSubjectId);
        EventBus.post(event);
    }
    
    private void setInvalidGroupNameMessage() {
        final String errorMsg = getString(R.string.error_create_group_invalid_group_name);
        mGroupNameEditText.setError(errorMsg);
    }
    
    /**
     * Shows a single name when both ends carry the same level name, and "start - end" otherwise.
     * Example: indices 0 and 3 with names "K" and "3" give "K - 3", while indices 2 and 2 give
     * only the name at 2.
     */
    private static void setGradeLevelText(final TextView v,
                                          final List<GroupLevel> levels,
                                          final int startIndex,
                                          final int endIndex) {
        final String startLevelText = levels.get(startIndex).getName();
        final String endLevelText = levels.get(endIndex).getName();
        
        if (startLevelText != null && startLevelText.equals(endLevelText)) {
            v.setText(startLevelText);
        } else {
            v.setText(startLevelText + " - " + endLevelText);
        }
    }
    
//----------------------------------------------------------------------------------------------
// Event Command Objects
//----------------------------------------------------------------------------------------------
    public static class OnCreateGroupOkClickEvent {
        
        /**
         * Immutable payload built by onOkClick. mTitle is the name field's text and mSubSubjectId
         * is -1 when no sub-subject was shown.
         */
        private final String mTitle;
        private final int mStartLevelId;
        private final int mEndLevelId;
        private final int mSubjectId;
        private final int mSubSubjectId;
        
        public OnCreateGroupOkClickEvent(final String title,
                                         final int startLevelId,
                                         final int endLevelId,
                                         final int subjectId,
                                         final int subSubjectId) {
            
            mTitle = title;
            mStartLevelId = startLevelId;
            mEndLevelId = endLevelId;
            mSubjectId = subjectId;
            mSubSubjectId = subSubjectId;
        }

        public String getTitle() { return mTitle; }

        public int getStartLevelId() { return mStartLevelId;}

        public int getEndLevelId() { return mEndLevelId; }

        public int getSubjectId() { return mSubjectId; }
        
        public int getSubSubjectId() { return mSubSubjectId; }
    }
    
    /**
     * Marker event with no data. Receiving it closes the dialog.
     */
    public static final class OnCreateGroupSuccessEvent {}
    
    /**
     * Carries the failed request's VolleyError, which may be null. onCreateGroupError looks in it
     * for a NetworkError cause.
     */
    public static final class OnCreateGroupErrorEvent {
        
        private final VolleyError mError;
        
        public OnCreateGroupErrorEvent(final VolleyError error) { mError = error; }
        public VolleyError getError() { return mError; }
    }
    
    /**
     * Marker event. MyGroupsListFragment reloads its list when it receives one.
     */
    public static final class RefreshMyGroupsEvent {}
}
