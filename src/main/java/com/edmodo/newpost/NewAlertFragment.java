/*
 * Composes an alert post whose message is capped at CHARACTERS_LIMIT characters. onInitViews adds
 * the cap and a counter that is refreshed after every edit to the message field. send checks the
 * recipients and the message, then hands a NewAlertPostContent to mEdmodoManager. A schedule date
 * chosen in SchedulePostDialog arrives through the Otto subscriber and is passed to schedulePost
 * before sending.
 */
package com.edmodo.newpost;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.edmodo.DialogFragmentFactory;
import com.edmodo.datastructures.newpost.NewAlertPostContent;
import com.edmodo.datastructures.newpost.NewPostRecipient;
import com.edmodo.util.lang.StringUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.Set;

/**
 * UI to create an Alert post.
 */
public class NewAlertFragment extends NewPostFragment {

    /**
     * Maximum number of characters allowed.
     */
    public static final int CHARACTERS_LIMIT = 140;

    /**
     * For displaying character count.
     */
    private TextView mTxtCharCount;

    @Override
    protected void onInitViews(View view, Bundle savedInstanceState) {
        super.onInitViews(view, savedInstanceState);
        // LengthFilter rejects input beyond 140 characters, so typed or pasted text is cut off at
        // the limit.
        InputFilter[] inputFilter = new InputFilter[] { new InputFilter.LengthFilter(CHARACTERS_LIMIT) };
        getMessageEditTextView().setFilters(inputFilter);
        mTxtCharCount = (TextView) view.findViewById(R.id.txt_characters_left);
        // Shows the full limit before any edit has happened; appending "" turns the int into a
        // String.
        mTxtCharCount.setText(CHARACTERS_LIMIT + "");
        getMessageEditTextView().addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only afterTextChanged does work; the two other callbacks are left empty.
                        updateCharCount();
                    }
                });
    }

    @Override
    protected int getHint() {
        return R.string.alert_hint;
    }

    @Override
    protected String getTitle() {
        return this.getString(R.string.post_type_alert);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.new_alert_fragment;
    }

    @Override
    protected void send() {
        Set<NewPostRecipient> recipients = getRecipients();
        // A null set and an empty set are handled the same way: a dialog is shown and nothing is
        // posted.
        if (recipients == null || recipients.isEmpty()) {
            DialogFragmentFactory.showNoRecipientsSelectedDialog(getActivity());
            return;
        }

        String message = getMessageEditTextView().getEditableText().toString();
        if (StringUtil.isEmpty(message)) {
            DialogFragmentFactory.showMessageIsEmptyDialog(getActivity());
            return;
        }

        // The wait indicator is shown only after both checks have passed, so a rejected send never
        // leaves it visible.
        showWaitIndicator();

        NewAlertPostContent alertPost = new NewAlertPostContent(message, recipients, getPostScheduleDate());
        mEdmodoManager.postNewAlert(alertPost);
    }

    /**
     * SchedulePostDialog callback for post schedule date.
     */
    @Subscribe
    public void onPostScheduleEvent(SchedulePostDialog.PostScheduleEvent event) {
        // The date can be null, because the dialog's send-now button posts an event with no date.
        schedulePost(event.getScheduledDate());
    }

    /**
     * Updates the view which shows the number of characters left.
     */
    private void updateCharCount() {
        // The count is recomputed from the whole text. For example, 25 characters gives 140 - 25 =
        // 115; a negative result switches the colour to red1.
        int charLeft = CHARACTERS_LIMIT - getMessageEditTextView().getText().toString().length();
        int textId = (charLeft >= 0 ) ? R.color.base : R.color.red1;

        mTxtCharCount.setTextColor(getResources().getColor(textId));
        mTxtCharCount.setText(charLeft + "");
    }
}
