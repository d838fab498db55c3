/*
 * Builds and shows the app's confirmation, error and input dialogs as static calls: rating, login
 * and logout, drafts, quizzes, snapshots, groups, folders, passwords and due dates. Most methods
 * follow the same sequence: return early when canShowDialog rejects the activity, take a builder
 * from getBuilder, set the title, message and the caller's button listeners, then create and show.
 * Single-button notices go to showOkDialog, and text-entry dialogs go to
 * showAlertDialogWithEditText along with one of the minimum-length constants below. The
 * change-password and due-date dialogs inflate their own layouts and wire the views directly. They
 * report results through the two nested listener interfaces. Nothing is stored between calls; each
 * dialog's state lives only in the lambdas it captures.
 */
package com.edmodo.androidlibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.edmodo.androidlibrary.datastructure.DueDateOption;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every member is static, and the class holds only length constants and two callback interfaces.
 * Callers never create an instance, and separate dialogs share no fields.
 */
public class AlertDialogFactory extends BaseAlertDialogFactory {

    // Minimum length of folder name when creating a folder
    private static final int MIN_LENGTH_FOLDER_NAME = 1;
    /**
     * Used twice: it is the reset-password minimum, and changePasswordMinInputReached applies it
     * to both the new and the confirmation fields. Changing it affects both dialogs.
     */
    private static final int MIN_LENGTH_PASSWORD = 6;
    /**
     * Minimum entry length passed to the edit-text dialog that verifies the current password.
     */
    private static final int MIN_LENGTH_VERIFY_PASSWORD = 4;
    /**
     * Minimum group-code length that showJoinGroupDialog passes on, whatever title and message the
     * caller picks.
     */
    private static final int MIN_LENGTH_GROUP_CODE = 2;

    public static void showAppRaterDialog(Activity activity,
            DialogInterface.OnClickListener positiveButtonOnClickListener,
            DialogInterface.OnClickListener negativeButtonOnClickListener) {

        // The guard runs before getBuilder, so nothing is built or inflated when canShowDialog
        // returns false. Most methods below open with the same early return.
        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, positiveButtonOnClickListener)
                .setNeutralButton(R.string.rate_later, (dialog1, which) -> dialog1.cancel())
                .setNegativeButton(R.string.rate_never, negativeButtonOnClickListener)
                .create();

