/*
 * Builds and shows a configurable prompt dialog whose whole content comes from the fragment
 * arguments. The chained setters and newInstance write keys into the arguments. onCreateDialog
 * reads them back, inflates the layout, shows only the parts that were given, and routes button
 * clicks to a listener. The listener comes from the setter or from the host context in onAttach,
 * and it is cleared in onDestroyView. Closing goes through postponeDismiss, which posts a message
 * to a handler that holds the fragment weakly. The postpone flag is saved with the state, so a
 * recreated dialog that was waiting to close dismisses itself in onActivityCreated.
 */
package com.edmodo.app.page.launch.navigation.prompt

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.widget.AutoSizeImageView
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

class PromptDialogFragment : ShowOnResumeDialogFragment(), PromptDialogInterface {
    /**
     * Null means positive clicks do nothing and negative clicks close the dialog through
     * postponeDismiss(false).
     */
    private var promptDialogEventListener: PromptDialogInterface.PromptDialogEventListener? = null
    private var mDialogHeadPicImageView: AutoSizeImageView? = null
    private var mDialogSuccessSignTextView: TextView? = null
    private var mPositiveButton: ProgressTextButton? = null
    private var mNegativeButton: Button? = null
    /**
     * Read from the arguments in onCreateDialog and passed back with every listener call, so one
     * listener can tell several dialogs apart; it is null before the dialog is created.
     */
    private var which: String? = null
    private val mHandler: DialogDelayClosingHandler = DialogDelayClosingHandler(this)
    /**
     * True only while a delayed dismiss was requested; onSaveInstanceState stores it so recreation
     * can finish the close.
     */
    private var postponeDismiss: Boolean = false
    /**
     * Filled in onCreateDialog and 0 when unset, so postponeDismiss(true) closes at once unless
     * setDelayDismissTimeMillis was used.
     */
    private var delayCloseTimeMillis: Long = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener set earlier through the setter is kept; the error is logged whenever the
        // context is not adopted.
        if (promptDialogEventListener == null && context is PromptDialogInterface.PromptDialogEventListener) {
            promptDialogEventListener = context
        } else {
            LogUtil.e { "$context must implement PromptDialogEventListener" }
        }
    }

    /**
     * @param listener receives the dialog events, may be null
     */
    fun setPromptDialogEventListener(listener: PromptDialogInterface.PromptDialogEventListener?): PromptDialogFragment {
        // Held only in a field, not in the arguments, so after recreation only onAttach can supply
        // a listener again.
        promptDialogEventListener = listener
        return this
    }

    fun setMessage(message: String?): PromptDialogFragment {
        // Each setter only stores a value; nothing is shown until onCreateDialog reads the
        // arguments.
        return applyArguments {
            putString(PROMPT_MESSAGE, message)
        }
    }

    fun setTitle(title: String?): PromptDialogFragment {
        return applyArguments {
            putString(PROMPT_TITLE, title)
        }
    }

    /**
     * A value of 0 leaves the head image hidden.
     */
    fun setHeadImageResId(imageResId: Int): PromptDialogFragment = applyArguments {
        putInt(PROMPT_HEAD_IMAGE_RES_ID, imageResId)
    }

    /**
     * Either a non-blank text or a non-zero image is enough to show the success sign.
     */
    fun setSuccessSignAttributes(successText: String?, @DrawableRes successImageResId: Int): PromptDialogFragment {
        return applyArguments {
            putString(PROMPT_SUCCESS_SIGN_TEXT, successText)
            putInt(PROMPT_SUCCESS_IMAGE_RES_ID, successImageResId)
        }
    }

    /**
     * Defaults to true when never set, and the same flag also decides whether the dialog is
     * cancelable at all.
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): PromptDialogFragment {
        return applyArguments {
            putBoolean(PROMPT_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside)
        }
    }

    fun setPositiveButton(positiveButtonText: String?): PromptDialogFragment {
        return applyArguments {
            putString(PROMPT_POSITIVE_BUTTON, positiveButtonText)
        }
    }

    fun setNegativeButton(negativeButtonText: String?): PromptDialogFragment {
        return applyArguments {
            putString(PROMPT_NEGATIVE_BUTTON, negativeButtonText)
        }
    }

    /**
     * Used only when postponeDismiss is called with true.
     */
    fun setDelayDismissTimeMillis(timeMillis: Long): PromptDialogFragment {
        return applyArguments {
            putLong(PROMPT_DELAY_DISMISS_TIME_MILLIS, timeMillis)
        }
    }

    /**
     * dismiss this PromptDialog immediately when it is recreated from a saved state
     */
    fun setDismissOnRecreate(dismiss: Boolean): PromptDialogFragment {
        // Checked in onActivityCreated and only acted on when a saved state exists.
        return applyArguments {
            putBoolean(PROMPT_DISMISS_ON_RECREATE, dismiss)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The listener is told before the superclass handles the change.
        onOrientationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    private fun onOrientationChanged(newConfig: Configuration) {
        // Any orientation other than portrait, including undefined, is reported as false.
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        promptDialogEventListener?.onOrientationChanged(isPortrait, this@PromptDialogFragment, which)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = arguments.orEmpty()

        val layoutId = arguments.getInt(PROMPT_LAYOUT_ID)
        val canceledOnTouchOutside = arguments.getBoolean(PROMPT_CANCELED_ON_TOUCH_OUTSIDE, true)
        // Read here, so a postponeDismiss call made before the dialog exists uses a delay of 0.
        delayCloseTimeMillis = arguments.getLong(PROMPT_DELAY_DISMISS_TIME_MILLIS, DEFAULT_DELAY_CLOSE_TIME_MILLIS)
        which = arguments.getString(PROMPT_WHICH)

        val positiveButtonText = arguments.getString(PROMPT_POSITIVE_BUTTON)
        val negativeButtonText = arguments.getString(PROMPT_NEGATIVE_BUTTON)
        val successText = arguments.getString(PROMPT_SUCCESS_SIGN_TEXT)
        @DrawableRes val successImageResId = arguments.getInt(PROMPT_SUCCESS_IMAGE_RES_ID, 0)
        @DrawableRes val headImageResId = arguments.getInt(PROMPT_HEAD_IMAGE_RES_ID)
        val title = arguments.getString(PROMPT_TITLE)
        val message = arguments.getString(PROMPT_MESSAGE)

        val view = LayoutInflater.from(context).inflate(layoutId, null)

        // Custom layouts passed to newInstance are searched for these same ids.
        mPositiveButton = view.findViewById(R.id.text_view_ok)
        mNegativeButton = view.findViewById(R.id.text_view_cancel)
        val dialogTitleTextView = view.findViewById<TextView>(R.id.prompt_dialog_title)
        val dialogMessageTextView = view.findViewById<TextView>(R.id.prompt_dialog_message)
        mDialogHeadPicImageView = view.findViewById(R.id.prompt_dialog_head_pic)
        mDialogSuccessSignTextView = view.findViewById<TextView>(R.id.prompt_dialog_success_sign)

        // Each part is made visible only when its value is non-blank or non-zero; otherwise its
        // visibility stays as the layout sets it.
        if (positiveButtonText.isNullOrBlank().not()) {
            mPositiveButton?.visibility = View.VISIBLE
            mPositiveButton?.text = positiveButtonText
            mPositiveButton?.setOnClickListener {
                // The dialog does not close itself here; the listener decides, for example by
                // showing loading and then calling postponeDismiss.
                promptDialogEventListener?.onPositiveClick(this@PromptDialogFragment, which)
            }
        }
        if (negativeButtonText.isNullOrBlank().not()) {
            mNegativeButton?.visibility = View.VISIBLE
            mNegativeButton?.text = negativeButtonText
            mNegativeButton?.setOnClickListener {
                //add listener case : click negative button to let user decide self
                if (promptDialogEventListener != null) {
                    promptDialogEventListener?.onNegativeClick(this@PromptDialogFragment, which)
                } else { //without listener: click negative button closes the dialog
                    postponeDismiss(false)
                }
            }
        }
        // For example, text "Saved" with image 0 shows only the text, while a null text with an
        // image id shows the icon beside an empty label.
        if (successText.isNullOrBlank().not() || successImageResId != 0) {
            mDialogSuccessSignTextView?.visibility = View.VISIBLE
            mDialogSuccessSignTextView?.text = successText
            if (successImageResId != 0) {
                val headIcon = context?.getDrawable(successImageResId)
                // The icon goes in the end slot, so it sits on the right in left-to-right layouts
                // and on the left in right-to-left ones.
                mDialogSuccessSignTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, headIcon, null)
                mDialogSuccessSignTextView?.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.guide_spacing_4)
            }
        }

        if (headImageResId != 0) {
            mDialogHeadPicImageView?.visibility = View.VISIBLE
            mDialogHeadPicImageView?.setImageResource(headImageResId)
        }

        if (title.isNullOrBlank().not()) {
            dialogTitleTextView.visibility = View.VISIBLE
            dialogTitleTextView.text = title
        }

        if (message.isNullOrBlank().not()) {
            dialogMessageTextView.visibility = View.VISIBLE
            dialogMessageTextView.text = message
        }

        // Called after the default binding, so the listener can override any visibility or text
        // set above.
        promptDialogEventListener?.onInitView(view, this)

        // Gives the listener the starting orientation before any configuration change arrives.
        onOrientationChanged(resources.configuration) //to notify listener when dialog onCreateDialog

        // Passing the touch-outside flag to setCancelable means false also blocks closing with
        // back.
        val promptDialog = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
                .setView(view)
                .setCancelable(canceledOnTouchOutside)
                .create()
        promptDialog.setCanceledOnTouchOutside(canceledOnTouchOutside) //the Builder has no setter for canceling on touch outside
        return promptDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A dialog that was waiting for a delayed close when its state was saved closes at once
        // after recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean(PROMPT_POSTPONE_DISMISS, false)) {
            dismiss()
        }
        savedInstanceState?.apply {
            // Inside apply, arguments still resolves to the fragment's arguments, because the
            // receiver bundle has no such property.
            if (arguments?.getBoolean(PROMPT_DISMISS_ON_RECREATE) == true) {
                dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before calling super so the flag is part of the saved state.
        outState.putBoolean(PROMPT_POSTPONE_DISMISS, postponeDismiss)
        super.onSaveInstanceState(outState)
    }

    override fun onCancel(dialog: DialogInterface) {
        // The fragment is dismissed first, and the listener is told afterwards.
        dismiss()
        promptDialogEventListener?.onCancel(this@PromptDialogFragment, which)
    }

    override fun postponeDismiss(needToDelay: Boolean) {
        // The flag is set before posting, so a save that happens during the wait records the
        // pending close. With a delay of 2000, needToDelay true closes after 2 s, while false
        // posts with no delay; each call posts its own message.
        postponeDismiss = needToDelay
        mHandler.sendEmptyMessageDelayed(1, if (needToDelay) delayCloseTimeMillis else 0L)
    }

    override fun setPositiveButtonShowLoading(showLoading: Boolean) {
        // Does nothing until onCreateDialog has bound the button.
        mPositiveButton?.showProgressIndicator(showLoading)
    }

    override fun setNegativeButtonVisibility(visibility: Int) {
        mNegativeButton?.visibility = visibility
    }

    override fun setPositiveButtonVisibility(visibility: Int) {
        mPositiveButton?.visibility = visibility
    }

    override fun setSuccessSignVisibility(visibility: Int) {
        mDialogSuccessSignTextView?.visibility = visibility
    }

    override fun setHeadImageViewVisibility(visibility: Int) {
        mDialogHeadPicImageView?.visibility = visibility
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A message already posted to the handler can still dismiss the fragment after this point.
        promptDialogEventListener = null
    }

    //isolate handler from host fragment/activity avoid memory leak
    private class DialogDelayClosingHandler(fragment: PromptDialogFragment) : Handler() {
        /**
         * The weak reference keeps a pending message from holding the fragment; if it has been
         * collected, the message is dropped.
         */
        private val mFragment: WeakReference<PromptDialogFragment?>
        override fun handleMessage(msg: Message) {
            val reference = mFragment.get()
            if (reference != null) {
                // The dismiss is passed to LifecycleUtil.runOnResume rather than run directly; the
                // message's what value is never checked.
                LifecycleUtil.runOnResume(reference) { reference.dismiss() }
            }
        }

        init {
            mFragment = WeakReference(fragment)
        }
    }

    companion object {
        /**
         * These keys are shared by the arguments bundle and the saved-state bundle.
         */
        private const val PROMPT_LAYOUT_ID = "prompt_layout_id"
        private const val PROMPT_POSTPONE_DISMISS = "prompt_postpone_dismiss"
        private const val PROMPT_CANCELED_ON_TOUCH_OUTSIDE = "prompt_canceled_on_touch_outside"
        private const val PROMPT_DELAY_DISMISS_TIME_MILLIS = "prompt_delay_dismiss_time_millis"
        private const val PROMPT_DISMISS_ON_RECREATE = "prompt_dismiss_on_recreate"
        private const val PROMPT_POSITIVE_BUTTON = "prompt_positive_button"
        private const val PROMPT_NEGATIVE_BUTTON = "prompt_negative_button"
        private const val PROMPT_SUCCESS_SIGN_TEXT = "prompt_success_sign_text"
        private const val PROMPT_SUCCESS_IMAGE_RES_ID = "prompt_success_image_res_id"
        private const val PROMPT_HEAD_IMAGE_RES_ID = "prompt_head_image_res_id"
        private const val PROMPT_TITLE = "prompt_title"
        private const val PROMPT_MESSAGE = "prompt_message"
        private const val PROMPT_WHICH = "prompt_which"
        private const val DEFAULT_DELAY_CLOSE_TIME_MILLIS = 0L

        /**
         * @param which uniquely describe this dialog
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
          which: String?,
          @LayoutRes layoutId: Int = R.layout.dialog_prompt
        ) = PromptDialogFragment().applyArguments {
                // Only the layout and the tag are set here; every other option comes from the
                // chained setters.
                putInt(PROMPT_LAYOUT_ID, layoutId)
                putString(PROMPT_WHICH, which)
            }

    }
}
