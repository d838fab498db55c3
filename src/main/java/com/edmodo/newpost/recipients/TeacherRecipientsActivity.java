package com.edmodo.newpost.recipients;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.DialogFragmentFactory;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Flow of selecting recipients that a teacher's post can be sent to. This requires that the user is
 * given multiple options of recipients to choose from.
 */
public class TeacherRecipientsActivity extends RecipientsActivity
        implements RecipientsFragment.RecipientClickListener {

    /**
     * Intent extra that decides whether the Communities tab is shown.
     */
    private static final String KEY_SHOW_COMMUNITY_RECIPIENTS = "show_community_recipients";

    /**
     * Creates an Intent that starts this Activity.
     *
     * @param communities a list of {@link Community}s
     * @return an Intent that Activities can use to start this one
     */
    public static Intent createIntent(Context context, ArrayList<Community> communities,
                                      boolean hasCommunityRecipients,
                                      boolean isNOTAdvisoryGroup,
                                      Collection<BaseRecipient> initSelectedRecipients) {
        Intent intent = new Intent(context, TeacherRecipientsActivity.class);
        intent.putParcelableArrayListExtra(KEY_COMMUNITIES, communities);
        intent.putExtra(KEY_SHOW_COMMUNITY_RECIPIENTS, hasCommunityRecipients);
        // Same key the tab fragment and GroupRecipientsFragment read for the owned-groups filter.
        intent.putExtra("owned_groups_only", isNOTAdvisoryGroup);

        // If a list of initially selected recipients is provided, convert it to an ArrayList to
        // bundle in the intent.
        intent.putParcelableArrayListExtra(KEY_INIT_SELECTED_RECIPIENTS,
                initSelectedRecipients == null
                        ? new ArrayList<BaseRecipient>()
                        : new ArrayList<>(initSelectedRecipients));
        return intent;
    }
    
    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {
        if (id == DialogFragmentFactory.DialogId.COMMUNITY_RESTRICTION_CLEAR) {
            // The user confirmed clearing all current selected recipients in favor of the
            // clicked one.
            clearSelectedRecipients();
            // The dialog passes the clicked recipient back under the "recipient" key.
            BaseRecipient recipient = (BaseRecipient) args.getParcelable("recipient");
            // The clicked recipient becomes the only selection.
            addRecipient(recipient);
            
            ((TabbedTeacherRecipientsFragment) getMainContentFragment()).refreshAdapter();
        } else {
            super.onPositiveButtonClicked(id, args);
        }
    }

    @Override
    public void onRecipientClick(BaseRecipient recipient, boolean checked) {
        // A Community must be the sole recipient: adding one to others, or anything beside one,
        // asks before clearing.
        if (checked) {
            // Check if the user currently has a "Community" recipient OR if he/she is about to add
            // one next to other recipients. If either of these are true, then ask for confirmation
            // because, if yes, all of the current recipients will be cleared and only the clicked
            // recipient will be kept.
            if (recipient instanceof Community && !hasSelectedCommunityRecipient() && getSelectedRecipients().size() > 0) {
                DialogFragmentFactory.showCommunityRestrictionClearDialog(this, recipient);
            } else if (recipient instanceof Community && hasSelectedCommunityRecipient()) {
                DialogFragmentFactory.showCommunityRestrictionClearDialog(this, recipient);
            } else {
                // A non-Community recipient cannot join a selected Community without confirmation.
                if (hasSelectedCommunityRecipient()) {
                    DialogFragmentFactory.showCommunityRestrictionClearDialog(this, recipient);
                } else {
                    // With no Community selected, non-Community recipients simply accumulate.
                    addRecipient(recipient);
                }
            }
        } else {
            // Unchecking never asks for confirmation.
            removeRecipient(recipient);
        }
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        boolean shouldShowCommunities = intent.getBooleanExtra(KEY_SHOW_COMMUNITY_RECIPIENTS, false);
        // Both flags default to false when the intent lacks them.
        boolean isNotAdvisoryGroup = intent.getBooleanExtra("owned_groups_only", false);
        return TabbedTeacherRecipientsFragment.newInstance(shouldShowCommunities, isNotAdvisoryGroup);
    }

}
