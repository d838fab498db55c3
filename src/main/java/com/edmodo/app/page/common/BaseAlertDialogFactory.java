/*
 * Static helpers that build and show the app's standard dialogs: OK notices, confirmations, a
 * three-button choice, permission and delete prompts, a text-input dialog and progress dialogs.
 * Most AlertDialog helpers first check canShowDialog, so a null or finishing activity shows
 * nothing, and then build through getBuilder, so every alert uses the EdmodoAlertDialog style. The
 * confirm, three-option, permission and delete helpers post their work through runOnUiThread, so
 * they can be called from any thread. showOkDialog and showAlertDialogWithEditText build and show
 * directly on the calling thread.
 */
package com.edmodo.app.page.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.base.ProgressDialogFragment;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.StringUtil;
import com.edmodo.app.widget.base.TextWatcherWrapper;

public class BaseAlertDialogFactory {
    /**
     * Shared cancel handler. cancel() notifies any cancel listener and dismisses the dialog. It
     * holds no state, so one instance serves every dialog.
     */
    protected static final DialogInterface.OnClickListener NEGATIVE_BUTTON_ON_CLICK_LISTENER
            = (dialog, which) -> {
        dialog.cancel();
    };

    public static void showOkDialog(Activity activity, int titleId, int messageId) {
        // The message resource is resolved only after the check, since activity may be null.
        if (canShowDialog(activity)) {
            String message = activity.getString(messageId);

            showOkDialog(activity, titleId, message);
        }
    }

    public static void showOkDialog(Activity activity, int titleId, String message) {
        showOkDialog(activity, titleId, message, (dialog, which) -> {
            dialog.cancel();
        });
    }

