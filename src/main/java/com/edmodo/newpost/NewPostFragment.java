package com.edmodo.newpost;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.edmodo.Code;
import com.edmodo.ComposeFragment;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.Session;
import com.edmodo.SimpleDialogFragment;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.page.common.DateTimePickerActivity;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AnimUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.network.get.RecipientsRequest;
import com.edmodo.newpost.recipients.StudentRecipientsActivity;
import com.edmodo.newpost.recipients.TeacherRecipientsActivity;
import com.edmodo.quizzes.preview.AssignQuizActivity;
import com.edmodo.widget.NewPostRecipientAutoCompleteView;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.app.widget.tint.TintableTextView;
import com.seltadex.edmodo.R;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The base class for a fragment for user input to create a post
 */
public abstract class NewPostFragment extends ComposeFragment
        implements SimpleDialogFragment.OnSimpleDialogFragmentClickListener {

    //--------------------------------------
    // CONSTANTS
    //--------------------------------------

    private static final String KEY_SCHEDULED_DATE = "scheduled_date";
    private static final String KEY_RECIPIENTS = "recipients";
    private static final String KEY_IS_RECIPIENTS_EDITED = "is_recipients_edited";
    private static final String KEY_IS_RECIPIENTS_SELECTED = "is_recipients_selected";

    /** The key for the post type argument */
    private static final String KEY_POST_TYPE = "post_type";

    /** The key for the product type argument */
    private static final String KEY_PRODUCT_TYPE = "product_type";

    /** The key for the pre-filled recipient argument */
    private static final String KEY_RECIPIENT = "recipient";

    /** The menu layout ID */
    private static final int MENU_LAYOUT_ID = R.menu.new_post_fragment_menu;

    /** The class */
    private static final Class CLASS = NewPostFragment.class;

    //--------------------------------------
    // MEMBER VARIABLES
    //--------------------------------------

    /** The adapter for the recipients auto complete view */
    private RecipientsAdapter mAdapter;

    /** The auto complete view for recipient search */
    private NewPostRecipientAutoCompleteView mRecipientAutoCompleteView;

    /** The button for launching recipients */
    private TintableImageView mRecipientsButton;

    /** The date to schedule the post to be delivered */
    private Date mScheduledDate;

    /** The layout for viewing the scheduled post date */
    private LinearLayout mScheduledDateContainer;

    /** The text view for viewing the scheduled post date */
    private TintableTextView mScheduledDateTextView;

    /** Is the recipients edited by the user. TRUE value is one time only. */
    private boolean mIsRecipientsEdited = false;

    /** Are the recipients selected by the user. TRUE value is one time only. */
    private boolean mIsRecipientsSelected = false;

    /** Is the new post successful */
    private boolean mIsPostSuccessful = false;

    /** The type of the post (e.g Message.TYPE_NOTE) */
    private int mPostType;

    /** The product type */
    protected String mProductType;

    //--------------------------------------
    // CONSTRUCTORS
    //--------------------------------------

    /**
     * Instantiates a fragment for an edit post request
     *
     * @param message The post to edit
     *
     * @return An instance of a NewPostFragment
     */
    public static NewPostFragment newInstance(Message message) {
        // Type values 1 and 6 pick the assignment and poll subclasses. Every other type, including
        // unknown ones, falls back to a note.
        NewPostFragment fragment;
        switch (message.getContentType()) {
            case ApiTypes.ASSIGNMENT:
                fragment = new NewAssignmentFragment();
                break;
            case ApiTypes.POLL:
                fragment = new NewPollFragment();
                break;
            default:
                fragment = new NewNoteFragment();
                break;
        }

        Bundle bundle = new Bundle();
        // When editing, only the message is put in the arguments. onInitViews treats its presence
        // as edit mode.
        bundle.putParcelable("message", message);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Instantiates a fragment for a new post request
     *
     * @param postType   The post type. Must be one of (TYPE_ASSIGNMENT, TYPE_NOTE, TYPE_POLL).
     * @param recipient  The pre-filled recipient. Can be null.
     * @param attachable The attachable to interact with. Can be null.
     *
     * @return An instance of a NewPostFragment
     */
    public static NewPostFragment newInstance(int postType,
            BaseRecipient recipient,
            String productType,
            Attachable attachable) {
        NewPostFragment fragment;
        switch (postType) {
            case ApiTypes.ASSIGNMENT:
                fragment = new NewAssignmentFragment();
                break;
            case ApiTypes.POLL:
                fragment = new NewPollFragment();
                break;
            default:
                fragment = new NewNoteFragment();
                break;
        }

        Bundle bundle = new Bundle();
        // The recipient may be null. Bundle accepts null, and onInitViews then leaves the
        // recipient field editable.
        bundle.putParcelable(KEY_RECIPIENT, recipient);
        bundle.putInt(KEY_POST_TYPE, postType);
        bundle.putString(KEY_PRODUCT_TYPE, productType);

        // Pass the attachable on as the initial attachment of the post
        if (attachable != null) {
            ArrayList<Attachable> attachables = new ArrayList<Attachable>();
            attachables.add(attachable);
            // This is stored under the "attachments" key, for the base class to read as the
            // initial attachments.
            bundle.putParcelableArrayList("attachments", attachables);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    //--------------------------------------
    // LIFECYCLE CALLBACKS
    //--------------------------------------

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // This is needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MENU_LAYOUT_ID, menu);

        // Attachments are removed from the menu for subclasses that do not support them.
        if (!supportsAttachments()) {
            menu.removeItem(R.id.mnu_attach);
        }

        // Scheduling is hidden for type 2 users and for subclasses that cannot schedule. This
        // matches onInitViews, which only binds the schedule views when canScheduleDate is true.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT
                || !canScheduleDate()) {
            menu.removeItem(R.id.mnu_schedule_post);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null date is stored as null. The restore path checks containsKey, which is true even
        // then, so it restores a null date and leaves the schedule cleared.
        outState.putSerializable(KEY_SCHEDULED_DATE, mScheduledDate);

        Set<BaseRecipient> recipients = getRecipients();
        // The set is copied into an ArrayList because Bundle only stores parcelable lists. Null is
        // kept as null so that restore can tell "no data" apart from an empty list.
        outState.putParcelableArrayList(KEY_RECIPIENTS,
                (recipients == null ? null : new ArrayList<BaseRecipient>(recipients)));

        // Both flags are saved so that the one-time "recipients-edit" and "recipients-select"
        // events are not tracked again after the fragment is rebuilt.
        outState.putBoolean(KEY_IS_RECIPIENTS_EDITED, mIsRecipientsEdited);

        outState.putBoolean(KEY_IS_RECIPIENTS_SELECTED, mIsRecipientsSelected);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;

        switch (item.getItemId()) {
            case R.id.mnu_schedule_post:
                showSchedulePostDialog();
                isHandled = true;
                break;
        }

        // Only the schedule item is handled here. All other items go to the base class.
        return isHandled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Code.STREAM_ATTACH_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    MixpanelManager.track(mProductType,
                            getPostTypeString(),
                            "album-add",
                            null);
                } else {
                    MixpanelManager.track(mProductType,
                            getPostTypeString(),
                            "album-cancel",
                            null);
                }
                break;
            case Code.STREAM_ATTACH_FROM_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    MixpanelManager.track(mProductType,
                            getPostTypeString(),
                            "camera-add",
                            null);
                } else {
                    MixpanelManager.track(mProductType,
                            getPostTypeString(),
                            "camera-cancel",
                            null);
                }
                break;
            case Code.MESSAGE_SET_SCHEDULED_DATE:
                // The picked date replaces any earlier one and is shown right away.
                if (resultCode == Activity.RESULT_OK) {
                    mScheduledDate = (Date) data.getSerializableExtra("date");

                    schedulePost(mScheduledDate);

                    MixpanelManager.track(mProductType,
                            getPostTypeString(),
                            "schedule-confirm",
                            null);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MixpanelManager.track(mProductType,
                            getPostTypeString(),
                            "schedule-cancel",
                            null);
                }

                break;
            case Code.STREAM_SELECT_RECIPIENTS:
                onRecipientsListResult(resultCode, data);
                break;
        }

        // super is called for every request code, including the ones handled above, so the base
        // class still sees the attachment results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The send-success or cancel event is decided at destroy time. Any destroy before a
        // successful send, including one from a configuration change, is tracked as "cancel".
        String postType = getPostTypeString();

        if (mIsPostSuccessful) {
            MixpanelManager.track(mProductType,
                    postType,
                    "send-success",
                    null);
        } else {
            // The user hits back button or cancel menu
            MixpanelManager.track(mProductType,
                    postType,
                    "cancel",
                    null);
        }

        super.onDestroy();
    }

    //--------------------------------------
    // SimpleDialogFragment.OnSimpleDialogFragmentClickListener
    //--------------------------------------

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle bundle) {
        // Only positive button is used on this dialog
    }

    @Override
    public void onNeutralButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle bundle) {
        // Only positive button is used on this dialog
    }

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle args) {
        // End this post activity when the dialog is confirmed
        if (isAdded() && dialogId == DialogFragmentFactory.DialogId.POST_WAITING_MODERATION) {
            getActivity().finish();
        }
    }

    //--------------------------------------
    // MISC
    //--------------------------------------

    /**
     * Gets the post type as a string to be used for analytics logging
     *
     * @return The post type as a string to be used for analytics logging
     */
    public String getPostTypeString() {
        String postTypeString;

        // The strings are the analytics names for each type value. Any other value gives an empty
        // string, which is still passed to tracking.
        switch (mPostType) {
            case ApiTypes.ASSIGNMENT:
                postTypeString = "assignment";
                break;
            case ApiTypes.NOTE:
                postTypeString = "note";
                break;
            case ApiTypes.POLL:
                postTypeString = "poll";
                break;
            case ApiTypes.QUIZ:
                postTypeString = "quiz";
                break;
            default:
                // Ideally, we should never reach this code since mPostType should be always set.
                postTypeString = "";
                break;
        }

        return postTypeString;
    }

    //--------------------------------------
    // UI
    //--------------------------------------

    @Override
    protected void onInitViews(View root, Bundle savedInstanceState) {
        super.onInitViews(root, savedInstanceState);

        // Schedule views are only looked up when scheduling is allowed. schedulePost needs these
        // fields, so it must only be reached in that case.
        if (canScheduleDate()) {
            mScheduledDateContainer = (LinearLayout) root.findViewById(
                    R.id.linearlayout_scheduled_date);
            mScheduledDateTextView = (TintableTextView) root.findViewById(
                    R.id.textview_scheduled_date);

            TintableImageView clearScheduledPostDateImageView = (TintableImageView) root.findViewById(
                    R.id.imageview_cancel_scheduled_date);

            clearScheduledPostDateImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing null clears the date and fades the label out, so the post is sent
                    // immediately.
                    schedulePost(null);
                    MixpanelManager.track(mProductType,
                            getPostTypeString(),
                            "schedule-send-now",
                            null);
                }
            });
        }

        mRecipientsButton = (TintableImageView) root.findViewById(R.id.btn_recipients);
        mRecipientsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchRecipientsActivity();
            }
        });

        initAutoCompleteView(root);

        Bundle bundle = getArguments();
        Message message = (Message) bundle.getParcelable("message");
        BaseRecipient recipient = (BaseRecipient) bundle.getParcelable(KEY_RECIPIENT);

        // Restored state takes precedence over the arguments, so recipients chosen before a
        // configuration change replace the pre-filled ones rather than being added twice.
        // mPostType and mProductType are not read in this branch.
        if (savedInstanceState != null) {
            // Schedule data is empty if NULL
            if (savedInstanceState.containsKey(KEY_SCHEDULED_DATE)) {
                mScheduledDate = (Date) savedInstanceState.getSerializable(KEY_SCHEDULED_DATE);
            }

            // Recipients data is set NULL instead of empty if there is none
            ArrayList<BaseRecipient> recipients = savedInstanceState.getParcelableArrayList(
                    KEY_RECIPIENTS);
            if (recipients != null) {
                for (BaseRecipient temp : recipients) {
                    mRecipientAutoCompleteView.addObject(temp);
                }
            }

            mIsRecipientsEdited = savedInstanceState.getBoolean(KEY_IS_RECIPIENTS_EDITED);
            mIsRecipientsSelected = savedInstanceState.getBoolean(KEY_IS_RECIPIENTS_SELECTED);
        } else if (message != null) {
            mPostType = message.getContentType();

            List<BaseRecipient> recipients = message.getRecipients().getAllRecipients();
            for (BaseRecipient temp : recipients) {
                mRecipientAutoCompleteView.addObject(temp);
            }
        } else {
            mPostType = bundle.getInt(KEY_POST_TYPE);
            mProductType = bundle.getString(KEY_PRODUCT_TYPE);

            if (recipient != null) {
                mRecipientAutoCompleteView.addObject(recipient);
            }
        }

        // This check runs after the restore branch, so a fragment rebuilt from saved state keeps
        // the recipient view disabled when the original arguments held a message or a recipient.
        if (message != null || recipient != null) {
            // Recipients are fixed when editing a post or when one was passed in
            // Disable changing recipients and move the focus to the message text view
            mRecipientAutoCompleteView.setEnabled(false);
            mRecipientsButton.setVisibility(View.GONE);
            getMessageEditTextView().requestFocus();
        }

        // The container starts in its layout state after a rebuild, so a restored date has to be
        // pushed back through schedulePost for the "scheduled" label to show again. The field is
        // set before this call, so schedulePost only redraws it.
        if (mScheduledDate != null) {
            schedulePost(mScheduledDate);
        }
    }

    @Override
    protected void onShowAddLinkDialog() {
        MixpanelManager.track(mProductType,
                getPostTypeString(),
                "attach-link-click",
                null);
    }

    @Override
    protected void onStartLibraryChooser() {
        MixpanelManager.track(mProductType,
                getPostTypeString(),
                "library-click",
                null);
    }

    @Override
    protected void onAlbumClick() {
        MixpanelManager.track(mProductType,
                getPostTypeString(),
                "album-click",
                null);
    }

    @Override
    protected void onCameraClick() {
        MixpanelManager.track(mProductType,
                getPostTypeString(),
                "camera-click",
                null);
    }

    //--------------------------------------
    // Abstract methods & methods to be overriden
    //--------------------------------------

    /**
     * Returns true if the post type (e.g assignment) can be scheduled
     *
     * @return True if the post type (e.g assignment) can be scheduled
     */
    protected abstract boolean canScheduleDate();

    /**
     * Returns true if the post type (e.g Message.TYPE_ASSIGNMENT) can be created inside a
     * {@link Community}.
     *
     * @return True if the post type (e.g Message.TYPE_ASSIGNMENT) can be created inside a
     * {@link Community}.
     */
    protected boolean canSendPostTypeToACommunity() {
        return false;
    }

    /**
     * Gets the recipient types as string that can be used to request user recipients.
     * For example: RecipientsRequest.VALUE_RECIPIENT_TYPE_STUDENT
     *
     * @return The recipient types as string that can be used to request user recipients.
     */
    protected String getRecipientTypesString() {
        return null;
    }

    /**
     * Gets the list of recipients that was entered into the autocomplete view
     *
     * @return The list of recipients that was entered into the autocomplete view
     */
    protected Set<BaseRecipient> getRecipients() {
        // This returns the adapter's live set, not a copy.
        return mAdapter.getFilterIgnoredRecipients();
    }

    /**
     * Gets the post date
     *
     * @return The post date
     */
    protected Date getPostScheduleDate() {
        return mScheduledDate;
    }

    /**
     * Handles when a new post was successfully sent to the server
     *
     * @param isQueued Is the new post queued in moderation
     */
    protected void onNewPostSuccess(boolean isQueued) {
        hideWaitIndicator();

        // This is set before finishing, so onDestroy tracks a send-success.
        mIsPostSuccessful = true;

        if (isAdded()) {
            // RESULT_OK is set even when the post is queued. The activity then stays open until
            // the moderation dialog is confirmed in onPositiveButtonClicked.
            getActivity().setResult(Activity.RESULT_OK);
        }

        if (isQueued) {
            DialogFragmentFactory.showPostWaitingModerationDialog(this);
        } else {
            // End this post activity
            if (isAdded()) {
                getActivity().finish();
            }
        }
    }

    /**
     * Handles the error sending a new post to the server
     *
     * @param error The network error
     */
    public void onNewPostError(NetworkError error) {
        hideWaitIndicator();
        DialogFragmentFactory.showDialogWithOkButton(this,
                R.string.post_error_title, R.string.post_error_title);
        LogUtil.e(getClass(), error.getMessage(), error);
    }

    /**
     * Handles when a new post was successfully modified on the server
     *
     * @param message The updated message
     */
    protected void onEditPostSuccess(Message message) {
        hideWaitIndicator();

        // This is set before finishing, so onDestroy tracks a send-success.
        mIsPostSuccessful = true;

        if (isAdded()) {
            Intent intent = new Intent();
            intent.putExtra("message", message);
            Activity activity = getActivity();
            // The result code carries the updated message back to the caller under the "message"
            // extra.
            activity.setResult(Code.STREAM_UPDATED, intent);
            activity.finish();
        }
    }

    /**
     * Handles the error sending a modify post to the server
     *
     * @param error The network error
     */
    protected void onEditPostError(NetworkError error) {
        hideWaitIndicator();
        DialogFragmentFactory.showDialogWithOkButton(this,
                R.string.update_post_error_title, R.string.update_post_error_message);
        LogUtil.e(getClass(), error.getMessage(), error);
    }

    //--------------------------------------
    // Privates
    //--------------------------------------

    /**
     * Shows the selected post schedule date in UI
     *
     * @param date The post schedule date
     */
    private void schedulePost(Date date) {
        // A null date clears the schedule. The label text is filled only after the fade-in ends,
        // and it reads the field at that time, so a later change is what gets shown.
        mScheduledDate = date;

        if (mScheduledDate == null) {
            AnimUtil.fadeOut(mScheduledDateContainer, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The container is hidden only after the fade-out finishes, so the animation
                    // stays visible.
                    mScheduledDateContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            });
        } else {
            AnimUtil.fadeIn(mScheduledDateContainer, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    String text = getString(R.string.scheduled_x, DateUtil.getDateTimeString(
                            mScheduledDate));
                    mScheduledDateTextView.setText(text);

                    mScheduledDateContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            });
        }
    }

    /**
     * Displays the schedule post dialog to allow the user to pick a new schedule date
     */
    private void showSchedulePostDialog() {
        // The current date, possibly null, is passed in so the picker can start from it.
        Intent intent = DateTimePickerActivity.Companion.createIntent(mScheduledDate);
        ActivityUtil.startActivityForResult(this,
                intent,
                Code.MESSAGE_SET_SCHEDULED_DATE);

        MixpanelManager.track(mProductType,
                getPostTypeString(),
                "schedule-click",
                null);
    }

    /**
     * Initializes the auto complete view for recipient search
     *
     * @param root The root view from the inflated layout this fragment was instantiated from
     */
    private void initAutoCompleteView(View root) {
        mRecipientAutoCompleteView = (NewPostRecipientAutoCompleteView) root.findViewById(
                R.id.address_list);

        // If the user is a student, only one recipient can be added
        mRecipientAutoCompleteView.setIsSingleRecipient(
                Session.getCurrentUserType() == User.TYPE_STUDENT);

        mAdapter = new RecipientsAdapter();
        mRecipientAutoCompleteView.setAdapter(mAdapter);

        mRecipientAutoCompleteView.setTokenListener(new TokenCompleteTextView.TokenListener<Object>() {
            @Override
            public void onTokenRemoved(Object object) {
                // Only BaseRecipient tokens are ever added to the view in this class, so this cast
                // holds.
                BaseRecipient recipient = (BaseRecipient) object;
                // The token is removed from the adapter set to keep getRecipients in step with the
                // tokens shown.
                mAdapter.removeFilterIgnoredRecipient(recipient);
            }

            @Override
            public void onTokenAdded(Object object) {
                BaseRecipient recipient = (BaseRecipient) object;
                onRecipientAdded(recipient);
            }
        });

        mRecipientAutoCompleteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search only with the text after the last entered token
                String query;
                // Tokens in the view are separated by commas. Only the text after the last comma
                // is searched. For example, "Ann, Bob, jo" gives the query "jo", which is too
                // short to search. Without a comma, the whole text is used untrimmed.
                int i = s.toString().lastIndexOf(',');
                final int len = s.length();
                if (i == -1) {
                    query = s.toString();
                } else {
                    query = (s.subSequence(i + 1, len)).toString().trim();
                }

                // Filter the recipients only if the query value has 3 or more characters
                if (query.length() >= 3) {
                    retrieveUserRecipients(query);
                }

                // Any text change counts as an edit, including tokens added in code during restore
                // or pre-fill. Only the first change is tracked.
                if (!mIsRecipientsEdited) {
                    mIsRecipientsEdited = true;

                    MixpanelManager.track(mProductType,
                            getPostTypeString(),
                            "recipients-edit",
                            null);
                }
            }
        });
    }

    /**
     * Handles what to do when a new recipient is added.
     *
     * @param addedRecipient The recipient that was added to the recipients list
     */
    private void onRecipientAdded(BaseRecipient addedRecipient) {
        // At most one Community recipient is allowed. The check runs before the new token is
        // recorded in the adapter, so it only sees earlier selections. The rejected token is then
        // taken out of both the adapter and the view.
        if (addedRecipient instanceof Community && hasSelectedCommunityRecipient()) {
            ToastUtil.showLong(R.string.community_restriction_message);
            mAdapter.removeFilterIgnoredRecipient(addedRecipient);
            mRecipientAutoCompleteView.removeObject(addedRecipient);
        } else {
            // The adapter's ignored set is what getRecipients returns. That makes it the source of
            // truth for the recipients sent with the post, and it also keeps chosen recipients out
            // of the suggestions.
            mAdapter.addFilterIgnoredRecipient(addedRecipient);

            if (!mIsRecipientsSelected) {
                mIsRecipientsSelected = true;

                MixpanelManager.track(mProductType,
                        getPostTypeString(),
                        "recipients-select",
                        null);
            }

            // Since student can post to one user, we move the focus to message edit text
            if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                com.edmodo.util.android.ViewUtil.focusOnNextView(mRecipientAutoCompleteView, View.FOCUS_DOWN);
            }
        }
    }

    /**
     * Checks if there is any community recipient that has been selected
     *
     * @return True if at least one community recipient has already been selected
     */
    private boolean hasSelectedCommunityRecipient() {
        for (BaseRecipient recipient : mAdapter.getFilterIgnoredRecipients()) {
            if (recipient instanceof Community) {
                return true;
            }
        }

        return false;
    }

    /**
     * Handles the result of a user coming back from their selected list of recipients
     *
     * @param resultCode The result code of the activity result
     * @param data       The extra data from the activity result
     */
    private void onRecipientsListResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK
                && data.hasExtra("selected_recipients")) {
            ArrayList<BaseRecipient> recipients = data.getParcelableArrayListExtra(
                    "selected_recipients");

            // The picker returns the full selection, so existing tokens are cleared before it is
            // re-added. Otherwise earlier recipients would be duplicated. If the extra is missing
            // or the result is not OK, the current tokens are left unchanged.
            mRecipientAutoCompleteView.clearRecipients();

            for (BaseRecipient recipient : recipients) {
                mRecipientAutoCompleteView.addObject(recipient);
            }
        }
    }

    /**
     * Retrieves a list of user recipients with the search query
     *
     * @param query The query used to search for user recipients
     */
    private void retrieveUserRecipients(final String query) {
        RecipientsRequest request = new RecipientsRequest(query, getRecipientTypesString(),
                new NetworkCallback<List<BaseRecipient>>() {
                    @Override
                    public void onSuccess(List<BaseRecipient> recipients) {
                        LogUtil.d(NewPostFragment.CLASS, "Got user recipients with search query: " + query);

                        // Results are added to the adapter's filtered list whenever they arrive. A
                        // reply to an older query can still arrive after a newer one.
                        mAdapter.addFilteredRecipients(recipients);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(NewPostFragment.CLASS, "Could not get user recipients.", error);
                    }
                });

        request.addToQueue();
    }

    /**
     * Launches the properly activity to handle the teacher's or student's "recipients" picker.
     */
    private void launchRecipientsActivity() {
        Intent intent;
        // Type 2 users get the student picker with the current recipients. Others get the teacher
        // picker, which is given communities only when hosted by NewPostActivity.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            intent = StudentRecipientsActivity.createIntent(getActivity(),
                    getRecipients());
        } else {
            ArrayList<Community> communities = null;
            Activity activity = getActivity();
            if (activity instanceof NewPostActivity) {
                communities = ((NewPostActivity) activity).getCommunities();
            }

            boolean ownedGroupsOnly = false;
            // AssignQuizActivity limits the picker to owned groups.
            if (activity instanceof AssignQuizActivity) {
                ownedGroupsOnly = true;
            }

            intent = TeacherRecipientsActivity.createIntent(getActivity(),
                    communities,
                    canSendPostTypeToACommunity(),
                    ownedGroupsOnly,
                    getRecipients());
        }

        // The result comes back through onActivityResult.
        ActivityUtil.startActivityForResult(this,
                intent,
                Code.STREAM_SELECT_RECIPIENTS);
    }
}
