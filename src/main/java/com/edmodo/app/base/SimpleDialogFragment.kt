package com.edmodo.app.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.ArrayRes
import androidx.annotation.CallSuper
import androidx.annotation.CheckResult
import androidx.appcompat.app.AlertDialog
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty

/**
 * A [DialogFragment] that can be used to easily construct basic alert dialogs (dialogs containing a
 * optional title, message, listselection, and zero to three buttons).
 *
 *
 * Clients can be notified of the results performed by the user by either setting a
 * [OnDialogDoneListener], or having the [Fragment] or [Activity] that instantiated this
 * dialog implement [OnDialogDoneListener].
 *
 * Note that unlike most dialog fragments, if this fragment is dismissed when the orientation of the
 * screen is changed and hence the layout of the Android [Dialog] has to be recreated, the settings
 * of this Fragment (such as its message and title) is preserved in the new orientation-dependent
 * [Dialog] instance.
 */
class SimpleDialogFragment : ShowOnResumeDialogFragment(), DialogInterface.OnClickListener {

    private var mDialog: Dialog? = null

    /**
     * Held only on this instance and not in the arguments, so a listener set through the setters
     * is gone when the fragment is recreated; onAttach then falls back to the target fragment or
     * the activity.
     */
    private var mListener: OnDialogDoneListener? = null

    /**
     * Set desired drawable icon resources to custom dialog
     *
     * @param icon The resource identifier of the drawable to use as an icon or 0 if you don't want
     * any icon
     */
    @CheckResult
    fun setIcon(icon: Int): SimpleDialogFragment = applyArguments {
        // Stored in the arguments rather than a field, so the setting survives recreation, for
        // example after rotation; 0 passed as icon means no icon.
        putInt(ARG_DIALOG_ICON, icon)
    }

    /**
     * Set desired title string resources to custom dialog
     *
     * @param title Resource id for dialog title
     */
    @CheckResult
    fun setTitle(title: Int): SimpleDialogFragment = applyArguments {
        putInt(ARG_DIALOG_TITLE, title)
    }

    /**
     * Set desired message string resources to custom dialog
     *
     * @param message Resource id for dialog message
     */
    @CheckResult
    fun setMessage(message: Int): SimpleDialogFragment = applyArguments {
        putInt(ARG_DIALOG_MESSAGE, message)
    }

    /**
     * Set message as string to custom dialog
     *
     * @param message the message to display
     */
    @CheckResult
    fun setMessage(message: String): SimpleDialogFragment = applyArguments {
        // Kept under its own key, separate from the resource message, so both may be set; the
        // string one takes precedence when shown.
        putString(ARG_DIALOG_MESSAGE_STRING, message)
    }

    /**
     * Set resource id of an array in a string array resource
     *
     * @param itemsResId resource id of an array
     */
    @CheckResult
    fun setItemsResource(@ArrayRes itemsResId: Int): SimpleDialogFragment = applyArguments {
        putInt(ARG_DIALOG_ITEMS_RESOURCE, itemsResId)
    }

    /**
     * Set array of string values to custom dialog item list
     *
     * @param items A string array
     */
    @CheckResult
    fun setItemsArray(items: Array<String>): SimpleDialogFragment = applyArguments {
        // Kept apart from the items resource key; when both are set, this array is the one shown.
        putStringArray(ARG_DIALOG_ITEMS_LIST, items)
    }

    /**
     * Set desired Positive Button string resources to custom dialog
     *
     * @param positiveButton Resource id for positive button text
     */
    @CheckResult
    fun setPositiveButton(positiveButton: Int): SimpleDialogFragment = applyArguments {
        putInt(ARG_DIALOG_POSITIVE_BUTTON, positiveButton)
    }

    /**
     * Set desired Neutral Button string resources to custom dialog
     *
     * @param neutralButton Resource id for dialog neutral button text
     */
    @CheckResult
    fun setNeutralButton(neutralButton: Int): SimpleDialogFragment = applyArguments {
        putInt(ARG_DIALOG_NEUTRAL_BUTTON, neutralButton)
    }

    /**
     * Set desired Negative Button string resources to custom dialog
     *
     * @param negativeButton Resource id for dialog negative button text
     */
    @CheckResult
    fun setNegativeButton(negativeButton: Int): SimpleDialogFragment = applyArguments {
        putInt(ARG_DIALOG_NEGATIVE_BUTTON, negativeButton)
    }

    /**
     * Sets the listener that will be called when the user finishes with this Dialog.
     *
     * @param listener   The listener that will be notified of user initiated finish
     * [OnDialogDoneListener.onDialogDone] events.
     * @return This fragment, so that additional calls to the builder-methods can be chained.
     */
    fun setOnDialogDoneListener(listener: OnDialogDoneListener?): SimpleDialogFragment = also {
        mListener = listener
    }

    /**
     * Sets the listener that will be called when the user finishes with this Dialog via a lambda.
     *
     * @param listener The listener that will be notified of user initiated finish
     *                 [OnDialogDoneListener.onDialogDone] events.
     * @return This fragment, so that additional calls to the builder-methods can be chained.
     */
    fun setOnDialogDoneListener(listener: (dialog: DialogInterface, id: Int, which: Int) -> Unit): SimpleDialogFragment =
            apply {
                // Wraps the lambda so both setter forms store the same listener type.
                mListener = object : OnDialogDoneListener {
                    override fun onDialogDone(dialog: DialogInterface, id: Int, which: Int) {
                        listener(dialog, id, which)
                    }
                }
            }