    public static void showOkDialog(Activity activity,
                                    int titleId,
                                    String message,
                                    DialogInterface.OnClickListener onClickListener) {
        if (canShowDialog(activity)) {
            AlertDialog.Builder builder = getBuilder(activity);
            // A titleId of 0 or below leaves the dialog without a title.
            if (titleId > 0) {
                builder.setTitle(titleId);
            }
            builder.setMessage(message)
                    .setPositiveButton(android.R.string.ok, onClickListener);

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }

    /**
     * positiveButtonType is the string resource used as the confirm button's label. The cancel
     * button always uses the shared cancel handler.
     */
    public static void showConfirmActionDialog(
            Activity activity,
            int titleId,
            int messageId,
            int positiveButtonType,
            DialogInterface.OnClickListener onClickListener) {
        if (canShowDialog(activity)) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = getBuilder(activity);
                builder.setTitle(titleId)
                        .setMessage(messageId)
                        .setPositiveButton(positiveButtonType, onClickListener)
                        .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER);

                AlertDialog dialog = builder.create();

                dialog.show();
            });
        }
    }

    /**
     * One listener receives all three buttons and tells them apart by which. BUTTON_NEGATIVE
     * carries ButtonTypeAccept1, BUTTON_POSITIVE carries buttonTypeAccept2, and BUTTON_NEUTRAL is
     * the cancel button.
     */
    public static void showThreeOptionDialog(
            Activity activity,
            int titleId,
            int messageId,
            int ButtonTypeAccept1,
            int buttonTypeAccept2,
            DialogInterface.OnClickListener onClickListener) {
        if (canShowDialog(activity)) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = getBuilder(activity);
                builder.setTitle(titleId)
                        .setMessage(messageId)
                        .setPositiveButton(buttonTypeAccept2, onClickListener)
                        .setNeutralButton(android.R.string.cancel, onClickListener)
                        .setNegativeButton(ButtonTypeAccept1, onClickListener);

                AlertDialog dialog = builder.create();
                dialog.show();
            });
        }
    }

    public interface AlertDialogWithEditTextListener {
        void onPositiveButtonClick(DialogInterface dialogInterface, int which, String input);
    }

    /**
     * Shows a dialog with a single text field whose positive button is enabled only once the input
     * meets minInputLength. The listener receives the field's text as a string. This helper does
     * not check canShowDialog.
     */
    public static void showAlertDialogWithEditText(Context context, int titleId, int hintId,
                                                   int positiveButtonId, int negativeButtonId,
                                                   int inputType, final int minInputLength,
                                                   AlertDialogWithEditTextListener listener,
                                                   final TextWatcher additionalTextWatcher) {
        // Inflate an EditText from resource.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
        ((TextView) view.findViewById(R.id.text_view_dialog_title)).setText(titleId);
        EditText inputEditText = (EditText) view.findViewById(R.id.edit_text_input);
        inputEditText.setHint(hintId);
        inputEditText.setInputType(inputType);

        // Create alert dialog.
        AlertDialog dialog =
                BaseAlertDialogFactory.getBuilder(context)
                        .setView(view)
                        .setPositiveButton(positiveButtonId, (dialogInterface, which) -> {
                            listener.onPositiveButtonClick(dialogInterface, which, inputEditText.getText().toString());
                        })
                        .setNegativeButton(negativeButtonId, (dialogInterface, which) -> {
                            dialogInterface.cancel();
                        })
                        .create();
        // ALWAYS_VISIBLE asks for the soft keyboard as soon as the dialog window gains focus. The
        // window may be null, so it is checked first.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        dialog.show();

        /**
         * The code below keeps the OK button disabled until the input
         * reaches the minimum length.
         */
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The button starts disabled and changes only on the first text change. With
        // minInputLength 0, it stays disabled until the user types.
        positiveButton.setEnabled(false);

        TextWatcher textWatcher = new TextWatcherWrapper(additionalTextWatcher) {
            @Override
            public void afterTextChanged(Editable s) {
                // We shall call the method from TextWatcherWrapper first
                super.afterTextChanged(s);

                // With a positive minimum, whitespace-only input never enables the button. For
                // example, with a minimum of 3, "   " stays disabled, while "  a" has length 3 and
                // is enabled.
                if (minInputLength > 0 && StringUtil.isBlank(s.toString())) {
                    positiveButton.setEnabled(false);
                } else {
                    boolean enable = s.length() >= minInputLength;
                    positiveButton.setEnabled(enable);
                }
            }
        };

        inputEditText.addTextChangedListener(textWatcher);
    }

    /**
     * The message is always the please_wait string. The dialog cannot be dismissed by touching
     * outside it, whatever cancelable is.
     */
    public static ProgressDialogFragment showLoadingDialog(FragmentActivity activity,
                                                           FragmentManager fragmentManager,
                                                           boolean cancelable) {
        final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setMessage(activity.getString(R.string.please_wait));
        progressDialogFragment.setCancelable(cancelable);
        progressDialogFragment.setCanceledOnTouchOutside(false);
        progressDialogFragment.showOnResume(activity);

        return progressDialogFragment;
    }

    public static ProgressDialogFragment showLoadingDialog(FragmentActivity activity,
                                                           String message,
                                                           boolean cancelable) {
        return showLoadingDialog(activity, message, cancelable, null);
    }

    public static ProgressDialogFragment showLoadingDialog(FragmentActivity activity,
                                                           String message,
                                                           boolean cancelable,
                                                           DialogInterface.OnCancelListener listener) {
        final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        // A null or empty message falls back to the please_wait string.
        progressDialogFragment.setMessage(Check.isNullOrEmpty(message)
                ? activity.getString(R.string.please_wait) : message);
        progressDialogFragment.setCancelable(cancelable);
        progressDialogFragment.setCanceledOnTouchOutside(false);
        progressDialogFragment.showOnResume(activity);
        // The cancel listener is attached after showOnResume. A null listener is passed by the
        // three-argument overload.
        progressDialogFragment.setOnCancelListener(listener);

        return progressDialogFragment;
    }

    public static void showRequestPermissionDialog(Activity activity, int messageResId,
                                                   DialogInterface.OnClickListener yesListener) {
        if (canShowDialog(activity)) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = getBuilder(activity);
                builder.setTitle(R.string.requesting_permission)
                        .setMessage(messageResId)
                        .setPositiveButton(R.string.yes, yesListener)
                        .setNegativeButton(android.R.string.no, NEGATIVE_BUTTON_ON_CLICK_LISTENER);

                AlertDialog dialog = builder.create();

                dialog.show();
            });
        }
    }

    public static void showDeleteChatMessagesDialog(Activity activity,
                                                    int selectedMessagesCount,
                                                    DialogInterface.OnClickListener yesListener) {
        if (canShowDialog(activity)) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = getBuilder(activity);
                // selectedMessagesCount picks the plural form of both the title and the body.
                builder.setTitle(Edmodo.getQuantityString(R.plurals.confirm_delete_x_messages_title,
                        selectedMessagesCount))
                        .setMessage(Edmodo.getQuantityString(R.plurals.confirm_delete_x_messages_body,
                                selectedMessagesCount))
                        .setPositiveButton(android.R.string.ok, yesListener)
                        .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER);

                AlertDialog dialog = builder.create();

                dialog.show();
            });
        }
    }

    public static void showDeleteChatroomDialog(Activity activity,
                                                DialogInterface.OnClickListener yesListener) {
        if (canShowDialog(activity)) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = getBuilder(activity);
                builder.setTitle(R.string.delete_conversation_dialog_title)
                        .setMessage(R.string.confirm_delete_action_cannot_be_undone)
                        .setPositiveButton(R.string.delete, yesListener)
                        .setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER);

                AlertDialog dialog = builder.create();

                dialog.show();
            });
        }
    }

    /**
     * True only for a non-null activity that is not finishing. Every helper that takes an Activity
     * uses it as a guard.
     */
    protected static boolean canShowDialog(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    protected static AlertDialog.Builder getBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.EdmodoAlertDialog);
    }
}
