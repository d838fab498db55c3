package com.edmodo.androidlibrary;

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

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.widget.ProgressDialogFragment;
import com.edmodo.app.widget.base.TextWatcherWrapper;

/**
 * Factory class to create all common alert dialogs.
 */
public class BaseAlertDialogFactory {
	
	/**
	 * Cancel rather than dismiss, so any OnCancelListener on the dialog also runs.
	 */
	protected static final DialogInterface.OnClickListener NEGATIVE_BUTTON_ON_CLICK_LISTENER =
			(dialog, which) -> dialog.cancel();

	public static void showOkDialog(@Nullable Activity activity, int titleId, @StringRes int messageId) {
		if (canShowDialog(activity)) {
			// The string is resolved only after the activity check, so a null or finishing
			// activity is never dereferenced.
			showOkDialog(activity, titleId, activity.getString(messageId));
		}
	}

	public static void showOkDialog(@Nullable Activity activity, int titleId, @Nullable String message) {
		if (canShowDialog(activity)) {
			AlertDialog.Builder builder = getBuilder(activity);

			// Zero or negative IDs mean "no title", so callers can pass 0 to omit it.
			if (titleId > 0) {
				builder.setTitle(titleId);
			}

			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.cancel());

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	public static void showConfirmActionDialog(@Nullable Activity activity,
											   @StringRes int title,
											   @StringRes int message,
											   @StringRes int positiveButtonText,
											   @Nullable DialogInterface.OnClickListener positiveButtonOnClickListener) {
		if (canShowDialog(activity)) {
			// Posted to the UI thread so callers may invoke this from a background thread; the
			// finishing check is done before posting, not when the runnable runs.
			activity.runOnUiThread(
					() -> {
						AlertDialog alertDialog = getBuilder(activity)
								.setTitle(title)
								.setMessage(message)
								.setPositiveButton(positiveButtonText, positiveButtonOnClickListener)
								.setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
								.create();
						alertDialog.show();
					});
		}
	}

	@SuppressWarnings("SameParameterValue")
	public static void showThreeOptionDialog(@Nullable Activity activity,
											 @StringRes int title,
											 @StringRes int message,
											 @StringRes int negativeButton,
											 @StringRes int positiveButton,
											 @Nullable DialogInterface.OnClickListener positiveButtonOnClickListener) {
		if (canShowDialog(activity)) {
			activity.runOnUiThread(
					() -> {
						AlertDialog alertDialog = getBuilder(activity)
								.setTitle(title)
								.setMessage(message)
								.setPositiveButton(positiveButton, positiveButtonOnClickListener)
								.setNeutralButton(android.R.string.cancel, positiveButtonOnClickListener)
								.setNegativeButton(negativeButton, positiveButtonOnClickListener)
								.create();
						alertDialog.show();
					});
		}
	}
	
	/**
	 * Shows an alert dialog window which displays an {@link EditText}.
	 * @param context {@link Context}.
	 * @param title Header of the alert dialog.
	 * @param hint Hint for the {@link EditText}.
	 * @param positiveButtonTextResId String res for positive button text.
	 * @param negativeButtonTextResId String res for negative button text.
	 * @param inputType {@link android.text.InputType}.
	 * @param minInputLength Minimum input length needed to enable the positive button.
	 * @param positiveButtonListener Positive button {@link AlertDialogWithEditTextListener}.
	 * @param textChangedListener Text changed listener.
	 */
	public static void showAlertDialogWithEditText(Context context,
			int title,
			int hint,
			int positiveButtonTextResId,
			int negativeButtonTextResId,
			int inputType,
			int minInputLength,
			AlertDialogWithEditTextListener positiveButtonListener,
			TextWatcher textChangedListener) {
		
		// Create the view.
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent because the dialog supplies its own container via setView.
		View layout = inflater.inflate(R.layout.dialog_edit_text, null);
		
		TextView titleTextView = (TextView) layout.findViewById(R.id.text_view_dialog_title);
		titleTextView.setText(title);
		
		final EditText editText = (EditText) layout.findViewById(R.id.edit_text_input);
		editText.setHint(hint);
		editText.setInputType(inputType);
		
		// Create the dialog.
		AlertDialog alertDialog = getBuilder(context)
			.setView(layout)
			.setPositiveButton(positiveButtonTextResId,
				(dialog, which) -> positiveButtonListener.onPositiveButtonClick(dialog, which, editText.getText().toString()))
			.setNegativeButton(negativeButtonTextResId,
				(dialog, which) -> dialog.cancel())
			.create();
		
		// Set the soft input mode.
		if (alertDialog.getWindow() != null) {
			// Keeps the keyboard open when the dialog appears so the user can type at once.
			alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		alertDialog.show();
		
		// The button exists only after show(), so it must be fetched after that call.
		final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		
		// Disable the positive button since the input is empty.
		positiveButton.setEnabled(false);
		
		// Listen to text changes in the input.
		TextWatcher watcher = new TextWatcherWrapper(textChangedListener){

			// The caller's watcher runs first, then the button state is updated; with
			// minInputLength 3, "ab" keeps it disabled and "abc" enables it. A minInputLength of 0
			// still starts disabled until the first edit.
			@Override
			public void afterTextChanged(Editable s) {
				// Call the listener.
				super.afterTextChanged(s);
				
				// Enable/disable button based on the input's length.
				positiveButton.setEnabled(s.length() >= minInputLength);
			}
		};
		
		editText.addTextChangedListener(watcher);
	}
	
	public static ProgressDialogFragment showLoadingDialog(FragmentActivity activity, FragmentManager currentFragmentManager, boolean cancelable) {
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		dialog.setMessage(activity.getString(R.string.please_wait));
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		// Showing is deferred until the activity is resumed, which avoids committing a fragment
		// after state has been saved.
		dialog.showOnResume(activity);
		return dialog;
	}

	public static ProgressDialogFragment showLoadingDialog(FragmentActivity activity, String message, boolean cancelable) {
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		// Null or empty message falls back to the generic "please wait" text.
		dialog.setMessage(Check.isNullOrEmpty(message) ? activity.getString(R.string.please_wait) : message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.showOnResume(activity);
		return dialog;
	}

	/**
	 * @param activity {@link Activity}
	 * @param messageResId String res to use for the dialog message
	 * @param positiveButtonOnClickListener {@link DialogInterface.OnClickListener} to execute upon clicking the positive button of the dialog
	 */
	public static void showRequestPermissionDialog(@Nullable Activity activity, int messageResId, @Nullable DialogInterface.OnClickListener positiveButtonOnClickListener) {
		if (canShowDialog(activity)) {
			activity.runOnUiThread(
					() -> {
						AlertDialog alertDialog = getBuilder(activity)
								.setTitle(R.string.requesting_permission)
								.setMessage(messageResId)
								.setPositiveButton(R.string.yes, positiveButtonOnClickListener)
								.setNegativeButton(android.R.string.no, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
								.create();
						alertDialog.show();
					});
		}
	}

	/**
	 * @param activity {@link Activity}
	 * @param numberOfMessages to delete
	 * @param positiveButtonOnClickListener {@link DialogInterface.OnClickListener} to execute upon clicking the positive button of the dialog
	 */
	public static void showDeleteChatMessagesDialog(@Nullable Activity activity, int numberOfMessages, @Nullable DialogInterface.OnClickListener positiveButtonOnClickListener) {
		if (canShowDialog(activity)) {
			activity.runOnUiThread(
					() -> {
						AlertDialog alertDialog = getBuilder(activity)
								.setTitle(BaseEdmodoContext.getQuantityString(R.plurals.confirm_delete_x_messages_title, numberOfMessages))
								.setMessage(BaseEdmodoContext.getQuantityString(R.plurals.confirm_delete_x_messages_body, numberOfMessages))
								.setPositiveButton(android.R.string.ok, positiveButtonOnClickListener)
								.setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
								.create();
						alertDialog.show();
					});
		}
	}

	/**
	 * @param activity {@link Activity}
	 * @param positiveButtonOnClickListener {@link DialogInterface.OnClickListener} to execute upon clicking the positive button of the dialog
	 */
	public static void showDeleteChatroomDialog(@Nullable Activity activity, @Nullable DialogInterface.OnClickListener positiveButtonOnClickListener) {
		if (canShowDialog(activity)) {
			activity.runOnUiThread(
					() -> {
						AlertDialog alertDialog = getBuilder(activity)
								.setTitle(R.string.delete_conversation_dialog_title)
								.setMessage(R.string.confirm_delete_action_cannot_be_undone)
								.setPositiveButton(R.string.delete, positiveButtonOnClickListener)
								.setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
								.create();
						alertDialog.show();
					});
		}
	}

	/**
	 * A finishing activity can no longer host a window, so dialogs are skipped rather than risk a
	 * crash.
	 */
	protected static boolean canShowDialog(@Nullable Activity activity) {
		return ((activity != null) && !activity.isFinishing());
	}

	protected static AlertDialog.Builder getBuilder(Context context) {
		return new AlertDialog.Builder(context, R.style.EdmodoAlertDialog);
	}
	
	public interface AlertDialogWithEditTextListener {
		void onPositiveButtonClick(DialogInterface dialog, int which, String inputText);
	}
}