        dialog.show();
    }

    public static void showNetworkErrorDialog(Activity activity) {
        // The single-button notices all go through showOkDialog with a title resource and a
        // message resource. They pass no listener, so callers get no callback when the notice
        // closes.
        BaseAlertDialogFactory.showOkDialog(activity,
                R.string.no_network_title, R.string.login_failed);
    }

    public static void showInvalidCredentialsDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity,
                R.string.error, R.string.error_invalid_user_credentials);
    }

    public static void showParentLoginDetectedDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // The caller's listener handles confirmation. Cancel uses the shared negative listener
        // from the base class, like most two-button dialogs here.
        AlertDialog dialog = builder
                .setTitle(R.string.parent_login_dialog_title)
                .setMessage(R.string.parent_login_dialog_message)
                .setPositiveButton(R.string.parent_login_dialog_ok, onPositiveButtonClickListener)
                .setNegativeButton(
                        R.string.parent_login_dialog_cancel,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();
        dialog.show();
    }

    public static void showLogoutDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // Both buttons use the platform's stock OK and Cancel strings. Only the positive press
        // reaches the caller.
        AlertDialog dialog = builder
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)
                .setPositiveButton(android.R.string.ok, onPositiveButtonClickListener)
                    .setNegativeButton(
                        android.R.string.cancel,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();
        dialog.show();
    }

    public static void showGooglePlayUpdateDialog(Activity activity,
            final DialogInterface.OnClickListener onPositiveButtonClickListener,
            DialogInterface.OnClickListener onNegativeButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        final AlertDialog dialog = builder
                .setTitle(R.string.new_version)
                .setMessage(R.string.new_version_message)
                .setPositiveButton(android.R.string.ok, onPositiveButtonClickListener)
                .setNegativeButton(android.R.string.cancel, onNegativeButtonClickListener)
                .setCancelable(false)
                .create();

        // Button views exist only once the dialog is shown, so the override is installed in the
        // show listener. Replacing the view's click listener bypasses AlertDialog's own handler,
        // which would dismiss the dialog after the click. OK therefore keeps the dialog open and
        // calls the caller's listener on every tap.
        dialog.setOnShowListener(dialogInterface -> {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (button != null) {
                button.setOnClickListener(view -> {
                    // Passes the dialog and BUTTON_POSITIVE, the same arguments AlertDialog's own
                    // handler would pass, so the caller's listener works either way.
                    onPositiveButtonClickListener.onClick(dialogInterface, AlertDialog.BUTTON_POSITIVE);
                });
            }
        });

        dialog.show();

    }

    public static void showRecipientsEmptyDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity,
                R.string.error, R.string.no_recipients_message);
    }

    public static void showMessageEmptyDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity,
                R.string.error, R.string.message_empty_message);
    }

    public static void showTitleEmptyDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity,
                R.string.error, R.string.message_no_title);
    }

    public static void showDescriptionTooLongDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity,
                R.string.error, R.string.message_description_too_long);
    }

    public static void showAwaitingApprovalDialog(Activity activity,
            DialogInterface.OnClickListener onConfirmButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder
                .setTitle(R.string.awaiting_approval)
                .setMessage(R.string.message_awaiting_approval)
                .setPositiveButton(android.R.string.ok, onConfirmButtonClickListener)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public static void showReplyAwaitingApprovalDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(
                activity, R.string.awaiting_approval, R.string.reply_pending_message);
    }

    public static void showDeleteDraftDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // The message asks about leaving, which this dialog shares with showConfirmCancelDialog.
        // Only the title identifies it as a draft deletion.
        AlertDialog dialog = builder.setTitle(R.string.delete_draft)
                .setMessage(R.string.are_you_sure_you_want_to_leave)
                .setPositiveButton(android.R.string.ok, onPositiveButtonClickListener)
                .setNegativeButton(
                        android.R.string.cancel,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showSaveToDraftDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener,
            DialogInterface.OnClickListener onNegativeButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder.setTitle(R.string.save_assignment_draft)
                .setMessage(R.string.are_you_sure_you_want_to_save)
                .setPositiveButton(android.R.string.ok, onPositiveButtonClickListener)
                .setNegativeButton(android.R.string.cancel,
                        onNegativeButtonClickListener == null
                            ? BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER
                            : onNegativeButtonClickListener)
                .create();

        dialog.show();
    }

    public static void showConfirmCancelDialog(Activity activity, int titleResId,
            DialogInterface.OnClickListener onClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // The title comes from the caller while the leave message stays fixed. The buttons are the
        // platform yes and no strings, not OK and Cancel.
        AlertDialog dialog = builder.setTitle(titleResId)
                .setMessage(R.string.are_you_sure_you_want_to_leave)
                .setPositiveButton(android.R.string.yes, onClickListener)
                .setNegativeButton(
                        android.R.string.no,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showDeleteMessageDialog(Activity activity,
            DialogInterface.OnClickListener onConfirmButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder.setTitle(R.string.delete_post_dialog_title)
                .setMessage(R.string.confirm_delete_post)
                .setPositiveButton(android.R.string.ok, onConfirmButtonClickListener)
                .setNegativeButton(
                        android.R.string.cancel,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showAddPollDeleteContentDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClick) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder.setTitle(R.string.add_poll_delete_content_title)
                .setMessage(R.string.add_poll_delete_content_message)
                .setPositiveButton(R.string.create, onPositiveButtonClick)
                .setNegativeButton(
                        android.R.string.cancel,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showCameraNotFoundDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity,
                R.string.no_camera_found, R.string.camera_not_supported);
    }

    public static void showLeaveQuizUnfinishedDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder.setTitle(R.string.exit_quiz_title)
                .setMessage(R.string.leave_quiz_message)
                .setPositiveButton(R.string.exit, onPositiveButtonClickListener)
                .setNegativeButton(
                        R.string.resume,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showQuizAlreadySubmittedDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener,
            DialogInterface.OnClickListener onNegativeButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // Both buttons go to caller listeners, so the caller decides what viewing results or
        // leaving does. The dialog stays cancellable, which neither listener would observe.
        AlertDialog dialog = builder.setTitle(R.string.quiz_submitted)
                .setMessage(R.string.quiz_taken_message)
                .setPositiveButton(R.string.view_results,
                        onPositiveButtonClickListener)
                .setNegativeButton(R.string.leave_quiz,
                        onNegativeButtonClickListener).create();

        dialog.show();
    }

    public static void showQuizTimeExpiredDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener,
            DialogInterface.OnClickListener onNegativeButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // Same buttons and listener wiring as the already-submitted dialog. Only the title and
        // message differ.
        AlertDialog dialog = builder.setTitle(R.string.time_expired)
                .setMessage(R.string.quiz_time_expired_message)
                .setPositiveButton(R.string.view_results,
                        onPositiveButtonClickListener)
                .setNegativeButton(R.string.leave_quiz,
                        onNegativeButtonClickListener).create();

        dialog.show();
    }

    public static void showSubmitQuizDialog(Activity activity,
            int countOfUnansweredQuestions,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // Starts from the plain submit prompt and the Cancel button. Both are replaced only when
        // questions remain unanswered.
        String message = activity.getString(R.string.submit_quiz_message);
        int negativeButtonMessageId = android.R.string.cancel;

        // With a count of 3, the quantity string for 3 is appended after a space and the negative
        // button becomes Resume. A count of 0 or below keeps the bare prompt and Cancel.
        if (countOfUnansweredQuestions > 0) {
            String formattedUnansweredQuestionsMessage = activity
                    .getResources()
                    .getQuantityString(
                            R.plurals.you_have_x_unanswered_questions,
                            countOfUnansweredQuestions,
                            countOfUnansweredQuestions);
            message = message + " " + formattedUnansweredQuestionsMessage;
            negativeButtonMessageId = R.string.resume;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder.setTitle(R.string.submit_quiz_title)
                .setMessage(message)
                .setPositiveButton(R.string.submit,
                        onPositiveButtonClickListener)
                .setNegativeButton(
                        negativeButtonMessageId,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();
        dialog.show();
    }

    public static void showLockedQuizDialog(Activity activity,
            boolean isCancelable,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder
            .setTitle(R.string.quiz_locked)
            .setMessage(R.string.quiz_locked_dialog_message)
            .setPositiveButton(android.R.string.ok,
                    onPositiveButtonClickListener)
            .setCancelable(isCancelable)
            .create();
        dialog.show();
    }

    public static void showCreateFirstSnapshotOnWebDialog(Activity activity) {
        // Passes 0 where the other notices pass a title resource.
        BaseAlertDialogFactory.showOkDialog(
                activity, 0, R.string.create_first_snapshot_on_web);
    }

    public static void showSnapshotDisabledDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.snapshot_disabled,
                R.string.snapshot_disabled_please_relogin);
    }

    public static void showSnapshotErrorDownloadingQuestionsDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.no_network_title,
                R.string.download_question_set_network_error_msg);
    }

    public static void showSnapshotErrorPostingAnswerDialog(Activity activity) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.no_network_title,
                R.string.post_answer_network_error_msg);
    }

    public static void showGroupRequiredForSnapshotDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // Offers OK to the caller's listener, or Cancel through the shared listener, when a
        // snapshot needs a group first.
        AlertDialog dialog = builder.setTitle(R.string.groups_required_to_create_snapshot_title)
                .setMessage(R.string.groups_required_to_create_snapshot_body)
                .setPositiveButton(
                        android.R.string.ok,
                        onPositiveButtonClickListener)
                .setNegativeButton(
                        android.R.string.cancel,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();

    }

    public static void showSnapshotQuestionSetDownloadErrorDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // Same title, message and buttons as showSnapshotQuizSessionErrorDialog. Here exiting only
        // runs the shared negative listener instead of a caller listener.
        AlertDialog dialog = builder
                .setTitle(R.string.no_network_title)
                .setMessage(R.string.start_snapshot_quiz_session_error_msg)
                .setPositiveButton(R.string.retry, onPositiveButtonClickListener)
                .setNegativeButton(
                        R.string.exit_snapshot,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showSnapshotQuizSessionErrorDialog(Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener,
            DialogInterface.OnClickListener onNegativeButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // Both retry and exit go to caller listeners, so the caller can leave the snapshot flow on
        // exit.
        AlertDialog dialog = builder
                .setTitle(R.string.no_network_title)
                .setMessage(R.string.start_snapshot_quiz_session_error_msg)
                .setPositiveButton(R.string.retry, onPositiveButtonClickListener)
                .setNegativeButton(R.string.exit_snapshot, onNegativeButtonClickListener)
                .create();

        dialog.show();
    }

    public static void showSnapshotSkipQuestionDialog(Activity activity,
            int questionNum,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // The title is formatted with the question number. For questionNum 4, that number fills
        // the placeholder in skip_question_x_q.
        String title = activity.getString(R.string.skip_question_x_q, questionNum);
        AlertDialog.Builder builder = getBuilder(activity);
        AlertDialog dialog = builder
                .setTitle(title)
                .setMessage(R.string.skip_snapshot_question_warning_message)
                .setPositiveButton(R.string.yes_leave_blank,
                        onPositiveButtonClickListener)
                .setNegativeButton(
                        R.string.no_back_to_the_question,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showSnapshotUnansweredQuestionsDialog(Activity activity,
            String formattedUnansweredQuestionsMessage,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // The message arrives already formatted from the caller, unlike showSubmitQuizDialog,
        // which builds its own unanswered-count text.
        AlertDialog dialog = builder
                .setTitle(R.string.exit_snapshot_q)
                .setMessage(formattedUnansweredQuestionsMessage)
                .setPositiveButton(R.string.yes_exit,
                        onPositiveButtonClickListener)
                .setNegativeButton(
                        R.string.no_back_to_snapshot,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showVerifyPasswordDialog(Activity activity,
            AlertDialogWithEditTextListener listener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // Text-class input with the password variation masks the characters. A 4-character minimum
        // and no extra text watcher are passed on.
        BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                R.string.please_verify_your_password,
                R.string.enter_your_password,
                android.R.string.ok,
                android.R.string.cancel,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                MIN_LENGTH_VERIFY_PASSWORD,
                listener,
                null);
    }

    public static void showResetPasswordDialog(Activity activity,
            AlertDialogWithEditTextListener listener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // Reuses the 6-character password minimum that the change-password dialog also enforces.
        BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                R.string.reset_password,
                R.string.hint_password,
                R.string.reset,
                android.R.string.cancel,
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                MIN_LENGTH_PASSWORD,
                listener,
                null);
    }

    public static void showCreateSmallGroupDialog(Activity activity,
            AlertDialogWithEditTextListener listener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // Passes a minimum of 0 and the app's own cancel string instead of the platform one.
        BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                R.string.create_small_group,
                R.string.small_group_name,
                R.string.create,
                R.string.cancel,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                0,
                listener,
                null);
    }

    public static void showJoinGroupDialog(Activity activity,
            int titleResId,
            int messageResId,
            AlertDialogWithEditTextListener listener,
            TextWatcher textWatcher) {

        if (!canShowDialog(activity)) {
            return;
        }

        // This is the only text-entry dialog here that forwards a caller's TextWatcher. The others
        // pass null.
        BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                titleResId,
                messageResId,
                R.string.join,
                android.R.string.cancel,
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                MIN_LENGTH_GROUP_CODE,
                listener,
                textWatcher);
    }

    public static void showJoinPremiumOrgDialog(Activity activity,
            String groupName,
            DialogInterface.OnClickListener onClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // The group name fills the confirmation text. The dialog has no title, only the message
        // and OK/Cancel.
        String message = activity.getString(R.string.confirm_join_premium_org_group, groupName);

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder
                .setMessage(message)
                .setPositiveButton(
                        android.R.string.ok,
                        onClickListener)
                .setNegativeButton(
                        android.R.string.cancel,
                        BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();
        dialog.show();
    }

    public static void showJoinGroupPendingDialog(Activity activity, Group group) {

        // A null group returns before any string is formatted, since the message and the title
        // both read from the group.
        if (group == null) {
            return;
        }

        String message = activity.getString(R.string.join_request_added_to_queue,
                group.getName());

        // The title is whatever resource id the group's orClassRes returns for join_group. The
        // message is the already formatted string.
        BaseAlertDialogFactory.showOkDialog(activity,
                group.orClassRes(R.string.join_group),
                message);
    }

    public static void showArchiveGroupDialog(Activity activity,
            Group group,
            DialogInterface.OnClickListener onClickListener) {

        // Checks the group for null along with canShowDialog, because the title and message both
        // dereference it.
        if (!canShowDialog(activity) || group == null) {
            return;
        }

        String title = activity.getString(R.string.confirm_archive_group, group.getName());

        AlertDialog.Builder builder = getBuilder(activity);

        // The group name goes in the title and the body comes from orClassRes. The unarchive
        // dialog below does the reverse.
        AlertDialog dialog = builder
            .setTitle(title)
            .setMessage(group.orClassRes(R.string.archive_group_message))
            .setPositiveButton(R.string.archive, onClickListener)
            .setNegativeButton(
                    android.R.string.cancel,
                    BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
            .create();
        dialog.show();
    }

    public static void showUnarchiveGroupDialog(Activity activity,
            Group group,
            DialogInterface.OnClickListener onClickListener) {

        if (!canShowDialog(activity) || group == null) {
            return;
        }

        String message = activity.getString(R.string.unarchive_group_message, group.getName());

        AlertDialog.Builder builder = getBuilder(activity);

        // Here the name fills the message and orClassRes picks the title.
        AlertDialog dialog = builder
            .setTitle(group.orClassRes(R.string.unarchive_group))
            .setMessage(message)
            .setPositiveButton(R.string.unarchive, onClickListener)
            .setNegativeButton(
                    android.R.string.cancel,
                    BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
            .create();

        dialog.show();
    }

    public static void showDeleteGroupDialog(Activity activity,
            Group group,
            DialogInterface.OnClickListener onClickListener) {

        if (!canShowDialog(activity) || group == null) {
            return;
        }

        String title = activity.getString(R.string.confirm_delete_group, group.getName());

        AlertDialog.Builder builder = getBuilder(activity);

        // The layout matches the archive dialog, with the name in the title and an orClassRes
        // body. The positive button is Delete.
        AlertDialog dialog = builder
            .setTitle(title)
            .setMessage(group.orClassRes(R.string.confirm_delete_group_msg))
            .setPositiveButton(R.string.delete, onClickListener)
            .setNegativeButton(
                    android.R.string.cancel,
                    BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
            .create();

        dialog.show();
    }

    public static void showRemoveGroupMemberDialog(Activity activity,
            GroupMembership groupMembership,
            DialogInterface.OnClickListener onClickListener) {

        // The membership, its group and its user are all dereferenced below, so the dialog is
        // skipped when any of the three is null.
        if (!canShowDialog(activity)
                || groupMembership == null
                || groupMembership.getGroup() == null
                || groupMembership.getUser() == null) {
            return;
        }

        // Formats the user's formal name and the group name into the removal prompt, in that
        // order.
        String message = activity.getString(R.string.remove_x_from_y,
                groupMembership.getUser().getFormalName(),
                groupMembership.getGroup().getName());

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder
            .setTitle(groupMembership.getGroup().orClassRes(R.string.remove_group_member))
            .setMessage(message)
            .setPositiveButton(R.string.remove, onClickListener)
            .setNegativeButton(
                    android.R.string.cancel,
                    BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
            .create();

        dialog.show();
    }

    public static void showConfirmSendSMSDialog(Activity activity,
            String name,
            String number,
            DialogInterface.OnClickListener onClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // The recipient name and number are placed into the confirmation text. Only Send reaches
        // the caller.
        String message = activity.getString(R.string.confirm_send_sms, name, number);

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder
                .setTitle(R.string.confirm)
                .setMessage(message)
                .setPositiveButton(R.string.send, onClickListener)
                .setNegativeButton(
                        android.R.string.cancel,
                        NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showCreateFolderDialog(Activity activity,
            AlertDialogWithEditTextListener listener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // Passes a 1-character minimum with capitalised words.
        BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                R.string.create_folder,
                R.string.new_folder_name,
                R.string.create,
                android.R.string.cancel,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                MIN_LENGTH_FOLDER_NAME,
                listener,
                null);
    }

    public static void showDeleteLibraryItemDialog(Activity activity,
            DialogInterface.OnClickListener onClickListener) {

        if (!canShowDialog(activity)) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        // Like the other untitled confirmations, it shows only a message and OK/Cancel.
        AlertDialog dialog = builder
                .setMessage(R.string.confirm_delete_library_item)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel,
                        NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.show();
    }

    public static void showSingleChoiceItemsDialog(Activity activity,
            List<String> items,
            DialogInterface.OnClickListener onClickListener,
            int selectedIndex) {

        // Only a null list is guarded. An empty list still produces an empty dialog.
        if (items == null) {
            return;
        }

        AlertDialog.Builder builder = getBuilder(activity);

        AlertDialog dialog = builder
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, onClickListener)
                .create();

        dialog.show();
    }

    public static void showAppSearchResultDialog(Activity activity) {

        BaseAlertDialogFactory.showOkDialog(activity,
                R.string.edmodo_apps, R.string.app_search_result_message);

    }

    public static void showChangePasswordDialog(Activity activity,
            ChangePasswordDialogListener listener) {

        if (!canShowDialog(activity)) {
            return;
        }

        // The three password fields and the show-password checkbox all come from this inflated
        // layout.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_change_password, null);

        final EditText currentPasswordEditText =
                (EditText) view.findViewById(R.id.edit_text_current_password);
        final EditText newPasswordEditText =
                (EditText) view.findViewById(R.id.edit_text_new_password);
        final EditText confirmPasswordEditText =
                (EditText) view.findViewById(R.id.edit_text_confirm_password);

        AlertDialog.Builder builder = getBuilder(activity);

        // The positive button is given no listener here. The real handler is attached after show,
        // so a mismatch can keep the dialog open.
        final AlertDialog dialog = builder.setView(view)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(android.R.string.cancel,
                        NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        // Runs once the buttons exist. Setting the view's listener replaces AlertDialog's
        // auto-dismiss, so Save closes the dialog only on the success branch.
        dialog.setOnShowListener(dialogInterface -> {

            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

            button.setOnClickListener(v -> {

                String currentPassword = currentPasswordEditText.getText().toString();
                String newPassword = newPasswordEditText.getText().toString();
                String confirmPassword = confirmPasswordEditText.getText().toString();

                // Equality is checked only on Save. For new "secret1" and confirm "secret2", a
                // toast appears and the dialog stays open with the fields kept.
                if (!TextUtils.equals(newPassword, confirmPassword)) {
                    ToastUtil.showLong(R.string.password_confirmation_error);
                } else {
                    // The listener is called before cancel, so it receives the entered values
                    // while the dialog is still showing.
                    listener.onSaveNewPasswordClick(currentPassword, newPassword);
                    dialog.cancel();
                }

            });
        });

        dialog.show();

        // Read after show() because the buttons do not exist before then. Save starts disabled
        // until the watcher sees enough input.
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);


        // One watcher instance is shared by all three fields. Any edit re-evaluates the full set
        // of lengths, not only the field that changed.
        final TextWatcherAdapter watcher = new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable editable) {
                boolean minInputReached =
                        changePasswordMinInputReached(currentPasswordEditText,
                                newPasswordEditText,
                                confirmPasswordEditText);

                positiveButton.setEnabled(minInputReached);
            }
        };


        // The watchers are attached after Save is disabled. Editing any field then re-enables or
        // disables it.
        currentPasswordEditText.addTextChangedListener(watcher);
        newPasswordEditText.addTextChangedListener(watcher);
        confirmPasswordEditText.addTextChangedListener(watcher);

        AppCompatCheckBox checkBoxShowPassword =
                (AppCompatCheckBox) view.findViewById(R.id.check_box_show_password);

        // Switches all three fields together between masked and visible password input, so they
        // never show different states.
        checkBoxShowPassword.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            int inputType = isChecked
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

            currentPasswordEditText.setInputType(inputType);
            newPasswordEditText.setInputType(inputType);
            confirmPasswordEditText.setInputType(inputType);
        });

    }

    /**
     * Gives true when the current password is non-empty and both new fields reach
     * MIN_LENGTH_PASSWORD. With current "a", new "abcdef" and confirm "abcde", the confirm length
     * of 5 fails and the result is false. Whether the two new passwords match is not checked here.
     */
    private static boolean changePasswordMinInputReached(EditText currentPasswordEditText,
            EditText newPasswordEditText,
            EditText confirmPasswordEditText) {

        return
                currentPasswordEditText.getText().toString().length() > 0
                        && newPasswordEditText.getText().toString().length() >= MIN_LENGTH_PASSWORD
                        && confirmPasswordEditText.getText().toString().length() >= MIN_LENGTH_PASSWORD;

    }

    /**
     * Implemented by callers of showChangePasswordDialog.
     */
    public interface ChangePasswordDialogListener {

        /**
         * Called only after the new and confirmation entries match exactly. The current password
         * is passed on as typed, without any check.
         */
        void onSaveNewPasswordClick(String currentPassword, String newPassword);

    }

    /**
     * Lists the caller's due-date options as rows plus a pick-date row. Each tap closes the dialog
     * and reports the choice through the listener.
     */
    public static void showAddDueDateDialog(Activity activity,
            Date dueDate,
            List<DueDateOption> dueDateOptions,
            OnDueDateOptionClickListener listener) {

        if (!canShowDialog(activity)) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_due_date, null);

        AlertDialog.Builder builder = getBuilder(activity);

        // The dialog is created before the rows are built so that each row's click lambda can
        // capture it for dismissal.
        final AlertDialog dialog = builder.setView(view).create();

        final RadioGroup radioContainer = (RadioGroup) view.findViewById(R.id.radio_container);
        final DueDateOption customDueDateOption;

        // Keeps the existing due date as an untitled option. Calendar.getTime yields a separate
        // Date with the same instant, and a null due date gives an option with a null date.
        if (dueDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dueDate);
            customDueDateOption = new DueDateOption("", calendar.getTime());
        } else {
            customDueDateOption = new DueDateOption("", null);
        }


        // A null or empty option list skips the rows, which leaves only the pick-date entry.
        if (dueDateOptions != null && dueDateOptions.size() > 0) {

            for (final DueDateOption option : dueDateOptions) {

                // Inflated against the radio container for its layout parameters but not attached.
                // It is added manually once its views are filled in.
                RelativeLayout optionItem = (RelativeLayout) LayoutInflater
                        .from(activity)
                        .inflate(R.layout.due_date_option_item,
                                radioContainer,
                                false);

                TextView title = (TextView) optionItem.findViewById(R.id.due_date_item_title);

                TextView date = (TextView) optionItem.findViewById(R.id.due_date_item_date);

                title.setText(option.getTitle());

                String formattedDate = "";

                // An option without a date shows an empty date label instead of a formatted one.
                if (option.getDate() != null) {
                    formattedDate = DateUtil.formatDate(option.getDate().getTime());
                }

                date.setText(formattedDate);

                RadioButton radioButton = (RadioButton)
                        optionItem.findViewById(R.id.due_date_item_radio);

                boolean checked = false;

                // An option is checked when both dates are null, or when DateUtil.isSameDay
                // matches it against the current due date. For example, a due date of a Monday at
                // 17:00 checks an option dated that Monday at 09:00.
                if (option.getDate() == null && customDueDateOption.getDate() == null) {
                    checked = true;
                } else if (DateUtil.isSameDay(option.getDate(), customDueDateOption.getDate())) {
                    checked = true;
                }

                radioButton.setChecked(checked);


                radioContainer.addView(optionItem);

                // A tap on a row dismisses the dialog first and then reports a non-custom choice
                // with that option's date. The date may be null for an undated option.
                optionItem.setOnClickListener(v -> {
                    dialog.dismiss();

                    if (listener != null) {
                        listener.onDueDateOptionClick(false, option.getDate());
                    }
                });
            }
        }

        // The pick-date row reports a custom choice carrying the current due date, or null, before
        // it dismisses, which is the reverse of the option rows.
        view.findViewById(R.id.rl_pick_date).setOnClickListener(v -> {

            if (listener != null) {
                listener.onDueDateOptionClick(true, customDueDateOption.getDate());
            }

            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Implemented by callers of showAddDueDateDialog.
     */
    public interface OnDueDateOptionClickListener {

        /**
         * isCustomOption is true only for the pick-date row, and then date is the due date the
         * dialog was opened with. Otherwise it is the tapped option's date.
         */
        void onDueDateOptionClick(boolean isCustomOption, Date date);

    }

}
