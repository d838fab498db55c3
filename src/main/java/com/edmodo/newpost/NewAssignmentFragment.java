/*
 * Builds the screen for creating or editing an assignment on top of NewPostFragment, with
 * getMessage() choosing the mode: null means create, otherwise edit. onInitViews wires the title,
 * due date and checkbox views, adds watchers that each send one analytics event on the first
 * non-empty edit, and starts the picker and load-assignment activities whose results return
 * through onActivityResult. Initial title and due date come from saved state first, else from the
 * assignment being edited. send validates in a fixed order, then queues either a create or an
 * update request and hands the response to the base class's success and error handlers.
 */
package com.edmodo.newpost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.edmodo.Code;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.app.page.common.DateTimePickerActivity;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.assignments.LoadAssignmentActivity;
import com.edmodo.network.post.CreateAssignmentRequest;
import com.edmodo.network.put.UpdateAssignmentRequest;
import com.edmodo.app.widget.tint.TintableTextView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * Fragment that allows the user to create a new assignment or edit an existing one.
 *
 */
public class NewAssignmentFragment extends NewPostFragment
{
    private EditText mAssignmentTitleEditText;

    /**
     * Null until picked, restored from saved state or taken from the edited assignment; send
     * refuses to go on while it is null.
     */
    private Date mDueDate;

    private TintableTextView mDueDateTextView;
    
    private CheckBox mLockAfterDueDateCheckBox;
    private CheckBox mAddToGradebookCheckBox;

