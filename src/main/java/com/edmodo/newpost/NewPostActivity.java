package com.edmodo.newpost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Menu;

import com.edmodo.ComposeFragment;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.SingleFragmentActivity;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for creating a new post or editing an existing message.
 *
 */
public class NewPostActivity extends SingleFragmentActivity
        implements AddLinkDialog.AddLinkDialogOnClickListener {
    private ArrayList<Community> mCommunities;

    /**
     * Set only for new posts in createMainContentFragment, and stays null when editing an existing
     * message. It is also passed as the product type in the link analytics events.
     */
    String mProductType;

    /**
     * Creates the edit intent for the specified existing message.
     * @param context The context.
     * @param message The message to edit.
     * @return The intent.
     */
    public static Intent createIntent(Context context, Message message) {
        Intent intent = new Intent(context, NewPostActivity.class);
        intent.putExtra("message", message);

        return intent;
    }

    /**
     * Creates the intent for user to create a new message.
     * @param context The context.
     * @param recipient The recipient
     * @return The intent.
     */
    public static Intent createIntent(Context context, User recipient) {
        Intent intent = new Intent(context, NewPostActivity.class);
        // Both the user and library intents fix the post type to 4, the same value
        // createMainContentFragment uses when the type extra is missing.
        intent.putExtra("type", 4);
        intent.putExtra("recipient", recipient);
        intent.putExtra("product_type", "user");

        return intent;
    }

    /**
     * Starts the screen for a new message to a user named in a notification (a new connection),
     * who is the recipient by id, names and pictures.
     * @param context The context.
     * @param recipient The user of the notification.
     */
    public static void launch(Context context,
            com.edmodo.datastructures.notifications.lookup.User recipient) {
        User user = new User(recipient.getId(), recipient.getGivenName(), recipient.getSurname(),
                recipient.getAvatarUrl(), recipient.getProfileImageUrl());
        context.startActivity(createIntent(context, user));
    }

    /**
     * Creates the intent for user to create a new message.
     * @param context The context.
     * @param postType The post type.
     * @param recipient The recipient
     * @return The intent.
     */
    public static Intent createIntent(Context context, int postType, Community recipient) {
        Intent intent = new Intent(context, NewPostActivity.class);
        intent.putExtra("type", postType);
        intent.putExtra("recipient", recipient);
        intent.putExtra("product_type", "community");

        return intent;
    }

    /**
     * Creates the intent for user to create a new message.
     * @param context The context.
     * @param postType The post type.
     * @param postedCommunities The communities
     * @return The intent.
     */
    public static Intent createIntent(Context context, int postType, List<Community> postedCommunities) {
        Intent intent = new Intent(context, NewPostActivity.class);
        intent.putExtra("type", postType);
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes only that
        // type.
        intent.putParcelableArrayListExtra("communities", new ArrayList<>(postedCommunities));
        // This is for home posting
        intent.putExtra("product_type", "home");

        return intent;
    }

    /**
     * Creates the intent for user to create a new message.
     * @param context The context.
     * @param postType The post type.
     * @param recipient The recipient
     * @return The intent.
     */
    public static Intent createIntent(Context context, int postType, Group recipient) {
        Intent intent = new Intent(context, NewPostActivity.class);
        intent.putExtra("type", postType);
        intent.putExtra("recipient", recipient);
        intent.putExtra("product_type", "group");

        return intent;
    }

    /**
     * Creates the intent from My Library.
     * @param context The context.
     * @param attachable The attachable
     * @return The intent.
     */
    public static Intent createIntent(Context context, Attachable attachable) {
        Intent intent = new Intent(context, NewPostActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("attachment", attachable);
        intent.putExtra("product_type", "library");

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDisplayHomeAsUpEnabled(true);

        // This may be null when the intent came from a factory other than the communities one;
        // getCommunities covers that case.
        mCommunities = getIntent().getParcelableArrayListExtra("communities");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // When we are editing an existing message or we have something in the NewPostFragment, the
        // user should be prompted that whether he/she wants to discard changes.
        if (isEditingExistingMessage()) {
            DialogFragmentFactory.showConfirmCancelDialog(
                    this, R.string.discard_edits);
        }
        else if (doesNewPostFragmentHaveContent()) {
            DialogFragmentFactory.showConfirmCancelDialog(
                    this, R.string.delete_draft);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Grab and verify the arguments.
        Intent intent = getIntent();
        Fragment fragment;

        // The message extra wins over every other extra, and only the edit factory sets it.
        if (intent.hasExtra("message")) {
            // This is an edit resend intent
            Message message = intent.getParcelableExtra("message");
            fragment = NewPostFragment.newInstance(message);
        }
        else {
            // If the type extra is missing, the post type falls back to 4.
            int postType        = intent.getIntExtra("type", 4);
            BaseRecipient recipient = (BaseRecipient) intent
                    .getParcelableExtra("recipient");
            mProductType = intent.getStringExtra("product_type");
            Attachable attachable = null;

            if (intent.hasExtra("attachment")) {
                attachable = intent.getParcelableExtra("attachment");
            }
            fragment = NewPostFragment.newInstance(postType, recipient, mProductType, attachable);
        }


        return fragment;
    }

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId type, Bundle userData) {
        // Confirming the cancel dialog closes the screen without saving. Other dialogs are passed
        // on to the parent class.
        if (type == DialogFragmentFactory.DialogId.CONFIRM_CANCEL_DIALOG) {
            finish();
        }
        else {
            super.onPositiveButtonClicked(type, userData);
        }
    }

    public ArrayList<Community> getCommunities() {
        // Returns an empty list instead of null; callers receive the same stored list, not a copy.
        return (mCommunities == null) ? new ArrayList<Community>() : mCommunities;
    }

    private boolean doesNewPostFragmentHaveContent() {
        return ((getMainContentFragment() instanceof NewPostFragment)
                    && ((NewPostFragment) getMainContentFragment()).hasContent());
    }

    private boolean isEditingExistingMessage() {
        // True only when the fragment is a ComposeFragment that holds a message; any other
        // fragment counts as not editing.
        return (getMainContentFragment() instanceof ComposeFragment)
                ? ((ComposeFragment) getMainContentFragment()).getMessage() != null : false;
    }

    @Override
    public void onAddLink(String header, String url) {
        // Link events are ignored when the main fragment is not a NewPostFragment.
        if (getMainContentFragment() instanceof NewPostFragment) {
            NewPostFragment f = (NewPostFragment) getMainContentFragment();
            f.attachLink(header, url);
            MixpanelManager.track(mProductType, f.getPostTypeString(), "attach-link-confirm", null);
        }
    }

    @Override
    public void onAddLinkCancel() {
        if (getMainContentFragment() instanceof NewPostFragment) {
            NewPostFragment f = (NewPostFragment) getMainContentFragment();
            MixpanelManager.track(mProductType, f.getPostTypeString(), "attach-link-cancel", null);
        }
    }
}
