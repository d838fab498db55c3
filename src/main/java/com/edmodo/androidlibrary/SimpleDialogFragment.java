package com.edmodo.androidlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeDialogFragment;

/**
 * A fragment to show a dialog.This is based on Builder pattern.
 * <p/>
 * <pre>
 * @example
 * SimpleDialogFragment.newInstance(REMOVE_CLASS)
 *      .setIcon(R.drawable.icon_gear)
 *      .setTitle(R.string.are_you_sure)
 *      .setMessage(R.string.remove_class_msg)
 *      .setPositiveButton(R.string.ok)
 *      .setNegativeButton(R.string.cancel)
 *      .setOnDialogDoneListener(new SimpleDialogFragment.OnDialogDoneListener() {
 *          public void onDialogDone(DialogInterface d, int id, int which) {
 *              if (which == DialogInterface.BUTTON_POSITIVE) {
 *                  // do something
 *              }
 *          }
 *      })
 *      .show(getFragmentManager(), DIALOG_TAG);
 * </pre>
 */
public class SimpleDialogFragment extends ShowOnResumeDialogFragment
        implements DialogInterface.OnClickListener {
    /**
     * Argument keys; every builder setter writes one of them into the arguments Bundle so the
     * configuration survives fragment recreation.
     */
    private static final String ARG_DIALOG_ID = "id";
    private static final String ARG_DIALOG_ICON = "icon";
    private static final String ARG_DIALOG_TITLE = "title";
    private static final String ARG_DIALOG_MESSAGE = "message";
    private static final String ARG_DIALOG_MESSAGE_STRING = "message_string";
    private static final String ARG_DIALOG_ITEMS_LIST = "items_list";
    private static final String ARG_DIALOG_ITEMS_RESOURCE = "items_resource";
    private static final String ARG_DIALOG_POSITIVE_BUTTON = "positive_button";
    private static final String ARG_DIALOG_NEUTRAL_BUTTON = "neutral_button";
    private static final String ARG_DIALOG_NEGATIVE_BUTTON = "negative_button";

    public static final int DIALOG_UNDEFINED = -1;
    public static final int APP_UPGRADE = 3;
    /**
     * REMOVE_CLASS and UNLINK_STUDENT share the value 1, so a listener cannot tell them apart by
     * id alone.
     */
    public static final int REMOVE_CLASS = 1;
    public static final int SWITCH_CHILD = 2;
    public static final int LOGOUT = 4;
    public static final int WRONG_ACCOUNT_DIALOG = 5;
    public static final int CHANGE_RELATION = 6;
    public static final int DELETE_REPLY = 7;
    public static final int UNLINK_STUDENT = 1;
    public static final int APP_RATER = 8;
    public static final int LIKE_APP = 9;
    public static final int PROVIDE_FEEDBACK = 10;
    public static final int GOTO_LOG_IN = 11;

    /**
     * The listener is not stored in arguments, so it is lost when the fragment is recreated;
     * onAttach then falls back to the target fragment or the activity.
     */
    private OnDialogDoneListener mListener;
    private Dialog mDialog;

    /**
     * Create a new instance of a SimpleDialogFragment.
     *
     * @param dialogId the id that will be set in the arguments.
     * @return a new instance of SimpleDialogFragment
     */
    public static SimpleDialogFragment newInstance(int dialogId) {
        SimpleDialogFragment f = new SimpleDialogFragment();

        // Supply id as an argument.
        Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_ID, dialogId);
        f.setArguments(args);

        return f;
    }

    /**
     * Set the icon for the dialog.
     *
     * @param resId The resource identifier of the icon to use.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setIcon(int resId) {
        // Setters may run before newInstance has set arguments, so each creates the Bundle if it
        // is missing.
        Bundle bundle = getOrCreateArguments();
        bundle.putInt(ARG_DIALOG_ICON, resId);
        return this;
    }

    /**
     * Set the title for the dialog.
     *
     * @param resId The resource identifier of the title string to use.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setTitle(int resId) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(ARG_DIALOG_TITLE, resId);
        return this;
    }

    /**
     * Set the message for the dialog.
     *
     * @param msgResId the message resource identifier.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setMessage(int msgResId) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(ARG_DIALOG_MESSAGE, msgResId);
        return this;
    }

    /**
     * Set the message for the dialog.
     *
     * @param message message to show
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setMessage(String message) {
        Bundle arguments = getOrCreateArguments();
        arguments.putString(ARG_DIALOG_MESSAGE_STRING, message);
        return this;
    }

    /**
     * Set the id of the items list.
     *
     * @param arrayResId the id of the items list.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setItemsResource(int arrayResId) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(ARG_DIALOG_ITEMS_RESOURCE, arrayResId);
        return this;
    }

    /**
     * Set the array of items.
     *
     * @param items the array of the items.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setItemsArray(String[] items) {
        Bundle arguments = getOrCreateArguments();
        arguments.putStringArray(ARG_DIALOG_ITEMS_LIST, items);
        return this;
    }

    /**
     * Set the text of the positive button.
     *
     * @param resId The resource identifier of the positive text.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setPositiveButton(int resId) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(ARG_DIALOG_POSITIVE_BUTTON, resId);
        return this;
    }

    /**
     * Set the text of the neutral button.
     *
     * @param resId The resource identifier of the neutral text.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setNeutralButton(int resId) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(ARG_DIALOG_NEUTRAL_BUTTON, resId);
        return this;
    }

    /**
     * Set the text of the negative button.
     *
     * @param resId The resource identifier of the negative text.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setNegativeButton(int resId) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(ARG_DIALOG_NEGATIVE_BUTTON, resId);
        return this;
    }

    /**
     * Set the listener to notify when a button is clicked.
     *
     * @param listener the OnDialogDoneListener.
     * @return this {@see SimpleDialogFragment}
     */
    public SimpleDialogFragment setOnDialogDoneListener(
            OnDialogDoneListener listener
    ) {
        // Set explicitly, this listener takes priority over the target fragment and the activity
        // in onAttach.
        mListener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        // Dismisses only the dialog built here; it does not call the superclass, so the fragment
        // itself is not removed by this call.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Check target fragment first if no listener has been explicitly set.
        if (mListener == null) {
            Fragment targetFragment = getTargetFragment();
            // When a target fragment exists the activity is never tried, even if the target is not
            // a listener.
            if (targetFragment != null) {
                // Try to set the listener to be the target fragment.
                if (targetFragment instanceof OnDialogDoneListener) {
                    mListener = (OnDialogDoneListener) targetFragment;
                }
            } else if (activity instanceof OnDialogDoneListener) {
                // If we are not attached to a target fragment, set the activity
                // to be the listener.
                mListener = (OnDialogDoneListener) activity;
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no live activity a default dialog is returned, because the themed builder needs a
        // Context.
        if (activity == null || activity.isFinishing()) {
            return super.onCreateDialog(savedInstanceState);
        }

        Bundle dialogArguments = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.EdmodoAlertDialog);

        if (dialogArguments != null) {
            if (dialogArguments.containsKey(ARG_DIALOG_ICON)) {
                builder.setIcon(dialogArguments.getInt(ARG_DIALOG_ICON));
            }

            if (dialogArguments.containsKey(ARG_DIALOG_TITLE)) {
                builder.setTitle(dialogArguments.getInt(ARG_DIALOG_TITLE));
            }

            if (dialogArguments.containsKey(ARG_DIALOG_MESSAGE)) {
                builder.setMessage(dialogArguments.getInt(ARG_DIALOG_MESSAGE));
            }

            // When both are set, the string message is applied after the resource message, so the
            // string wins.
            if (dialogArguments.containsKey(ARG_DIALOG_MESSAGE_STRING)) {
                builder.setMessage(dialogArguments.getString(
                        ARG_DIALOG_MESSAGE_STRING));
            }

            if (dialogArguments.containsKey(ARG_DIALOG_POSITIVE_BUTTON)) {
                builder.setPositiveButton(
                        dialogArguments.getInt(ARG_DIALOG_POSITIVE_BUTTON),
                        this);
            }

            if (dialogArguments.containsKey(ARG_DIALOG_NEUTRAL_BUTTON)) {
                builder.setNeutralButton(
                        dialogArguments.getInt(ARG_DIALOG_NEUTRAL_BUTTON),
                        this);
            }

            if (dialogArguments.containsKey(ARG_DIALOG_NEGATIVE_BUTTON)) {
                builder.setNegativeButton(
                        dialogArguments.getInt(ARG_DIALOG_NEGATIVE_BUTTON),
                        this);
            }

            if (dialogArguments.containsKey(ARG_DIALOG_ITEMS_RESOURCE)) {
                builder.setItems(getResources().getTextArray(
                        dialogArguments.getInt(ARG_DIALOG_ITEMS_RESOURCE)),
                        this);
            }

            // Likewise the explicit item array overrides an items resource set earlier.
            if (dialogArguments.containsKey(ARG_DIALOG_ITEMS_LIST)) {
                builder.setItems(
                        dialogArguments.getStringArray(ARG_DIALOG_ITEMS_LIST),
                        this);
            }
        }

        mDialog = builder.create();

        return mDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For list items, which is the item's index; for buttons it is a DialogInterface.BUTTON_*
        // constant.
        if (mListener != null && getArguments() != null) {
            mListener.onDialogDone(dialog, getArguments().getInt(ARG_DIALOG_ID),
                    which);
        }
    }

    @NonNull
    private Bundle getOrCreateArguments() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    /**
     * Listener for dialog done events.
     */
    public interface OnDialogDoneListener {
        /**
         * Called when the dialog is done.
         *
         * @param dialog the dialog that is done.
         * @param id     The id of the dialog.
         * @param which  An indicator of which button was pressed.
         */
        void onDialogDone(DialogInterface dialog, int id, int which);
    }
}
