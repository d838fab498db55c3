/*
 * Builds and shows the app's alert dialogs through static helpers that each take the calling
 * Activity. Each helper starts from getBuilder(activity), sets a title, a message or a custom
 * view, and buttons, then creates and shows the dialog in one chain. Most helpers return early
 * unless canShowDialog(activity) holds. Others forward to showOkDialog, or to
 * showAlertDialogWithEditText with an input type and a minimum length. The caller gets the user's
 * choice only through the listener objects passed in. The change-password and due-date dialogs
 * inflate their own layouts and must wire their buttons after show(), because the buttons do not
 * exist before then.
 */
package com.edmodo.app.page.common;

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
import androidx.preference.PreferenceManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.base.BaseLoginActivity;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.DueDateOption;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.common.dialog.SSOAccountNotBoundDialog;
import com.edmodo.app.util.AppUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * getBuilder, canShowDialog, showOkDialog, showAlertDialogWithEditText and
 * NEGATIVE_BUTTON_ON_CLICK_LISTENER are used unqualified with no static imports, so they come from
 * BaseAlertDialogFactory. The class holds no mutable state, so its helpers can be called in any
 * order from the UI thread that owns the Activity.
 */
public class AlertDialogFactory extends BaseAlertDialogFactory
{
    /**
     * The minimum length handed to the reset-password text dialog. changePasswordMinInputReached
     * also applies it to both the new and the confirmation field before Save is enabled.
     */
    private static final int MIN_LENGTH_PASSWORD = 6;
    /**
     * Shorter minimum than MIN_LENGTH_PASSWORD, used only by showVerifyPasswordDialog when it
     * forwards to showAlertDialogWithEditText.
     */
    private static final int MIN_LENGTH_VERIFY_PASSWORD= 4;
    /**
     * A value of 1 means any non-empty small group name passes the length rule that
     * showAlertDialogWithEditText receives.
     */
    private static final int MIN_LENGTH_SMALL_GROUP_NAME = 1;
    /**
     * A code of two or more characters meets the minimum passed by showJoinGroupDialog.
     */
    private static final int MIN_LENGTH_GROUP_CODE = 2;
    /**
     * As with small group names, one character is enough for a folder name in
     * showCreateFolderDialog.
     */
    private static final int MIN_LENGTH_FOLDER_NAME = 1;