    override fun dismiss() {
        // Dismisses only the stored Dialog and does not call the fragment's dismiss; if no dialog
        // was built yet, nothing happens.
        mDialog?.dismiss()
    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A listener set on the builder wins; otherwise the target fragment is tried before the
        // host activity, and only one of them is kept.
        if (mListener == null) {
            val fragment = targetFragment
            if (fragment is OnDialogDoneListener) {
                mListener = fragment
            } else if (context is OnDialogDoneListener) {
                mListener = context
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        // A finishing or detached activity gets the default empty dialog, and mDialog is left
        // unchanged, so dismiss() only reaches a dialog built by this method.
        if (activity == null || activity.isFinishing) {
            return super.onCreateDialog(savedInstanceState)
        }

        // A null arguments bundle becomes empty, so every key check below fails and the dialog has
        // no title, message, buttons or items.
        val args = arguments.orEmpty()

        // The themed builder supplies the look for every dialog built here.
        val builder = AlertDialog.Builder(activity, R.style.EdmodoAlertDialog)

        if (args.containsKey(ARG_DIALOG_ICON)) {
            builder.setIcon(args.getInt(ARG_DIALOG_ICON))
        }

        if (args.containsKey(ARG_DIALOG_TITLE)) {
            builder.setTitle(args.getInt(ARG_DIALOG_TITLE))
        }

        if (args.containsKey(ARG_DIALOG_MESSAGE)) {
            builder.setMessage(args.getInt(ARG_DIALOG_MESSAGE))
        }

        // Checked after the resource message, so when both message setters were used the string
        // message is the one shown.
        if (args.containsKey(ARG_DIALOG_MESSAGE_STRING)) {
            builder.setMessage(args.getString(ARG_DIALOG_MESSAGE_STRING))
        }

        if (args.containsKey(ARG_DIALOG_POSITIVE_BUTTON)) {
            builder.setPositiveButton(args.getInt(ARG_DIALOG_POSITIVE_BUTTON), this)
        }

        if (args.containsKey(ARG_DIALOG_NEUTRAL_BUTTON)) {
            builder.setNeutralButton(args.getInt(ARG_DIALOG_NEUTRAL_BUTTON), this)
        }

        if (args.containsKey(ARG_DIALOG_NEGATIVE_BUTTON)) {
            builder.setNegativeButton(args.getInt(ARG_DIALOG_NEGATIVE_BUTTON), this)
        }

        if (args.containsKey(ARG_DIALOG_ITEMS_RESOURCE)) {
            // Resolved on each creation, so the text follows the current configuration.
            builder.setItems(resources.getTextArray(args.getInt(ARG_DIALOG_ITEMS_RESOURCE)), this)
        }

        // Checked after the resource items, so when both item setters were used the string array
        // replaces the resource array.
        if (args.containsKey(ARG_DIALOG_ITEMS_LIST)) {
            builder.setItems(args.getStringArray(ARG_DIALOG_ITEMS_LIST), this)
        }

        mDialog = builder.create()
        return mDialog!!
    }

    /**
     * Propogates the onDialogDone event to the set [OnDialogDoneListener], if any.
     *
     * @see DialogInterface.OnClickListener.onClick
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // With no arguments the dialog id reported to the listener is 0, not DIALOG_UNDEFINED.
        val dialogId = arguments?.getInt(ARG_DIALOG_ID) ?: 0
        // which is a DialogInterface button constant for buttons, or the item position for list
        // clicks, because this one listener serves both.
        mListener?.onDialogDone(dialog, dialogId, which)
    }

    /**
     * Interface definition for a callback to be invoked when the user clicks a button in the dialog.
     *
     * @see DialogInterface.OnClickListener
     */
    interface OnDialogDoneListener {

        /**
         * Called when the user clicks a button in the dialog.
         *
         * @param dialog The dialog that received the click.
         * @param id     A "tag" associated with the dialog.
         * @param which  Which button was clicked (one of [DialogInterface.BUTTON_POSITIVE],
         * [DialogInterface.BUTTON_NEUTRAL] or [DialogInterface.BUTTON_NEGATIVE]),
         * or the position of the item clicked.
         * @see DialogInterface.OnClickListener.onClick
         */
        fun onDialogDone(dialog: DialogInterface, id: Int, which: Int)
    }

    companion object {

        @JvmStatic
        fun newInstance(id: Int) = SimpleDialogFragment().applyArguments {
            putInt(ARG_DIALOG_ID, id)
        }

        /**
         * Kept apart from the id constants below, which start at 1.
         */
        const val DIALOG_UNDEFINED = -1

        private const val ARG_DIALOG_ID = "id"

        private const val ARG_DIALOG_ICON = "icon"
        private const val ARG_DIALOG_TITLE = "title"
        private const val ARG_DIALOG_MESSAGE = "message"
        private const val ARG_DIALOG_MESSAGE_STRING = "message_string"
        private const val ARG_DIALOG_POSITIVE_BUTTON = "positive_button"
        private const val ARG_DIALOG_NEUTRAL_BUTTON = "neutral_button"
        private const val ARG_DIALOG_NEGATIVE_BUTTON = "negative_button"
        private const val ARG_DIALOG_ITEMS_RESOURCE = "items_resource"
        private const val ARG_DIALOG_ITEMS_LIST = "items_list"
        /**
         * Shares value 1 with UNLINK_STUDENT, so a listener cannot tell these two apart by id
         * alone.
         */
        const val REMOVE_CLASS = 1

        const val UNLINK_STUDENT = 1
        const val SWITCH_CHILD = 2
        const val APP_UPGRADE = 3
        const val LOGOUT = 4
        const val WRONG_ACCOUNT_DIALOG = 5
        const val CHANGE_RELATION = 6
        const val DELETE_REPLY = 7
        const val APP_RATER = 8
        const val LIKE_APP = 9
        const val PROVIDE_FEEDBACK = 10
        const val GOTO_LOG_IN = 11
    }
}
