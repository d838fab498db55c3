/*
 * Builds and shows the app's confirmation, notice and choice dialogs from static helpers, so a
 * caller passes an activity or fragment plus its data instead of assembling each dialog. Most
 * helpers chain a SimpleDialogFragment.Builder: they set a DialogId tag, title and message
 * resources, button labels, and optional extras that carry the object the answer concerns, then
 * show the dialog from an activity or from a fragment. Plain notices go through the
 * showDialogWithOkButton overloads into two private builders, which add only the parts they are
 * given plus one OK button. List choices go to ListDialogFragment with a string-array resource and
 * the caller's item-click listener, while progress dialogs are returned unshown. No state is kept
 * between calls, and each call builds a new dialog or fragment.
 */
package com.edmodo;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.AdapterView;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.androidlibrary.widget.ProgressDialogFragment;
import com.seltadex.edmodo.R;

/**
 * Factory class to create {@link SimpleDialogFragment}. Avoids hard-code ID dispatching and allows
 * type dispatching.
 */
public class DialogFragmentFactory {

    /**
     * Extra key for the data of an item to upload.
     */
    public static final String UPLOAD_ITEM_DATA = "upload_item_data";

    /**
     * Identifies the dialogs shown through this factory, so that their results can be
     * dispatched by ID.
     * */
    public enum DialogId {
        /**
         * Each constant tags one kind of dialog, but some tags are shared. GOOGLE_PLAY_UPDATE and
         * DELETE_POST are each set by two helpers, and showParentLoginDetectedDialog takes
         * whatever id its caller passes. A handler therefore cannot always tell callers apart by
         * the id alone; the extras attached to the dialog differ.
         */
        JOIN_LOCKED_GROUP,
        CONFIRM_LOG_OUT,
        GOOGLE_PLAY_UPDATE,
        FORGOT_PASSWORD_EMAIL_SENT,
        RESET_PASSWORD_SUCCESS,
        CLEAR_REMEMBERED_USER,
        DELETE_POST,
        SNAPSHOT_DOWNLOAD_FIRST_QUESTION_SET_NETWORK_ERROR,
        SNAPSHOT_EXIT_WARNING,
        SNAPSHOT_START_QUIZ_NETWORK_ERROR,
        SNAPSHOT_UNANSWERED_QUESTION_WARNING,
        CONFIRM_CANCEL_DIALOG,
        COMMUNITY_RESTRICTION_CLEAR,
        POST_WAITING_MODERATION,
        ARCHIVE_GROUP,
        DELETE_GROUP,
        LINK_EDMODO_ACCOUNT,
        SHOW_APP_RATER,
        VERIFY_ME,
        GROUPS_REQUIRED_TO_CREATE_SNAPSHOT,
        PARENT_LOGIN,
        APP_SEARCH_RESULT,
        CONFIRM_RETRY_UPLOAD,
        CONFIRM_DELETE_LIBRARY_ITEM,
        CONFIRM_JOIN_PREMIUM_ORG_GROUP,
        REQUEST_PERMISSION,
        LEAVE_QUIZ,
        SUBMIT_QUIZ,
        LOCKED_QUIZ,
    }

    /**
     * Creates the dialog for displaying progress status.
     *
     * @param context the context to retrieve the default message from.
     * @return the progress dialog.
     */
    public static ProgressDialogFragment createProgressDialogFragment(Context context) {
        // Resolves the default wait text from the context's resources and hands it to the String
        // overload, so both overloads end with the same cancel settings. A null context throws
        // NullPointerException here before any fragment is created.
        return createProgressDialogFragment(context.getString(R.string.wait));
    }