    /**
     * Three-way rating prompt: positive maps to rate-now, neutral to rate-later and negative to
     * rate-never. Each listener is passed straight to the builder, so AlertDialog's normal
     * dismiss-after-click applies to all three.
     */
    public static void showAppRaterDialog(Activity activity, DialogInterface.OnClickListener rateNowListener,
            DialogInterface.OnClickListener rateNeverListener,
            DialogInterface.OnClickListener rateLaterListener)
    {
        // When canShowDialog rejects the activity, nothing is built and none of the three
        // listeners is ever called.
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_now, rateNowListener)
                    .setNeutralButton(R.string.rate_later, rateLaterListener)
                    .setNegativeButton(R.string.rate_never, rateNeverListener)
                    .create()
                    .show();
        }
    }

    /**
     * Pairs the no-network title with the login_failed message, so this helper only fits the login
     * flow.
     */
    public static void showNetworkErrorDialog(Activity activity)
    {
        showOkDialog(activity, R.string.no_network_title, R.string.login_failed);
    }

    /**
     * Plain error dialog with a single acknowledgement button, built by showOkDialog.
     */
    public static void showInvalidCredentialsDialog(Activity activity)
    {
        showOkDialog(activity, R.string.error, R.string.error_invalid_user_credentials);
    }
    /**
     * Positive runs the caller's okListener; cancel uses the shared
     * NEGATIVE_BUTTON_ON_CLICK_LISTENER, so the caller never hears about the cancel.
     */
    public static void showParentLoginDetectedDialog(
            Activity activity,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.parent_login_dialog_title)
                    .setMessage(R.string.parent_login_dialog_message)
                    .setPositiveButton(R.string.parent_login_dialog_ok, okListener)
                    .setNegativeButton(R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Mirror of the parent-login dialog for the opposite account type. The positive label points
     * the user to the classroom app path and okListener carries it out.
     */
    public static void showTeacherOrStudentDetectedDialog(
            Activity activity,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.not_parent_login_dialog_title)
                    .setMessage(R.string.this_app_is_only_for_parent_accounts)
                    .setPositiveButton(R.string.go_to_classroom, okListener)
                    .setNegativeButton(R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Shown when a group invitation link was sent to an address other than the signed-in one:
     * "log out" lets the user sign in with the invited account, "cancel" leaves things as they are.
     */
    public static void showGroupInvitationDialog(Activity activity, String email,
            DialogInterface.OnClickListener onLogoutClick,
            DialogInterface.OnClickListener onCancelClick)
    {
        // Both listeners come from the caller, so logging out or staying is handled entirely
        // outside this factory.
        if (canShowDialog(activity))
        {
            // The invited address is formatted into the message string. setCancelable(false)
            // blocks back and outside taps, so the dialog closes only through one of the two
            // buttons.
            getBuilder(activity)
                    .setMessage(activity.getString(R.string.group_invitation_other_account_message, email))
                    .setPositiveButton(R.string.logout, onLogoutClick)
                    .setNegativeButton(R.string.cancel, onCancelClick)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Logout confirmation. okListener runs on OK and cancel goes to the shared negative listener.
     */
    public static void showLogoutDialog(
            Activity activity,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            AlertDialog.Builder builder = getBuilder(activity)
                    .setTitle(R.string.logout_title)
                    .setMessage(R.string.logout_message)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER);
            // The extra neutral button exists only while the debug setting is enabled, so release
            // users see just OK and Cancel.
            if (AppSettings.current.isDebugSettingEnabled())
            {
                builder.setNeutralButton("APP Info", (dialog, which) -> {
                    // Builds a multi-line diagnostic text: app name with version name and code,
                    // account, platform domain and the A/B flag, one per line.
                    StringBuilder sb = new StringBuilder();
                    sb.append("**app info**\n").append(activity.getString(R.string.app_name)).append("(")
                            .append(AppUtil.getVersionName()).append(", ")
                            .append(AppUtil.getVersionCode()).append(")\n");
                    String email = Session.getCurrentUserEmail();
                    // Prefers the session email and falls back to the username when the email is
                    // null or empty.
                    String account = Check.isNullOrEmpty(email) ? Session.getCurrentUsername() : email;
                    sb.append("Account: ").append(account).append("\n");
                    sb.append("Env: ").append(AppSettings.current.getPlatformDomain()).append("\n");
                    // Reads the flag from the default shared preferences. When the key is absent
                    // it is null, and StringBuilder.append writes the literal text "null".
                    String abFlag = PreferenceManager.getDefaultSharedPreferences(activity).getString("ab_flag_test", null);
                    sb.append("A/B Flag: ").append(abFlag).append("\n");
                    // The assembled text goes to the clipboard and a short toast confirms the
                    // copy. Clicking the neutral button still dismisses the dialog as usual.
                    DeviceUtil.copyToClipboard(sb);
                    ToastUtil.showShort("The app info is copied!");
                });
            }
            builder.create().show();
        }
    }

    /**
     * Update-required prompt that cannot be cancelled by back or outside taps. Only the Cancel
     * button, which runs cancelListener, closes it.
     */
    public static void showGooglePlayUpdateDialog(Activity activity,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener)
    {
        if (canShowDialog(activity))
        {
            final AlertDialog dialog = getBuilder(activity)
                    .setTitle(R.string.update_required)
                    .setMessage(R.string.new_version_message)
                    .setPositiveButton(R.string.mnu_update, okListener)
                    .setNegativeButton(android.R.string.cancel,
                            cancelListener).setCancelable(false)
                    .create();

            // Prevent dismissal of dialog when Positive button is clicked
            dialog.setOnShowListener(dialogInterface -> {
                // getButton returns the button only once the dialog has been shown, which is why
                // this lookup runs inside the OnShowListener. The null check skips the override if
                // no positive button exists.
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (positiveButton != null)
                {
                    // Replacing the View click listener bypasses AlertDialog's automatic dismiss.
                    // Tapping Update calls okListener with the dialog and BUTTON_POSITIVE but
                    // leaves the dialog on screen, so the user cannot dismiss the required update.
                    positiveButton.setOnClickListener(v -> okListener.onClick(dialogInterface, AlertDialog.BUTTON_POSITIVE));
                }
            });

            // Calling show() fires the OnShowListener set above, so the positive button override
            // is installed before the user can tap it.
            dialog.show();
        }
    }

    /**
     * Uses the dedicated SSOAccountNotBoundDialog class instead of the builder, while keeping the
     * same canShowDialog gate as the builder dialogs.
     */
    public static void showSSOAccountNotBoundDialog(Activity activity, DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            new SSOAccountNotBoundDialog(activity, okListener).show();
        }
    }

    /**
     * Validation error shown before sending when no recipient was chosen.
     */
    public static void showRecipientsEmptyDialog(Activity activity)
    {
        showOkDialog(activity, R.string.error, R.string.no_recipients_message);
    }

    /**
     * Validation error for an empty message body.
     */
    public static void showMessageEmptyDialog(Activity activity)
    {
        showOkDialog(activity, R.string.error, R.string.message_empty_message);
    }

    /**
     * Validation error for a missing title.
     */
    public static void showTitleEmptyDialog(Activity activity)
    {
        showOkDialog(activity, R.string.error, R.string.message_no_title);
    }

    /**
     * Generic error for a resource that cannot be opened.
     */
    public static void showUnavailableResourceDialog(Activity activity)
    {
        showOkDialog(activity, R.string.error, R.string.resource_unavailable_message);
    }

    /**
     * Validation error for an over-long description. The length limit itself is checked by the
     * caller.
     */
    public static void showDescriptionTooLongDialog(Activity activity)
    {
        showOkDialog(activity, R.string.error, R.string.message_description_too_long);
    }

    /**
     * Non-cancelable notice with a single OK button, so onClickListener is the only way the dialog
     * closes and the caller's follow-up always runs.
     */
    public static void showAwaitingApprovalDialog(Activity activity, DialogInterface.OnClickListener onClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.awaiting_approval)
                    .setMessage(R.string.message_awaiting_approval)
                    .setPositiveButton(android.R.string.ok, onClickListener)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Uses the same awaiting-approval title as the dialog above, but with a reply-specific message
     * and no listener.
     */
    public static void showReplyAwaitingApprovalDialog(Activity activity)
    {
        showOkDialog(activity, R.string.awaiting_approval, R.string.reply_pending_message);
    }

    /**
     * Confirms leaving grading. OK runs onOKClickListener, which should discard the draft grade
     * and comments. Cancel keeps the user on the screen.
     */
    public static void showLeaveAssignmentGradingDialog(Activity activity,
            DialogInterface.OnClickListener onOKClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.cancel_your_draft)
                    .setMessage(R.string.grade_or_comments_will_be_lost)
                    .setPositiveButton(android.R.string.ok, onOKClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Asks before deleting a draft; only the OK path reaches the caller.
     */
    public static void showDeleteDraftDialog(Activity activity, DialogInterface.OnClickListener onOKClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.delete_draft)
                    .setMessage(R.string.are_you_sure_you_want_to_leave)
                    .setPositiveButton(android.R.string.ok, onOKClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Unlike most helpers here, both buttons can report back to the caller.
     */
    public static void showSaveToDraftDialog(Activity activity, DialogInterface.OnClickListener onOKClickListener,
            DialogInterface.OnClickListener onCancelClickListener)
    {
        if (canShowDialog(activity))
        {
            // A null cancel listener is replaced by the shared negative listener, so callers may
            // pass null when they do not care about the cancel path.
            if(onCancelClickListener == null)
            {
                onCancelClickListener = NEGATIVE_BUTTON_ON_CLICK_LISTENER;
            }

            getBuilder(activity)
                    .setTitle(R.string.save_assignment_draft)
                    .setMessage(R.string.are_you_sure_you_want_to_save)
                    .setPositiveButton(android.R.string.ok, onOKClickListener)
                    .setNegativeButton(android.R.string.cancel, onCancelClickListener)
                    .create()
                    .show();
        }
    }

    /**
     * The title is a string resource id from the caller; the message is fixed. The yes and no
     * labels come from the platform's android.R strings.
     */
    public static void showConfirmCancelDialog(Activity activity, int title,
            DialogInterface.OnClickListener onOKClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(title)
                    .setMessage(R.string.are_you_sure_you_want_to_leave)
                    .setPositiveButton(android.R.string.yes, onOKClickListener)
                    .setNegativeButton(android.R.string.no, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Post deletion confirmation. Only OK reaches onOKClickListener.
     */
    public static void showDeleteMessageDialog(Activity activity,
            DialogInterface.OnClickListener onOKClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.delete_post_dialog_title)
                    .setMessage(R.string.confirm_delete_post)
                    .setPositiveButton(android.R.string.ok, onOKClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Agenda deletion confirmation with the same button layout as the post deletion dialog.
     */
    public static void showDeleteAgendaDialog(Activity activity,
            DialogInterface.OnClickListener onOKClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.delete_agenda_dialog_title)
                    .setMessage(R.string.confirm_delete_agenda)
                    .setPositiveButton(android.R.string.ok, onOKClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Event deletion confirmation with the same button layout.
     */
    public static void showDeleteEventDialog(Activity activity,
            DialogInterface.OnClickListener onOKClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.delete_event_dialog_title)
                    .setMessage(R.string.confirm_delete_event)
                    .setPositiveButton(android.R.string.ok, onOKClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Warns that creating a poll removes existing content. The positive label is "create", and
     * that button runs onClickListener.
     */
    public static void showAddPollDeleteContentDialog(Activity activity,
            DialogInterface.OnClickListener onClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.add_poll_delete_content_title)
                    .setMessage(R.string.add_poll_delete_content_message)
                    .setPositiveButton(R.string.create, onClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Informs the user that no camera is available, using showOkDialog with fixed strings.
     */
    public static void showCameraNotFoundDialog(Activity activity)
    {
        showOkDialog(activity, R.string.no_camera_found, R.string.camera_not_supported);
    }

    /**
     * Exit runs yesClick. Resume goes to the shared negative listener, so the quiz screen itself
     * is left untouched.
     */
    public static void showLeaveQuizUnfinishedDialog(Activity activity,
            DialogInterface.OnClickListener yesClick)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.exit_quiz_title)
                    .setMessage(R.string.leave_quiz_message)
                    .setPositiveButton(R.string.exit, yesClick)
                    .setNegativeButton(R.string.resume, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Both outcomes, viewing results or leaving, are handed back to the caller through separate
     * listeners.
     */
    public static void showQuizAlreadySubmittedDialog(Activity activity,
            DialogInterface.OnClickListener resultsListener,
            DialogInterface.OnClickListener leaveListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.quiz_submitted)
                    .setMessage(R.string.quiz_taken_message)
                    .setPositiveButton(R.string.view_results, resultsListener)
                    .setNegativeButton(R.string.leave_quiz, leaveListener)
                    .create()
                    .show();
        }
    }

    /**
     * Same buttons as the already-submitted dialog, but made non-cancelable so the user must pick
     * results or leave after time runs out.
     */
    public static void showQuizTimeExpiredDialog(Activity activity,
            DialogInterface.OnClickListener resultsListener,
            DialogInterface.OnClickListener leaveListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.time_expired)
                    .setMessage(R.string.quiz_time_expired_message)
                    .setPositiveButton(R.string.view_results, resultsListener)
                    .setNegativeButton(R.string.leave_quiz, leaveListener)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Builds the message from unansweredCount. For example, with 3 the base text gets " " plus the
     * plural sentence for 3 and the negative button reads Resume. With 0 or less, the base text
     * and Cancel are used.
     */
    public static void showSubmitQuizDialog(Activity activity, int unansweredCount,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            String message = activity.getString(R.string.submit_quiz_message);

            int negativeBtnTextId = android.R.string.cancel;

            if (unansweredCount > 0)
            {
                // getQuantityString picks the plural form from the first count and fills the
                // format placeholder with the second. That is why unansweredCount is passed twice.
                message += " " + activity.getResources().getQuantityString(
                        R.plurals.you_have_x_unanswered_questions, unansweredCount, unansweredCount);
                negativeBtnTextId = R.string.resume;
            }

            getBuilder(activity)
                    .setTitle(R.string.submit_quiz_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.submit, okListener)
                    .setNegativeButton(negativeBtnTextId, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * showCancel only sets whether back or outside taps dismiss the dialog; no cancel button is
     * added. With false, okListener is the sole exit.
     */
    public static void showLockedQuizDialog(Activity activity, boolean showCancel,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.quiz_locked)
                    .setMessage(R.string.quiz_locked_dialog_message)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setCancelable(showCancel)
                    .create()
                    .show();
        }
    }

    /**
     * Single-button notice that the quiz is past due. Back or outside taps may also dismiss it
     * without calling okListener.
     */
    public static void showHasPassedQuizDueDateDialog(
            Activity activity, DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setMessage(R.string.quiz_is_past_due)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    /**
     * Same shape as the past-due notice, for a quiz whose start time has not arrived.
     */
    public static void showQuizHasNotStartedDialog(
            Activity activity, DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setMessage(R.string.quiz_has_not_started_yet)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    /**
     * Text class plus the password variation masks the typed characters. A minimum of four
     * characters and no text watcher are forwarded with okListener.
     */
    public static void showVerifyPasswordDialog(Activity activity,
            AlertDialogWithEditTextListener okListener)
    {
        if (canShowDialog(activity))
        {
            showAlertDialogWithEditText(
                    activity,
                    R.string.please_verify_your_password,
                    R.string.enter_your_password,
                    android.R.string.ok,
                    android.R.string.cancel,
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, MIN_LENGTH_VERIFY_PASSWORD,
                    okListener, null
            );
        }
    }

    /**
     * Forwards the reset label, the no-suggestions input flag and the six-character minimum to
     * showAlertDialogWithEditText.
     */
    public static void showResetPasswordDialog(Activity activity,
            AlertDialogWithEditTextListener okListener)
    {
        if (canShowDialog(activity))
        {
            showAlertDialogWithEditText(
                    activity,
                    R.string.reset_password,
                    R.string.hint_password,
                    R.string.reset,
                    android.R.string.cancel,
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    MIN_LENGTH_PASSWORD,
                    okListener, null
            );
        }
    }

    /**
     * Takes a BaseLoginActivity rather than a plain Activity so the positive button can call its
     * logout(). A null negative listener still dismisses the dialog, as AlertDialog always does.
     */
    public static void showLoginNowDialog(BaseLoginActivity loginActivity)
    {
        if (canShowDialog(loginActivity))
        {
            getBuilder(loginActivity)
                    .setTitle(R.string.login_now)
                    .setMessage(R.string.password_set_and_login_now)
                    .setPositiveButton(R.string.login_now, (dialog, which) -> loginActivity.logout())
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }
    }

    /**
     * Cap-words input and a one-character minimum for the new small group name.
     */
    public static void showCreateSmallGroupDialog(
            Activity activity,
            AlertDialogWithEditTextListener okListener)
    {
        if (canShowDialog(activity))
        {
            showAlertDialogWithEditText(
                    activity,
                    R.string.create_small_group,
                    R.string.small_group_name,
                    R.string.create,
                    R.string.cancel,
                    InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    MIN_LENGTH_SMALL_GROUP_NAME,
                    okListener, null
            );
        }
    }

    /**
     * The caller picks the title and hint resources and may pass a TextWatcher, for example to
     * react as the user types the code. It is forwarded unchanged alongside the two-character
     * minimum.
     */
    public static void showJoinGroupDialog(Activity activity, int titleResId, int hintResId,
            AlertDialogWithEditTextListener okListener, TextWatcher textWatcher)
    {
        if (canShowDialog(activity))
        {
            showAlertDialogWithEditText(
                    activity,
                    titleResId,
                    hintResId,
                    R.string.join,
                    android.R.string.cancel,
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    MIN_LENGTH_GROUP_CODE,
                    okListener, textWatcher
            );
        }
    }

    /**
     * The group name is formatted into the confirmation text; OK runs joinPremiumGroupListener.
     */
    public static void showJoinPremiumOrgDialog(Activity activity, String groupName,
            DialogInterface.OnClickListener joinPremiumGroupListener)
    {
        if (canShowDialog(activity))
        {
            String confirmMsg = activity.getString(R.string.confirm_join_premium_org_group,
                    groupName);

            getBuilder(activity)
                    .setMessage(confirmMsg)
                    .setPositiveButton(android.R.string.ok, joinPremiumGroupListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Does nothing for a null group. Otherwise the title resource is chosen through the group's
     * orClassRes and the message embeds the group name.
     */
    public static void showJoinGroupPendingDialog(Activity activity, Group group)
    {
        if (group != null)
        {
            showOkDialog(activity, group.orClassRes(R.string.join_group),
                    activity.getString(R.string.join_request_added_to_queue, group.getName()));
        }
    }

    /**
     * Skipped when the group is null. The title embeds the group name, and the message resource is
     * resolved through orClassRes.
     */
    public static void showArchiveGroupDialog(Activity activity, Group group,
            DialogInterface.OnClickListener onClickListener)
    {
        if (canShowDialog(activity) && group != null)
        {
            String title = activity.getString(R.string.confirm_archive_group, group.getName());
            getBuilder(activity)
                    .setTitle(title)
                    .setMessage(group.orClassRes(R.string.archive_group_message))
                    .setPositiveButton(R.string.archive, onClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Here the group name goes into the message rather than the title, and the title resource is
     * resolved through orClassRes.
     */
    public static void showUnarchiveGroupDialog(Activity activity, Group group,
            DialogInterface.OnClickListener onClickListener)
    {
        if (canShowDialog(activity) && group != null)
        {
            String message = activity.getString(R.string.unarchive_group_message, group.getName());
            getBuilder(activity)
                    .setTitle(group.orClassRes(R.string.unarchive_group))
                    .setMessage(message)
                    .setPositiveButton(R.string.unarchive, onClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Deletion confirmation with the group name in the title; the Delete button runs
     * onClickListener.
     */
    public static void showDeleteGroupDialog(Activity activity, Group group,
            DialogInterface.OnClickListener onClickListener)
    {
        if (canShowDialog(activity) && group != null)
        {
            String title = activity.getString(R.string.confirm_delete_group, group.getName());
            getBuilder(activity)
                    .setTitle(title)
                    .setMessage(group.orClassRes(R.string.confirm_delete_group_msg))
                    .setPositiveButton(R.string.delete, onClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Fixed title and message; no group object is needed here.
     */
    public static void showDeleteCustomClassDialog(Activity activity,
            DialogInterface.OnClickListener onClickListener)
    {
        if (canShowDialog(activity))
        {
            String title = activity.getString(R.string.delete_class);
            getBuilder(activity)
                    .setTitle(title)
                    .setMessage(R.string.confirm_delete_custom_class_msg)
                    .setPositiveButton(R.string.delete, onClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    public static void showRemoveGroupMemberDialog(Activity activity, GroupMembership membership,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            // The membership and both its group and user must be non-null, because each is read
            // below. Otherwise the method returns silently without showing anything.
            if (membership != null && membership.getGroup() != null
                    && membership.getUser() != null)
            {
                // The message names the user by formal name and the group by name, in that order,
                // as the format arguments.
                String removeConfirm = activity
                        .getString(R.string.remove_x_from_y, membership.getUser()
                                .getFormalName(), membership.getGroup().getName());
                getBuilder(activity)
                        .setTitle(membership.getGroup().orClassRes(R.string.remove_group_member))
                        .setMessage(removeConfirm)
                        .setPositiveButton(R.string.remove, okListener)
                        .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                        .create()
                        .show();
            }
        }
    }

    /**
     * The display name and the already formatted phone number fill the confirmation text in that
     * order.
     */
    public static void showConfirmSendSMSDialog(
            Activity activity, String displayName,
            String formattedPhone, DialogInterface.OnClickListener positiveClickListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.confirm)
                    .setMessage(activity.getString(R.string.confirm_send_sms,
                            displayName, formattedPhone))
                    .setPositiveButton(R.string.send, positiveClickListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Cap-words input with a one-character minimum for the new folder name.
     */
    public static void showCreateFolderDialog(Activity activity,
            AlertDialogWithEditTextListener okListener)
    {
        if (canShowDialog(activity))
        {
            showAlertDialogWithEditText(
                    activity,
                    R.string.create_folder,
                    R.string.new_folder_name,
                    R.string.create,
                    android.R.string.cancel,
                    InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    MIN_LENGTH_FOLDER_NAME,
                    okListener, null
            );
        }
    }

    /**
     * Untitled confirmation; OK alone reaches okListener.
     */
    public static void showDeleteLibraryItemDialog(
            Activity activity, DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setMessage(R.string.confirm_delete_library_item)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    public static void showSingleChoiceItemsDialog(Activity activity, List<String> items,
            DialogInterface.OnClickListener onSingleChoiceItemClick,
            int defaultItem)
    {
        // A null list shows nothing.
        if (items == null)
        {
            return;
        }

        // The list becomes an array in the same order, so defaultItem is an index into items, and
        // -1 means no preselection. Picking an item does not dismiss the dialog; the listener
        // receives the dialog and the chosen index.
        getBuilder(activity)
                .setSingleChoiceItems(items.toArray(new String[0]), defaultItem,
                        onSingleChoiceItemClick)
                .create()
                .show();
    }

    /**
     * Informational dialog with fixed strings, built by showOkDialog.
     */
    public static void showAppSearchResultDialog(Activity activity)
    {
        showOkDialog(activity, R.string.edmodo_apps,
                R.string.app_search_result_message);
    }

    /**
     * Three password fields with a Save button that stays disabled until
     * changePasswordMinInputReached holds. Save reports to the caller only when the new and
     * confirmation texts match, and a show-password checkbox switches masking on all three fields
     * at once.
     */
    public static void showChangePasswordDialog(Activity activity,
            ChangePasswordDialogListener onSaveNewPasswordClickListener)
    {
        if (!canShowDialog(activity))
        {
            return;
        }

        // Inflated with a null parent because the dialog hosts the view through setView.
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_change_password, null);
        final EditText editTxtCurrentPassword = contentView.findViewById(
                R.id.edit_text_current_password);
        final EditText editTxtNewPassword = contentView.findViewById(R.id.edit_text_new_password);
        final EditText editTxtConfirmNewPassword = contentView.findViewById(
                R.id.edit_text_confirm_password);

        // The null positive listener only reserves the Save button. Its real click handler is
        // attached in the OnShowListener, once the button exists.
        final AlertDialog dialog = getBuilder(activity)
                .setView(contentView)
                .setPositiveButton(R.string.save, null) //Set to null. We override the onclick
                .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create();

        dialog.setOnShowListener(dialogInterface ->
        {

            // Inside the OnShowListener the dialog has been shown, so getButton returns the Save
            // button here.
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // A View listener on the button replaces the dialog's auto-dismiss. The dialog
            // therefore stays open when the passwords do not match.
            button.setOnClickListener(view ->
            {

                String currentPassword = editTxtCurrentPassword.getText().toString();
                String newPassword = editTxtNewPassword.getText().toString();
                String confirmNewPassword = editTxtConfirmNewPassword.getText().toString();

                // TextUtils.equals compares the contents of the new and confirmation fields. The
                // current password is not compared with anything here.
                if (TextUtils.equals(newPassword, confirmNewPassword))
                {
                    // The caller is notified first and the dialog is cancelled after. The caller
                    // receives the current and new passwords while the dialog is still on screen.
                    onSaveNewPasswordClickListener.onSaveNewPasswordClick(currentPassword, newPassword);
                    dialog.cancel();
                }
                else
                {
                    // On a mismatch only a long toast appears, and all three fields keep their
                    // text so the user can correct them.
                    ToastUtil.showLong(R.string.password_confirmation_error);
                }
            });
        });

        // show() must come before getButton below, because the buttons are created during show.
        dialog.show();

        final Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Save starts disabled, since all three fields are empty when the dialog opens.
        saveButton.setEnabled(false);

        // One watcher shared by the three fields recomputes Save's enabled state after every edit
        // to any field.
        TextWatcherAdapter passwordListener = new TextWatcherAdapter()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                saveButton.setEnabled(changePasswordMinInputReached(
                        editTxtCurrentPassword, editTxtNewPassword,
                        editTxtConfirmNewPassword
                ));
            }
        };

        // The same watcher instance is attached to each field, so an edit to any of them triggers
        // the same check.
        editTxtCurrentPassword.addTextChangedListener(passwordListener);
        editTxtNewPassword.addTextChangedListener(passwordListener);
        editTxtConfirmNewPassword.addTextChangedListener(passwordListener);

        // Checking the box switches all three fields to the visible-password type; unchecking
        // switches them back to masked.
        AppCompatCheckBox showPasswordCheckBox = contentView.findViewById(R.id.check_box_show_password);
        showPasswordCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            // Both choices keep TYPE_CLASS_TEXT and change only the variation, so only masking
            // changes.
            int inputType = isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            editTxtCurrentPassword.setInputType(inputType);
            editTxtNewPassword.setInputType(inputType);
            editTxtConfirmNewPassword.setInputType(inputType);
        });
    }

    /**
     * Lists the caller's due-date options as rows plus a pick-date row. Tapping a row reports the
     * choice through optionClickListener; the dialog has no buttons.
     */
    public static void showAddDueDateDialog(Activity activity, Date curDueDate,
            List<DueDateOption> options, OnDueDateOptionClickListener optionClickListener)
    {
        if (!canShowDialog(activity))
        {
            return;
        }

        View contentView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_add_due_date, null);
        AlertDialog alertDialog = getBuilder(activity)
                .setView(contentView)
                .create();

        // Option rows are added to this container in list order, after any children it already
        // holds.
        RadioGroup dueDateOptionRadioGroup = contentView.findViewById(R.id.radio_container);

        // Highlights the current radio due date item
        final DueDateOption curDueDateOption;

        // curDueDateOption wraps the current due date, or null, only to compare it with each
        // option; its empty title is never shown.
        if (curDueDate != null)
        {
            // The round trip through Calendar yields a new Date equal to curDueDate.
            Calendar cale = Calendar.getInstance();
            cale.setTime(curDueDate);
            curDueDateOption = new DueDateOption("", cale.getTime());
        }
        else
        {
            curDueDateOption = new DueDateOption("", null);
        }

        // Adds custom option to the option radio group
        if (options != null && options.size() > 0)
        {
            for (final DueDateOption option : options)
            {

                // Adds corresponding RelativeLayout radio button and
                // its title to dueDateOptionRadioGroup
                RelativeLayout newRadioButton =
                        (RelativeLayout) LayoutInflater.from(activity)
                                .inflate(R.layout.due_date_option_item, dueDateOptionRadioGroup,
                                        false);
                TextView optionTitleTextView =
                        (TextView) newRadioButton.findViewById(R.id.due_date_item_title);
                TextView optionDateTextView =
                        (TextView) newRadioButton.findViewById(R.id.due_date_item_date);
                optionTitleTextView.setText(option.getTitle());
                // An option without a date shows an empty date label instead of a formatted one.
                optionDateTextView.setText(option.getDate() == null ? "" : DateUtil.formatDate(option.getDate().getTime()));
                RadioButton button = newRadioButton.findViewById(R.id.due_date_item_radio);
                // A row is checked when both the option's and the current date are null, or when
                // DateUtil.isSameDay reports a match. For example, with no current due date, a
                // dateless option starts checked.
                button.setChecked((option.getDate() == null && curDueDateOption.getDate() == null) || DateUtil.isSameDay(option.getDate(), curDueDateOption.getDate()));

                dueDateOptionRadioGroup.addView(newRadioButton);

                // Tapping the whole row dismisses first, then reports false with this option's
                // date, which may be null.
                newRadioButton.setOnClickListener(v ->
                {
                    alertDialog.dismiss();
                    if (optionClickListener != null)
                    {
                        optionClickListener.onDueDateOptionClick(false, option.getDate());
                    }
                });
            }
        }

        // The pick-date row reports true with the current due date, or null, so the caller can
        // open a date picker seeded with it. Here the listener runs before the dismiss.
        contentView.findViewById(R.id.rl_pick_date).setOnClickListener(v ->
        {
            if (optionClickListener != null)
            {
                optionClickListener.onDueDateOptionClick(true, curDueDateOption.getDate());
            }
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Shown only when the school name is non-empty. It is non-cancelable, so either OK or
     * learn-more must be pressed, and each goes to its own listener.
     */
    public static void showSchoolRequestedDialog(Activity activity, String school,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener learnMoreListener)
    {
        if (canShowDialog(activity) && !Check.isNullOrEmpty(school))
        {
            String text = activity.getString(R.string.self_join_request_content, school);
            getBuilder(activity)
                    .setTitle(R.string.self_join_request_title)
                    .setMessage(text)
                    .setPositiveButton(R.string.ok, okListener)
                    .setNegativeButton(R.string.learn_more_lowercase, learnMoreListener)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * The only button is wired to the shared negative listener, so acknowledging the message
     * triggers no caller action.
     */
    public static void showEnterpriseGroupErrorDialog(Activity activity)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.org_access_only_title)
                    .setMessage(R.string.org_access_only_content)
                    .setPositiveButton(android.R.string.ok, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show();
        }
    }

    /**
     * Informational only; OK uses the shared negative listener and cancelling is allowed.
     */
    public static void showChangeSchoolDialog(Activity activity)
    {
        if (canShowDialog(activity))
        {
            String content = activity.getString(R.string.change_school_content);
            getBuilder(activity)
                    .setTitle(R.string.change_school_title)
                    .setMessage(content)
                    .setPositiveButton(R.string.ok, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    /**
     * OK runs okListener to cancel the join request; No goes to the shared negative listener.
     */
    public static void showCancelRequestJoinSchoolDialog(Activity activity,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            String content = activity.getString(R.string.cancel_request_join_school_title);
            getBuilder(activity)
                    .setTitle(R.string.cancel_request)
                    .setMessage(content)
                    .setPositiveButton(R.string.ok, okListener)
                    .setNegativeButton(R.string.no, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    /**
     * Called from the Save button only when the new and confirmation passwords match, with the
     * current password first and the new one second.
     */
    public interface ChangePasswordDialogListener
    {
        void onSaveNewPasswordClick(String currentPassword, String updatedPassword);
    }

    /**
     * isPickDateOptionClicked is true from the pick-date row, and dueDate is then the current due
     * date. It is false from an option row, and dueDate is then that option's date; either date
     * may be null.
     */
    public interface OnDueDateOptionClickListener
    {
        void onDueDateOptionClick(boolean isPickDateOptionClicked,
                Date dueDate);
    }

    /**
     * Enables Save only when the current password is non-empty and both the new and confirmation
     * texts are at least MIN_LENGTH_PASSWORD long. For example, lengths 3, 6 and 5 give false
     * because the confirmation is one character short. Whether the two match is checked on click,
     * not here.
     */
    private static boolean changePasswordMinInputReached(EditText editTxtCurrentPassword,
            EditText editTxtNewPassword,
            EditText editTxtConfirmNewPassword)
    {
        String currentPassword = editTxtCurrentPassword.getText().toString();
        String newPassword = editTxtNewPassword.getText().toString();
        String confirmNewPassword = editTxtConfirmNewPassword.getText().toString();

        return currentPassword.length() > 0 && newPassword.length()
                >= MIN_LENGTH_PASSWORD && confirmNewPassword.length() >= MIN_LENGTH_PASSWORD;
    }

    /**
     * Non-cancelable tip about posting to several recipients. OK runs okListener and Cancel uses
     * the shared negative listener.
     */
    public static void showNoteMultiPostRecipientsDialog(Activity activity,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.post_multi_recipients_tip_content)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setNegativeButton(R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Same tip dialog for polls, with only the message text changed.
     */
    public static void showPollMultiPostRecipientsDialog(Activity activity,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.poll_multi_recipients_tip_content)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setNegativeButton(R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Non-cancelable prompt; the connect button runs okListener.
     */
    public static void showConnectOfficeDialog(Activity activity,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.connect_office)
                    .setMessage(R.string.connect_office_and_join_teams)
                    .setPositiveButton(R.string.connect_office_button, okListener)
                    .setNegativeButton(R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Token error with an option to proceed anyway through okListener. It is non-cancelable, so
     * the user must choose.
     */
    public static void showTeamsTokenErrorDialog(Activity activity,
            DialogInterface.OnClickListener okListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.teams_token_error_title)
                    .setMessage(R.string.teams_token_error_desc)
                    .setPositiveButton(R.string.create_anyway, okListener)
                    .setNegativeButton(R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * The two buttons route to the caller's two listeners, so no dismiss-only option is offered
     * besides back or outside taps.
     */
    public static void showOpenZoomDialog(Activity activity, DialogInterface.OnClickListener appListener,
                                        DialogInterface.OnClickListener edmodoListener)
    {
        if (canShowDialog(activity))
        {
            getBuilder(activity)
                    .setTitle(R.string.open_zoom_title)
                    .setMessage(R.string.open_zoom_desc)
                    .setPositiveButton(R.string.open_zoom_in_app, appListener)
                    .setNegativeButton(R.string.open_zoom_in_edmodo, edmodoListener)
                    .create()
                    .show();
        }
    }

    public static void showSelectableTextDialog(Activity activity, String message)
    {
        if (!canShowDialog(activity)) return;

        // A message-only dialog with no buttons. It closes through back or outside taps, since
        // cancelable is left at its default.
        AlertDialog dialog = getBuilder(activity).setMessage(message).create();
        dialog.show();
        // The platform message view is looked up only after show(), because the content view is
        // set up then.
        View dialogMessageView = dialog.findViewById(android.R.id.message);
        // The instanceof test also covers a null lookup result. Making the text selectable lets
        // the user copy the message.
        if (dialogMessageView instanceof TextView)
        {
            ((TextView) dialogMessageView).setTextIsSelectable(true);
        }
    }

}
