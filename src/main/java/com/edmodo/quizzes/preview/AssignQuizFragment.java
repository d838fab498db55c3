/*
 * Lets a user assign one quiz. The screen reuses the new-post fragment for picking recipients,
 * shows the quiz's title, question count, total points and time limit, and adds a due date and a
 * gradebook checkbox. The due date comes back from DateTimePickerActivity through onActivityResult
 * and is kept in mDueDate, which is saved and restored with the quiz when the fragment is
 * recreated. send builds a CreateQuizRequest only once recipients and a due date are both present,
 * and closes the activity when the server accepts it.
 */
package com.edmodo.quizzes.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.edmodo.Code;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.app.page.common.DateTimePickerActivity;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.post.CreateQuizRequest;
import com.edmodo.newpost.NewPostFragment;
import com.edmodo.app.widget.tint.TintableTextView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class AssignQuizFragment extends NewPostFragment {

    private static final int LAYOUT_ID = R.layout.assign_quiz_fragment;
    /**
     * Comma-separated recipient kinds handed to the base class through getRecipientTypesString.
     */
    private static final String RECIPIENT_TYPES = "user,owner_group,co_teacher_group";

    /**
     * Both keys serve twice: for the fragment arguments and for the saved instance state read back
     * in onCreate.
     */
    private static final String ARG_QUIZ_CONTENT = "quiz_content";
    private static final String ARG_DUE_DATE = "due_date";

    public static AssignQuizFragment newInstance(final QuizContent quizContent) {
        final AssignQuizFragment fragment = new AssignQuizFragment();

        final Bundle args = new Bundle();
        args.putParcelable(ARG_QUIZ_CONTENT, quizContent);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Set in onCreate before any view is built, so onCreateView reads it without a null check as
     * long as the fragment was made through newInstance.
     */
    private QuizContent mQuizContent;

    /**
     * Null until a date is picked; send refuses to go on while it is null.
     */
    private Date mDueDate;

    // Views.
    private TintableTextView mDueDateTextView;
    private CheckBox mAddToGradebookCheckBox;

    public AssignQuizFragment() {
        // Required empty constructor.
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // A fresh fragment reads the quiz from its arguments; a recreated one takes both the quiz
        // and any picked due date from the state saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            mQuizContent = getArguments().getParcelable(ARG_QUIZ_CONTENT);
        } else {
            mQuizContent = savedInstanceState.getParcelable(ARG_QUIZ_CONTENT);
            mDueDate = (Date) savedInstanceState.getSerializable(ARG_DUE_DATE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutResourceId, so the quiz views
        // looked up below come from the assign quiz layout.
        final View layout = super.onCreateView(inflater, container, savedInstanceState);

        final TextView quizTitleTextView = (TextView) layout.findViewById(R.id.textview_title);
        quizTitleTextView.setText(mQuizContent.getTitle());

        final TextView questionCountTextView = (TextView) layout.findViewById(R.id.textview_question_count);
        questionCountTextView.setText(getString(R.string.questions_colon_x, mQuizContent.getNumOfQuestions()));

        final TextView totalPointsTextView = (TextView) layout.findViewById(R.id.textview_total_points);
        totalPointsTextView.setText(getString(R.string.total_points_x, mQuizContent.getTotalPoints()));

        final TextView timeLimitTextView = (TextView) layout.findViewById(R.id.textview_time_limit);
        timeLimitTextView.setText(DateUtil.getHoursMinutesString(mQuizContent.getTimeLimit()));

        mDueDateTextView = (TintableTextView) layout.findViewById(R.id.textview_due_date);
        mDueDateTextView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = DateTimePickerActivity.Companion.createIntent(mDueDate);
                    // The request code must match the case in onActivityResult, or the picked date
                    // is never applied.
                    ActivityUtil.startActivityForResult(AssignQuizFragment.this, intent, Code.MESSAGE_SET_DUE_DATE);
                }
            }
        );

        // Restores the due date label after recreation; before a date is picked the view keeps the
        // text from its layout.
        if (mDueDate != null) {
            setDueDate();
        }

        mAddToGradebookCheckBox = (CheckBox) layout.findViewById(R.id.checkbox_add_to_gradebook);

        return layout;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable(ARG_QUIZ_CONTENT, mQuizContent);
        // A null due date is stored as null and read back as null, which keeps the no-date state
        // across recreation.
        outState.putSerializable(ARG_DUE_DATE, mDueDate);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only this request code is handled here; any other result is left to the base class
            // call above.
            case Code.MESSAGE_SET_DUE_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen Date under the "date" extra; a cancelled pick
                    // leaves the earlier date and its label unchanged.
                    final Date date = (Date) data.getSerializableExtra("date");
                    mDueDate = date;
                    setDueDate();
                }
                break;
        }
    }

    /**
     * These overrides turn off the message body, date scheduling and attachments of the base post
     * screen.
     */
    @Override
    protected boolean hasMessageField() {
        return false;
    }

    @Override
    protected boolean canScheduleDate() {
        return false;
    }

    @Override
    protected boolean supportsAttachments() {
        return false;
    }

    @Override
    protected int getHint() {
        return 0;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.assign_quiz);
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getRecipientTypesString() {
        return RECIPIENT_TYPES;
    }

    @Override
    protected void send() {
        // The checks run in a fixed order: recipients first, then the due date, and only when both
        // pass is the network request sent.
        final Set<BaseRecipient> recipients = getRecipients();
        if (recipients != null && !recipients.isEmpty()) {
                // Check for due date.
                if (mDueDate == null) {
                    DialogFragmentFactory.showNoDueDateDialog(getActivity());
                } else {
                    final boolean saveToGradebook = mAddToGradebookCheckBox.isChecked();

                    // The recipient set is copied into a list for the request; the queued request
                    // reports back through the callback below.
                    new CreateQuizRequest(
                        mQuizContent.getId(), mDueDate, new ArrayList<BaseRecipient>(recipients), saveToGradebook,
                        new NetworkCallback<Quiz>() {
                            @Override
                            public void onSuccess(final Quiz response) {
                                ToastUtil.showShort(R.string.successfully_assigned_quiz);

                                // The fragment may have been detached while the request was in
                                // flight, so the activity is checked before finishing it.
                                final Activity activity = getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onError(final NetworkError error) {
                                // On error the screen stays open with the user's choices intact,
                                // so the send can be tried again.
                                ToastUtil.showShort(R.string.error_general);

                                LogUtil.e(AssignQuizActivity.class, "Error assigning quiz.", error);
                            }
                        }).addToQueue();
                }
        } else {
            DialogFragmentFactory.showNoRecipientsSelectedDialog(getActivity());
        }
    }

    /**
     * Callers must have set mDueDate and built the view first; it formats the date and time into
     * the due date label.
     */
    private void setDueDate() {
        mDueDateTextView.setText(getString(R.string.due_date_x, DateUtil.getDateTimeString(mDueDate)));
    }
}