    /**
     * Creates the dialog for displaying progress status.
     *
     * @param message the message to inform user what is going on.
     * @return the progress dialog.
     */
    public static ProgressDialogFragment createProgressDialogFragment(String message) {
        // A new fragment is made on each call and returned without being shown, so the caller
        // chooses when to show it and must keep the reference to dismiss it later.
        ProgressDialogFragment progressFragment = new ProgressDialogFragment();
        progressFragment.setMessage(message);
        // These two settings together let the Back key cancel the wait dialog, while a tap outside
        // the dialog does not close it.
        progressFragment.setCancelable(true);
        progressFragment.setCanceledOnTouchOutside(false);
        return progressFragment;
    }

    /**
     * Cancel is the negative button and OK the positive one; the answer is tagged CONFIRM_LOG_OUT.
     */
    public static void showLogOutDialogFragment(FragmentActivity activity) {
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.CONFIRM_LOG_OUT)
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)
                .setNegativeButtonText(android.R.string.cancel)
                .setPositiveButtonText(android.R.string.ok)
                .show(activity);
    }

    /**
     * The builder marks this prompt as not cancelable, so only its buttons close it. The URL is
     * attached as the "download_url" extra so the GOOGLE_PLAY_UPDATE handler can read it back.
     */
    public static void showGooglePlayUpdateDialog(String downLoadUrl,
            BaseEdmodoActivity parentActivity) {
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.GOOGLE_PLAY_UPDATE)
                .setTitle(R.string.new_version)
                .setMessage(R.string.new_version_message)
                .setNegativeButtonText(android.R.string.cancel)
                .setPositiveButtonText(android.R.string.ok)
                .setCancelable(false)
                .setExtra("download_url", downLoadUrl)
                .show(parentActivity);
    }

    /**
     * Only the title comes from the caller. The message and the Yes/No labels are fixed, so every
     * screen that uses this shares the CONFIRM_CANCEL_DIALOG tag and wording and changes only the
     * heading.
     */
    public static void showConfirmCancelDialog(FragmentActivity parentActivity, int titleId) {
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.CONFIRM_CANCEL_DIALOG)
                .setTitle(titleId)
                .setMessage(R.string.are_you_sure_you_want_to_leave)
                .setPositiveButtonText(android.R.string.yes)
                .setNegativeButtonText(android.R.string.no)
                .show(parentActivity);
    }

    public static void showPostWaitingModerationDialog(Fragment targetFragment) {
        // Fragment.getString needs the fragment to be attached to a context; if it is detached,
        // this throws IllegalStateException before the dialog is built.
        String message = targetFragment.getString(R.string.note_awaiting_approval);
        // Only an OK button is offered and cancel is off, so the note stays up until the user
        // acknowledges it.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.POST_WAITING_MODERATION)
                .setTitle(R.string.awaiting_approval)
                .setMessage(message)
                .setPositiveButtonText(android.R.string.ok)
                .setCancelable(false)
                .show(targetFragment);
    }

    public static void showNoRecipientsSelectedDialog(FragmentActivity parentActivity) {
        // the message here is not warning. We should use note instead of warning.
        showDialogWithOkButton(parentActivity, R.string.no_recipients_message);
    }

    public static void showMessageIsEmptyDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.message_empty_message);
    }

    /**
     * The tapped row's position reaches the caller's listener, so the listener's handling must
     * follow the order of attach_to_new_post_choices. The dialog is shown through the activity's
     * support fragment manager.
     */
    public static void showAddAttachmentToNewPostDialog(FragmentActivity parentActivity,
            AdapterView.OnItemClickListener onItemClickListener) {
        ListDialogFragment.newInstance(R.string.add_an_attachment, R.array.attach_to_new_post_choices,
                onItemClickListener).showAllowingStateLoss(parentActivity.
                getSupportFragmentManager());
    }

    /**
     * Same list pattern as the attachment chooser. Here the rows come from
     * profile_picture_choices, and the listener maps each position to a picture source.
     */
    public static void showUploadAvatarDialog(FragmentActivity parentActivity,
            AdapterView.OnItemClickListener onItemClickListener) {
        ListDialogFragment.newInstance(R.string.update_profile_picture,
                R.array.profile_picture_choices, onItemClickListener).showAllowingStateLoss(
                parentActivity.getSupportFragmentManager());
    }

    /**
     * In the two-resource overload, the first id is the title and the second is the message.
     */
    public static void showCameraNotFoundDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.no_camera_found,
                R.string.camera_not_supported);
    }

    public static void showEmptyAssignmentTitleDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.assignment_title_empty_message);
    }

    public static void showEmptyAssignmentDescriptionDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.assignment_description_empty_message);
    }

    public static void showNoDueDateDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.no_due_date_message);
    }

    public static void showCreateFirstSnapshotOnWebDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.create_first_snapshot_on_web);
    }

    public static void showSnapshotDisabledDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.snapshot_disabled,
                R.string.snapshot_disabled_please_relogin);
    }

    /**
     * The recipient travels as the "recipient" extra so the COMMUNITY_RESTRICTION_CLEAR handler
     * can tell which recipient the user agreed to clear.
     */
    public static void showCommunityRestrictionClearDialog(FragmentActivity parentActivity,
            BaseRecipient destRecipient) {
        // need to confirm with user to ask for clearing restriction.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.COMMUNITY_RESTRICTION_CLEAR)
                .setTitle(R.string.warning)
                .setMessage(R.string.community_restriction_clear_message)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel)
                .setExtra("recipient", destRecipient)
                .show(parentActivity);
    }

    public static void showPollQuestionEmptyDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.poll_question_empty_message);
    }

    public static void showPollAnswerEmptyDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.poll_answer_empty_message);
    }

    public static void showPollAnswerMinRequirementDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.poll_answer_min_requirement_message);
    }

    /**
     * Both overloads use one shared builder, so the dialog is identical in each; the only
     * difference is whether it is shown from an activity or from a fragment.
     */
    public static void showConfirmDeleteLibraryItemDialog(FragmentActivity parentActivity,
            EdmodoLibraryItem deleteItem) {
        buildConfirmDeleteLibraryItemDialog(deleteItem).show(parentActivity);
    }

    public static void showConfirmDeleteLibraryItemDialog(Fragment targetFragment,
            EdmodoLibraryItem deleteItem) {
        buildConfirmDeleteLibraryItemDialog(deleteItem).show(targetFragment);
    }

    /**
     * The group's name is passed with the title resource as a format argument, so a null group
     * throws NullPointerException before anything is shown. The positive label reads archive, not
     * OK.
     */
    public static void showArchiveGroupDialog(Fragment targetFragment, Group group) {
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.ARCHIVE_GROUP)
                .setTitle(R.string.confirm_archive_group, group.getName())
                .setMessage(R.string.confirm_archive_group_msg)
                .setPositiveButtonText(R.string.archive)
                .setNegativeButtonText(android.R.string.cancel)
                .show(targetFragment);
    }

    public static void showDeleteGroupDialog(Fragment targetFragment, Group group) {
        // Built the same way as the archive prompt, with a delete label and the DELETE_GROUP tag.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.DELETE_GROUP)
                .setTitle(R.string.confirm_delete_group, group.getName())
                .setMessage(R.string.confirm_delete_group_msg)
                .setPositiveButtonText(R.string.delete)
                .setNegativeButtonText(android.R.string.cancel)
                .show(targetFragment);
    }

    /**
     * Shares the DELETE_POST tag with showConfirmDeletePostDialog, but stores a stream Message
     * under "post" instead of a Post under "args_delete_post". A handler for that tag therefore
     * has to read whichever key its caller set.
     */
    public static void showDeletePostDialog(Fragment targetFragment, Message post) {
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.DELETE_POST)
                .setTitle(R.string.delete_post_dialog_title)
                .setMessage(R.string.confirm_delete_post)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel)
                .setExtra("post", post)
                .show(targetFragment);
    }

    public static void showParentLoginDetectedDialog(FragmentActivity activity,
            DialogId titleDialogId) {
        SimpleDialogFragment.Builder dialogBuilder =
                new SimpleDialogFragment.Builder();
        // The tag comes from the caller rather than from a fixed constant, so the same
        // parent-login wording can be reported under different ids.
        dialogBuilder.setDialogId(titleDialogId)
            .setTitle(R.string.parent_login_dialog_title)
            .setMessage(R.string.parent_login_dialog_message)
            .setPositiveButtonText(R.string.parent_login_dialog_ok)
            .setNegativeButtonText(R.string.parent_login_dialog_cancel)
            .show(activity);
    }

    public static void showRequestPermissionDialog(FragmentActivity parentActivity,
            int permissionReasonStringId, String requestedPermission) {
        // The message is the caller's reason resource. The permission name goes in as the
        // "permission" extra, so the REQUEST_PERMISSION handler can read back which permission the
        // prompt was about.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.REQUEST_PERMISSION)
                .setTitle(R.string.requesting_permission)
                .setMessage(permissionReasonStringId)
                .setPositiveButtonText(R.string.request)
                .setNegativeButtonText(android.R.string.cancel)
                .setExtra("permission", requestedPermission)
                .show(parentActivity);
    }

    public static void showGroupRequiredForSnapshotDialog(FragmentActivity parentActivity) {
        // Offers OK and Cancel, tagged GROUPS_REQUIRED_TO_CREATE_SNAPSHOT, so the handler can act
        // on the user's choice.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.GROUPS_REQUIRED_TO_CREATE_SNAPSHOT)
                .setTitle(R.string.groups_required_to_create_snapshot_title)
                .setMessage(R.string.groups_required_to_create_snapshot_body)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel)
                .show(parentActivity);
    }

    public static void showLeaveQuizDialog(FragmentActivity parentActivity) {
        // An OK/Cancel confirmation tagged LEAVE_QUIZ, shown from the activity.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.LEAVE_QUIZ)
                .setTitle(R.string.leave_quiz)
                .setMessage(R.string.leave_quiz_message)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel).show(parentActivity);
    }

    public static void showSubmitQuizDialog(FragmentActivity parentActivity,
            int numOfUnansweredQuestions) {
        int negativeButtonLabelId;
        // The base message is resolved first and is extended only when answers are missing.
        String message = parentActivity.getString(R.string.submit_quiz_message);
        // With 3 unanswered questions, the message becomes the submit text, a newline, and
        // you_have_x_unanswered_questions formatted with 3, and the negative button reads review.
        // With 0, or any negative count, the message stays plain and the negative button reads
        // Cancel.
        if (numOfUnansweredQuestions > 0) {
            String unansweredQuestionLabel = parentActivity.getString(
                    R.string.you_have_x_unanswered_questions, numOfUnansweredQuestions);
            message += "\n" + unansweredQuestionLabel;
            negativeButtonLabelId = R.string.review;
        } else {
            negativeButtonLabelId = android.R.string.cancel;
        }

        // Whatever the count, the positive button is always submit, so only the negative button
        // and the message depend on the count.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.SUBMIT_QUIZ)
                .setTitle(R.string.submit_quiz_title)
                .setMessage(message)
                .setPositiveButtonText(R.string.submit)
                .setNegativeButtonText(negativeButtonLabelId)
                .show(parentActivity);
    }

    public static void showLockedQuizDialog(String dateTime, FragmentActivity parentActivity) {
        // dateTime is placed into quiz_locked_dialog_message as a format argument exactly as the
        // caller passed it, so it must already be formatted for display. Only OK is offered.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.LOCKED_QUIZ)
                .setTitle(R.string.quiz_locked)
                .setMessage(R.string.quiz_locked_dialog_message, dateTime)
                .setPositiveButtonText(android.R.string.ok)
                .show(parentActivity);
    }

    /**----------------------------------------------------------------------------------------*/
    /**                                   Shared methods                                       */
    /**----------------------------------------------------------------------------------------*/
    public static void showDialogWithOkButton(FragmentActivity parentActivity, int msgStrId) {
        // The single-message form titles the dialog with R.string.note, so every notice in this
        // class that passes only a message shares that title.
        buildDialogWithOkButton(R.string.note, msgStrId).show(parentActivity);
    }

    public static void showDialogWithOkButton(FragmentActivity parentActivity, int titleStrId,
            int messageStrId) {
        // The activity and fragment versions take the same two resource ids and differ only in
        // where the dialog is shown from.
        buildDialogWithOkButton(titleStrId, messageStrId).show(parentActivity);
    }

    public static void showDialogWithOkButton(Fragment targetFragment, int titleStrId,
            int messageStrId) {
        buildDialogWithOkButton(titleStrId, messageStrId).show(targetFragment);
    }

    public static void showDialogWithOkButton(FragmentActivity parentActivity, String title,
            String message) {
        // The String versions are for text that is already resolved; a null title or message is
        // left out of the dialog rather than shown.
        buildDialogWithOkButton(title, message).show(parentActivity);
    }

    public static void showDialogWithOkButton(Fragment targetFragment, String title,
            String message) {
        buildDialogWithOkButton(title, message).show(targetFragment);
    }

    public static void showJoinGroupRequestPendingDialog(FragmentActivity parentActivity,
            GroupMembership groupMembership) {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.join_group)
                .setMessage(R.string.join_request_added_to_queue, groupMembership.getGroup().
                        getName())
                .setPositiveButtonText(android.R.string.ok)
                .setDialogId(DialogId.JOIN_LOCKED_GROUP)
                .show(parentActivity);
    }

    private static SimpleDialogFragment.Builder buildConfirmDeleteLibraryItemDialog(
            EdmodoLibraryItem deleteItem) {
        // No title is set; the dialog has only the message and OK/Cancel, and the item travels as
        // the "delete_item" extra. The builder is returned unshown so each public overload can
        // pick its own show target.
        return new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.CONFIRM_DELETE_LIBRARY_ITEM)
                .setMessage(R.string.confirm_delete_library_item)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel)
                .setExtra("delete_item", deleteItem);
    }

    private static SimpleDialogFragment.Builder buildDialogWithOkButton(int titleStrId,
            int messageStrId) {
        SimpleDialogFragment.Builder dialogBuilder = new SimpleDialogFragment.Builder();
        // A value of -1 means leave that part out. With titleStrId at -1 the dialog has a message
        // and OK; with both at -1 it has only the OK button. Any other value, including 0, goes to
        // the builder as a resource id.
        if (titleStrId != -1) {
            dialogBuilder.setTitle(titleStrId);
        }
        if (messageStrId != -1) {
            dialogBuilder.setMessage(messageStrId);
        }
        // Every plain notice gets exactly one button, labelled with the platform OK text, and no
        // negative button or dialog id.
        dialogBuilder.setPositiveButtonText(android.R.string.ok);
        return dialogBuilder;
    }

    private static SimpleDialogFragment.Builder buildDialogWithOkButton(String title,
            String message) {
        SimpleDialogFragment.Builder dialogBuilder = new SimpleDialogFragment.Builder();
        // This has the same shape as the resource version, with null instead of -1 as the marker
        // for leaving a part out; an empty string is still set and shown as empty.
        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        if (message != null) {
            dialogBuilder.setMessage(message);
        }
        dialogBuilder.setPositiveButtonText(android.R.string.ok);
        return dialogBuilder;
    }

    // ---------------------------------------------------------------------------------------------
    // The dialogs the older screens ask for (login, posts stream, library, scheduling).

    /** The update prompt without a download url: the OK button leads to the store. */
    public static void showGooglePlayUpdateDialog(FragmentActivity parentActivity) {
        // Same tag, texts and non-cancelable setting as the URL version, but no "download_url"
        // extra is set, so a GOOGLE_PLAY_UPDATE handler can receive the dialog without that extra.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.GOOGLE_PLAY_UPDATE)
                .setTitle(R.string.new_version)
                .setMessage(R.string.new_version_message)
                .setNegativeButtonText(android.R.string.cancel)
                .setPositiveButtonText(android.R.string.ok)
                .setCancelable(false)
                .show(parentActivity);
    }

    /**
     * A two-resource notice: the unsupported-file title and message, with only OK.
     */
    public static void showFileNotSupportedDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.dlg_not_supported_file_title,
                R.string.dlg_not_supported_file_message);
    }

    public static void showBadUrlDialog(FragmentActivity parentActivity) {
        showDialogWithOkButton(parentActivity, R.string.error_bad_url_title,
                R.string.error_bad_url_message);
    }

    public static void showSelectFutureDateDialog(FragmentActivity parentActivity) {
        // Goes through the single-message overload, so the dialog is titled with the note string.
        showDialogWithOkButton(parentActivity, R.string.select_date_in_future_message);
    }

    /** Tells the user where the reset email went; OK is dispatched as FORGOT_PASSWORD_EMAIL_SENT. */
    public static void showForgotPasswordEmailSentDialogFragment(FragmentActivity parentActivity,
            String email) {
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.FORGOT_PASSWORD_EMAIL_SENT)
                .setTitle(R.string.email_successfully_sent)
                .setMessage(parentActivity.getString(R.string.txt_email_was_sent_to, email))
                .setPositiveButtonText(android.R.string.ok)
                .show(parentActivity);
    }

    /** OK is dispatched as RESET_PASSWORD_SUCCESS. */
    public static void showResetPasswordSuccessDialogFragment(FragmentActivity parentActivity) {
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.RESET_PASSWORD_SUCCESS)
                .setTitle(R.string.reset_password)
                .setMessage(R.string.password_reset_success_message)
                .setPositiveButtonText(android.R.string.ok)
                .show(parentActivity);
    }

    public static void showResetPasswordFailedDialogFragment(FragmentActivity parentActivity) {
        // Unlike the success dialog, this one goes through the plain OK builder and sets no dialog
        // id.
        showDialogWithOkButton(parentActivity, R.string.error,
                R.string.password_reset_failed_message);
    }

    /** Asks before a remembered account leaves the login screen (CLEAR_REMEMBERED_USER). */
    public static void showClearRememberedUserDialogFragment(FragmentActivity parentActivity) {
        // The positive button reads remove instead of OK, and Cancel is the negative button.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.CLEAR_REMEMBERED_USER)
                .setTitle(R.string.remove_remembered_user_title)
                .setMessage(R.string.remove_remembered_user_message)
                .setNegativeButtonText(android.R.string.cancel)
                .setPositiveButtonText(R.string.remove)
                .show(parentActivity);
    }

    /**
     * Asks before a post is deleted (DELETE_POST); the post goes with the dialog as the
     * "args_delete_post" extra.
     */
    public static void showConfirmDeletePostDialog(Fragment targetFragment, Post post) {
        // Needs the fragment it is shown from. The Post extra key differs from the "post" key used
        // by the Message-based delete dialog.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogId.DELETE_POST)
                .setTitle(R.string.delete_post_dialog_title)
                .setMessage(R.string.confirm_delete_post)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel)
                .setExtra("args_delete_post", post)
                .show(targetFragment);
    }

    /** The ways to add to the library: a file, a link, a picture from the gallery, the camera. */
    public static void showAddToLibraryDialog(FragmentActivity parentActivity,
            AdapterView.OnItemClickListener onItemClickListener) {
        // The caller's listener maps the tapped position to an action, so reordering
        // add_to_library_choices changes which action each row triggers.
        ListDialogFragment.newInstance(R.string.add_to_library_dialog_title,
                R.array.add_to_library_choices, onItemClickListener).showAllowingStateLoss(
                parentActivity.getSupportFragmentManager());
    }
}
