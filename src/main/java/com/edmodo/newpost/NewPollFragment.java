/*
 * Builds the poll-composer screen on top of NewPostFragment: the question goes in the inherited
 * message field and each answer lives in a row inside mAnswerContainer whose view tag is an
 * AnswerTag. The first two rows are fixed, and further rows are added by a button and can be
 * removed with a fade-out that renumbers the remaining hints. Answer text is saved in row order
 * and restored by recreating the extra rows and then filling every row by index. send validates
 * recipients, question and answers before queuing a CreatePollRequest whose result goes to the
 * base class's success and error handlers. The first non-empty edit of the question and of any
 * answer each send one analytics event per fragment instance.
 */
package com.edmodo.newpost;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import com.edmodo.DialogFragmentFactory;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.animation.AnimationUtil;
import com.edmodo.datastructures.newpost.NewPollMessageContent;
import com.edmodo.network.post.CreatePollRequest;
import com.edmodo.app.widget.tint.TintableImageView;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * New poll fragment.
 *
 */
public class NewPollFragment extends NewPostFragment {
    private static final String STATE_CHOICES        = "state_choices";
    private static final int    NEW_POLL_ANSWER_LAYOUT_ID = R.layout.new_poll_answer_layout;

    private ViewGroup mAnswerContainer;

