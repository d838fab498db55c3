package com.edmodo.newpost.recipients;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Flow of selecting one recipient that a student's post can be sent to.
 */
public class StudentRecipientsActivity extends RecipientsActivity implements RecipientsFragment.RecipientClickListener {

    @Override
    protected Fragment createMainContentFragment() {
        return new TabbedStudentRecipientsFragment();
    }

    /**
     * A null collection becomes an empty list so the activity never starts with a missing
     * selection extra.
     */
    public static Intent createIntent(
            Context context, Collection<BaseRecipient> initSelectedRecipients) {
        Intent intent = new Intent(context, StudentRecipientsActivity.class);
        // If a list of initially selected recipients is provided, convert it to an ArrayList to
        // bundle in the intent.
        intent.putParcelableArrayListExtra(KEY_INIT_SELECTED_RECIPIENTS,
                initSelectedRecipients == null
                        ? new ArrayList<BaseRecipient>()
                        : new ArrayList<>(initSelectedRecipients));
        return intent;
    }

    /**
     * The checked flag is ignored: tapping a selected row keeps it selected instead of removing
     * it.
     */
    @Override
    public void onRecipientClick(BaseRecipient recipient, boolean checked) {
        // Since the user can only select one recipient, ensure that any previous selections are
        // cleared before adding the newly selected item.
        clearSelectedRecipients();
        addRecipient(recipient);
    }

}