    /**
     * Each flag makes its analytics event fire at most once per fragment instance; they are not
     * saved, so a recreated fragment can report the same edit again.
     */
    private boolean mIsTitleEdited = false;
    private boolean mIsDescriptionEdited = false;
    private boolean mIsDueDateEdited = false;

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putSerializable("due_date", mDueDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case Code.MESSAGE_SET_DUE_DATE:
                if (resultCode == Activity.RESULT_OK)
                {
                    // The picker returns its value under the "date" extra; the label is refreshed
                    // at once and only the first successful pick is tracked.
                    mDueDate = (Date) data.getSerializableExtra("date");
                    setDueDateTextView();
                    if (!mIsDueDateEdited){
                        mIsDueDateEdited = true;
                        MixpanelManager.track(mProductType, "assignment",
                                "due-date-edit", null);
                    }
                }
                break;
            case Code.MESSAGE_LOAD_ASSIGNMENT:
                if (resultCode == Activity.RESULT_OK)
                {
                    // Replaces only the title and description text; the due date and attachments
                    // stay as they were.
                    Assignment loadedAssignment = data.getParcelableExtra("assignment");
                    loadAssignment(loadedAssignment);
                }
                break;
            default:
                // no-op
                break;
        }
    }

    @Override
    protected boolean hasMessageField()
    {
        return true;
    }

    @Override
    protected boolean supportsAttachments()
    {
        return true;
    }

    @Override
    protected boolean canScheduleDate()
    {
        // A scheduled post date is offered only for new assignments, never when editing.
        return getMessage() == null;
    }

    @Override
    protected int getHint()
    {
        return R.string.assignment_description;
    }

    @Override
    protected String getTitle()
    {
        return getMessage() == null ? getString(R.string.new_assignment) : getString(R.string.edit_assignment);
    }

    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.new_assignment_fragment;
    }

    @Override
    protected void send()
    {
        // Checks stop at the first failure, each with its own dialog: recipients, then title, then
        // description, then due date. For example, an empty title with no due date shows only the
        // empty-title dialog.
        Set<BaseRecipient> recipients = getRecipients();

        if (recipients == null || recipients.isEmpty())
        {
            DialogFragmentFactory.showNoRecipientsSelectedDialog(getActivity());
        }
        else
        {
            String title = mAssignmentTitleEditText.getText().toString();

            // TextUtils.isEmpty only checks length, so a title of three spaces passes.
            if (TextUtils.isEmpty(title))
            {
                DialogFragmentFactory.showEmptyAssignmentTitleDialog(getActivity());
            }
            else
            {
                String description = getMessageEditTextView().getText().toString();

                if (TextUtils.isEmpty(description))
                {
                    DialogFragmentFactory.showEmptyAssignmentDescriptionDialog(getActivity());
                }
                else if (mDueDate == null)
                {
                    DialogFragmentFactory.showNoDueDateDialog(getActivity());
                }
                else
                {
                    // The wait indicator is shown before either request is queued.
                    showWaitIndicator(true);

                    if (getMessage() == null)
                    {
                        // Create new assignment.
                        new CreateAssignmentRequest(title, description, getPostScheduleDate(), mDueDate,
                                mLockAfterDueDateCheckBox.isChecked(), mAddToGradebookCheckBox.isChecked(),
                                new ArrayList<BaseRecipient>(getRecipients()), getAttachments(),
                                new NetworkCallback<Assignment>()
                                {
                                    @Override
                                    public void onSuccess(Assignment response)
                                    {
                                        NewAssignmentFragment.this.onNewPostSuccess(false);
                                    }

                                    @Override
                                    public void onError(NetworkError error)
                                    {
                                        NewAssignmentFragment.this.onNewPostError(error);
                                    }
                                }).addToQueue();
                    }
                    else
                    {
                        // Edit existing message.
                        long messageId = getMessage().getId();

                        new UpdateAssignmentRequest(messageId, title, description, mDueDate, getAttachments(),
                                new NetworkCallback<Message>()
                                {
                                    @Override
                                    public void onSuccess(Message response)
                                    {
                                        NewAssignmentFragment.this.onEditPostSuccess(response);
                                    }

                                    @Override
                                    public void onError(NetworkError error)
                                    {
                                        NewAssignmentFragment.this.onEditPostError(error);
                                    }
                                }).addToQueue();
                    }
                }
            }
        }
    }
    
    @Override
    protected void onInitViews(View view, Bundle savedInstanceState)
    {
        super.onInitViews(view, savedInstanceState);

        mAssignmentTitleEditText = (EditText) view.findViewById(R.id.assignment_title_edit_text);
        mAssignmentTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on the first non-empty text only, so clearing and retyping the title is
                // not reported again. Because setText also notifies watchers, restoring or loading
                // a title later in this method counts as the first edit.
                if (!mIsTitleEdited && !TextUtils.isEmpty(s.toString())){
                    mIsTitleEdited = true;
                    MixpanelManager.track(mProductType, "assignment",
                            "title-edit", null);
                }
            }
        });

        TintableTextView loadAssignmentTextView = (TintableTextView) view.findViewById(R.id.textview_load_assignment);
        loadAssignmentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The chosen assignment returns with Code.MESSAGE_LOAD_ASSIGNMENT and is applied
                // by loadAssignment.
                ActivityUtil.startActivityForResult(NewAssignmentFragment.this,
                        LoadAssignmentActivity.createIntent(getActivity()), Code.MESSAGE_LOAD_ASSIGNMENT);
            }
        });

        getMessageEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!mIsDescriptionEdited && !TextUtils.isEmpty(s.toString())){
                    mIsDescriptionEdited = true;
                    MixpanelManager.track(mProductType, "assignment",
                            "description-edit", null);
                }
            }
        });

        mDueDateTextView = (TintableTextView) view.findViewById(R.id.textview_due_date);
        mDueDateTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Launch a date/time picker
                Intent intent = DateTimePickerActivity.Companion.createIntent(mDueDate);

                ActivityUtil.startActivityForResult(NewAssignmentFragment.this, intent,
                        Code.MESSAGE_SET_DUE_DATE);
            }
        });
        
        mLockAfterDueDateCheckBox = (CheckBox) view.findViewById(R.id.checkbox_lock_after_due_date);
        mAddToGradebookCheckBox = (CheckBox) view.findViewById(R.id.checkbox_add_to_gradebook);

        // If we are editing, these fields cannot be changed.
        if (getMessage() != null)
        {
            mLockAfterDueDateCheckBox.setVisibility(View.GONE);
            mAddToGradebookCheckBox.setVisibility(View.GONE);
        }

        String assignmentTitle = null;

        // Saved state takes priority over the edited message, so after recreation the user's
        // changes are kept instead of being reloaded from the server copy.
        if (savedInstanceState != null)
        {
            assignmentTitle = savedInstanceState.getString("title");
            mDueDate = (Date) savedInstanceState.getSerializable("due_date");
        }
        else if (getMessage() != null)
        {
            // Assumes the edited message's content is a TimelineItem wrapping an Assignment; any
            // other content type throws ClassCastException here.
            TimelineItem timelineItem = (TimelineItem) getMessage().getContent();
            Assignment assignment = (Assignment) timelineItem.getContent();

            assignmentTitle = assignment.getTitle();
            mDueDate = assignment.getDueAt();
        }

        // Without a date the label keeps whatever text and visibility the layout gives it.
        if (mDueDate != null) {
            setDueDateTextView();
        }

        if (assignmentTitle != null) {
            mAssignmentTitleEditText.setText(assignmentTitle);
        }
    }
    
    private void setDueDateTextView()
    {
        // Formats mDueDate into the due_date_x string and reveals the label, which may start
        // hidden.
        mDueDateTextView.setText(getString(R.string.due_date_x, DateUtil.getDateTimeString(mDueDate)));
        mDueDateTextView.setVisibility(View.VISIBLE);
    }
    
    private void loadAssignment(Assignment assignment)
    {
        mAssignmentTitleEditText.setText(assignment.getTitle());
        // Both setText calls pass through the edit watchers, so loading an assignment can fire the
        // title and description events.
        getMessageEditTextView().setText(assignment.getContentText());
    }

}