    /**
     * Both flags start false and are never reset, so each edit event is tracked at most once per
     * fragment instance; mIsAnswerEdited is shared by every answer row's watcher.
     */
    private boolean mIsAnswerEdited = false;
    private boolean mIsQuestionEdited = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Answers are stored in container child order, which restoreState depends on when it
        // refills rows by index.
        outState.putStringArrayList(STATE_CHOICES, getAnswers());
    }

    @Override
    protected void onInitViews(View v, Bundle savedInstanceState) {
        super.onInitViews(v, savedInstanceState);

        // Init. add answer views.
        mAnswerContainer = (ViewGroup) v.findViewById(R.id.answer_container);
        Button addAnswerButton = (Button) v.findViewById(R.id.add_answer_button);
        addAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewChoice();
                MixpanelManager.track(mProductType, "poll", "answer-add", null);
            }
        });

        // The fixed rows need their AnswerTag before getAnswers or restoreState runs, because both
        // cast each child's tag to AnswerTag without a null check.
        initNonDeletableAnswerViews(v);

        getMessageEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mIsQuestionEdited && !TextUtils.isEmpty(editable.toString())) {
                    mIsQuestionEdited = true;
                    MixpanelManager.track(mProductType, "poll", "question-edit", null);
                }
            }
        });

        // Runs after the fixed rows are tagged, since restoring fills container children by
        // position.
        restoreState(savedInstanceState);
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    protected boolean hasMessageField() {
        return true;
    }

    @Override
    protected boolean canScheduleDate() {
        return true;
    }

    @Override
    protected boolean supportsAttachments() {
        return false;
    }

    @Override
    protected int getHint() {
        return R.string.poll_hint;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.new_poll);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.new_poll_fragment;
    }

    @Override
    protected void send() {
        // Check for recipients.
        Set<BaseRecipient> recipients = getRecipients();
        // Both null and empty recipient sets show the dialog and send nothing.
        if (recipients == null || recipients.isEmpty()) {
            DialogFragmentFactory.showNoRecipientsSelectedDialog(
                    getActivity());
            return;
        }

        String question = getMessageEditTextView().getText().toString();
        // Check if question is empty
        if (TextUtils.isEmpty(question)) {
            DialogFragmentFactory.showPollQuestionEmptyDialog(getActivity());
            return;
        }

        // Answers come back in on-screen order and are not trimmed, so an answer of only spaces
        // passes the empty check below.
        ArrayList<String> answers = getAnswers();

        // Check if the are at least two answers
        if (answers.size() < 2) {
            // We have less than two answers, show the dialog
            DialogFragmentFactory.showPollAnswerMinRequirementDialog(
                    getActivity());
            // For example, with only the two fixed rows and one left blank, the size check passes
            // and the loop below rejects the blank one.
            return;
        }

        // Check if any answers are empty
        for (String answer : answers) {
            if (answer.isEmpty()) {
                // One of the answers are empty, break.
                DialogFragmentFactory.showPollAnswerEmptyDialog(getActivity());
                return;
            }
        }

        // Show wait indicator
        showWaitIndicator(true);

        // Perform network request
        NewPollMessageContent newMessageContent = new NewPollMessageContent(
                answers,
                question,
                getPostScheduleDate(),
                new ArrayList<>(getRecipients()));

        // The callback forwards the server's moderation flag on success and the raw error on
        // failure to the base class.
        CreatePollRequest request = new CreatePollRequest(newMessageContent,
                new NetworkCallback<Message>() {
                    @Override
                    public void onSuccess(Message response) {
                        onNewPostSuccess(response.isModerated());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        onNewPostError(error);
                    }
                });

        // The request is queued and runs asynchronously, so send returns while the wait indicator
        // is still showing.
        request.addToQueue();
    }

    /**
     * Tags the two fixed rows with the remove button hidden and numbers their hints 1 and 2.
     */
    private void initNonDeletableAnswerViews(View mainContentView) {
        View choice1 = mainContentView.findViewById(R.id.answer_view_1);
        View choice2 = mainContentView.findViewById(R.id.answer_view_2);

        AnswerTag choiceTag1 = new AnswerTag(choice1, false);
        AnswerTag choiceTag2 = new AnswerTag(choice2, false);

        choiceTag1.setAnswerHintNumber(1);
        choiceTag2.setAnswerHintNumber(2);

        // Attach the tags to their views.
        choice1.setTag(choiceTag1);
        choice2.setTag(choiceTag2);
    }

    /**
     * Returns an empty list when the container has no children; every child must carry an
     * AnswerTag or the cast fails.
     */
    private ArrayList<String> getAnswers() {
        ArrayList<String> choices = new ArrayList<>();
        // Parse answer views
        for (int i = 0; i < mAnswerContainer.getChildCount(); i++) {
            // Tag is not null
            AnswerTag choiceTag = (AnswerTag) mAnswerContainer.getChildAt(i).getTag();
            choices.add(choiceTag.getAnswer());
        }

        return choices;
    }

    private void addNewChoice() {
        // Inflated with no parent; it joins the container only at addView below.
        View choice = LayoutInflater.from(getActivity()).inflate(
                NEW_POLL_ANSWER_LAYOUT_ID, null, false);

        AnswerTag tag = new AnswerTag(choice, true);
        tag.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove button's direct parent is taken to be the whole answer row.
                final View answerView = (View) v.getParent();

                Animation.AnimationListener listenerForRemovingViewAfterAnimation
                        = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal waits for the 500 ms fade to finish so the row stays visible
                        // while it animates out.
                        mAnswerContainer.removeView(answerView);

                        // Need to change for all the hints
                        // Parse answer views
                        int newAnswerCount = mAnswerContainer.getChildCount();

                        // Renumbering follows removal, e.g. rows 1 to 4 with row 3 removed leaves
                        // three rows renumbered 1, 2, 3.
                        for (int i = 0; i < newAnswerCount; i++) {
                            AnswerTag tag = (AnswerTag) mAnswerContainer.getChildAt(i).getTag();
                            tag.setAnswerHintNumber(i + 1);
                        }
                    }
                };

                AnimationUtil.fadeOutView(getActivity(), answerView, 0L, 500L,
                        listenerForRemovingViewAfterAnimation);
            }
        });

        // Add the tag to the view
        choice.setTag(tag);

        // New rows always go after the existing rows, keeping their order in line with their hint
        // numbers.
        mAnswerContainer.addView(choice);

        AnimationUtil.fadeInView(getActivity(), choice, 0L, 500L, null);

        // Generate id
        tag.setAnswerHintNumber(mAnswerContainer.getChildCount());
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Initial state, hint number is set in onInitViews
            return;
        }

        // Restore choices
        ArrayList<String> answers = savedInstanceState.getStringArrayList(STATE_CHOICES);

        // Skip the two nondeletable answer views
        int answerViewsToAdd = answers.size() - 2;

        if (answerViewsToAdd > 0) {
            for (int i = 0; i < answerViewsToAdd; i++) {
                addNewChoice();
            }
        }

        // Fill content.
        int answersCount = answers.size();

        // Saved answer i goes into container child i, matching the order used when saving.
        for (int i = 0; i < answersCount; i++) {
            // Parse answer views
            AnswerTag answerTag = (AnswerTag) mAnswerContainer.getChildAt(i).getTag();

            String answer = answers.get(i);

            answerTag.setAnswer(answer);
        }
    }

    /**
     * Wraps the input and remove button of one answer row; as an inner class it reaches the
     * fragment's edit flag and product type for tracking.
     */
    private class AnswerTag {
        private EditText           mInputChoice;
        private TintableImageView mRemoveImageView;

        AnswerTag(View choice, boolean canDelete) {
            mInputChoice     = (EditText)           choice.findViewById(R.id.input_choice);
            mRemoveImageView = (TintableImageView) choice.findViewById(R.id.imageview_remove);

            if (!canDelete) {
                // Fixed rows hide the remove button, so the first two answers can never be
                // deleted.
                mRemoveImageView.setVisibility(View.GONE);
            }
            else {
                mRemoveImageView.setVisibility(View.VISIBLE);
            }

            // Each row gets its own watcher, but all of them set the same fragment-level flag.
            mInputChoice.addTextChangedListener(getAnswerTextWatcher());
        }

        public void setAnswerHintNumber(int answerNumber) {
            mInputChoice.setHint(Edmodo.getStringById(R.string.answer_x, answerNumber));
            // The input's view id is set to the same number as its hint, so ids run 1 to n in
            // display order after each renumbering.
            mInputChoice.setId(answerNumber);
        }

        public void setAnswer(String answer) {
            mInputChoice.setText(answer);
        }

        public String getAnswer() {
            return mInputChoice.getText().toString();
        }

        public void setCancelListener(View.OnClickListener listener) {
            mRemoveImageView.setOnClickListener(listener);
        }

        private TextWatcher getAnswerTextWatcher() {
            return new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only a change that leaves non-empty text counts, so clearing a field never
                    // triggers the event.
                    if (!mIsAnswerEdited && !TextUtils.isEmpty(editable.toString())) {
                        mIsAnswerEdited = true;
                        MixpanelManager.track(mProductType, "poll", "answer-edit", null);
                    }
                }
            };
        }
    }
}
