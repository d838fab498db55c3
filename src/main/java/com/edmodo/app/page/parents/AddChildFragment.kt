/*
 * Lets a parent link a student to their account, either with a parent code or with the student's
 * username and password, or switch to joining a class with a class code. Two flags, isAddChild and
 * mAddChildMethod, pick the mode. adjustAllViews clears every input and shows only the fields for
 * that mode, and the flags survive recreation through onSaveInstanceState and onCreate. The verify
 * button calls sendRequest, which checks the inputs and then starts addStudent or addClass. Each
 * request's callback stops the button spinner and either reports success to the host's
 * AddChildListener or shows a toast. PasswordTextWatcher keeps mPasswordValid current for the
 * completeness check.
 */
package com.edmodo.app.page.parents

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ParentAssociation
import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateParentAssociationsRequest
import com.edmodo.app.model.network.post.CreateRelationshipRequest
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getColor
import com.google.android.material.textfield.TextInputLayout
import java.net.HttpURLConnection

class AddChildFragment : NewEditTextFragment() {

    companion object {
        /**
         * Bundle key under which the chosen add-child method is saved and restored.
         */
        private const val KEY_ADD_CHILD_METHOD = "key_add_child_method"
        /**
         * The two values mAddChildMethod takes; the "another way" link flips between them.
         */
        private const val ADD_CHILD_BY_PARENT_CODE = 1
        private const val ADD_CHILD_BY_CREDENTIALS = 2
        private const val KEY_IS_ADD_CHILD = "key_is_add_child"
        /**
         * Passwords shorter than this many characters keep mPasswordValid false and get an inline
         * error while focused.
         */
        private const val MIN_PASSWORD_LENGTH = 6

        @JvmStatic
        @JvmOverloads
        fun newInstance(main: Boolean = false): AddChildFragment {
            // Stores "key_from_main" in the arguments; onCreate reads it back, and it decides
            // whether the login button is shown.
            return AddChildFragment().applyArguments {
                putBoolean("key_from_main", main)
            }
        }
    }

    /**
     * Host callbacks; the hosting context must implement this for any result to leave the
     * fragment.
     */
    interface AddChildListener : GoPrivacyPolicyListener {

        fun onAddChildSuccess(firstName: String?)

        fun onBackToLoginPage()

        fun onAddClassSuccess(clazzName: String?)
    }

    /**
     * Set only when the attached context implements AddChildListener; otherwise it stays null and
     * every callback call is skipped.
     */
    private var mCallback: AddChildListener? = null
    private var mFromMain: Boolean = false
    private var mPasswordValid = false
    /**
     * The layout's original toggle drawable, kept so the watcher can put it back after clearing it
     * for short passwords.
     */
    private var mToggeleDrawable: Drawable? = null
    /**
     * Which student-linking form is shown; ignored while isAddChild is false.
     */
    private var mAddChildMethod = ADD_CHILD_BY_PARENT_CODE
    /**
     * True shows the add-student form and false shows the add-class form; the "add other" link
     * flips it.
     */
    private var isAddChild = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the listener is only logged, not rejected, so the
        // fragment still runs without callbacks.
        if (context is AddChildListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException(
                    "$context must implement the QuizQuestionBaseFragmentListener"
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_child
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watcher is attached before the first adjustAllViews call, so the text clearing there
        // already runs it and starts mPasswordValid at false.
        requireView().findViewById<EditText>(R.id.edittext_child_password)
            .addTextChangedListener(PasswordTextWatcher())
        // Read before any typing, while the layout still holds its default drawable.
        mToggeleDrawable =
            requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password).passwordVisibilityToggleDrawable

        // The same string is both placed inside the tip and used as the link text, so the link
        // always matches the words shown.
        val parentCodeWord = getString(R.string.parent_code)
        requireView().findViewById<TextView>(R.id.tvParentCodeTip)?.text =
            LinkUtil.linkifyString(
                getString(R.string.parent_code_tip, parentCodeWord),
                LinkifiedText(
                    parentCodeWord,
                    R.color.blue_gray4,
                    false,
                    true,
                    AntiShakeClickListener(2000L) {
                        // The click listener is built with 2000L, so repeated taps close together
                        // open the parent-code help page only once.
                        mCallback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PARENT_CODE_CENTER)
                    }
                )
            )
        // make the tvParentCode's link clickable
        requireView().findViewById<TextView>(R.id.tvParentCodeTip)?.movementMethod =
            LinkMovementMethod.getInstance()

        // Switching between student and class mode rebuilds the form and wipes all typed input.
        requireView().findViewById<TextView>(R.id.textview_add_other)?.setOnClickListener {
            isAddChild = !isAddChild
            adjustAllViews()
        }

        // Flips between parent code and credentials. The else branch means any unknown value also
        // moves to parent code.
        requireView().findViewById<TextView>(R.id.textview_another_way)?.setOnClickListener {
            mAddChildMethod = if (mAddChildMethod == ADD_CHILD_BY_PARENT_CODE) {
                ADD_CHILD_BY_CREDENTIALS
            } else {
                ADD_CHILD_BY_PARENT_CODE
            }
            adjustAllViews()
        }

        // The spinner starts right away; sendRequest stops it again if the fields are incomplete.
        requireView().findViewById<ProgressTextButton>(R.id.button_verify)?.setOnClickListener {
            requireView().findViewById<ProgressTextButton>(R.id.button_verify)?.showProgressIndicator(
                true
            )
            sendRequest()
        }
        // The back-to-login button is visible only when the fragment was created with main set to
        // true.
        requireView().findViewById<TextView>(R.id.button_login)?.isVisible = mFromMain
        requireView().findViewById<TextView>(R.id.button_login)?.setOnClickListener {
            mCallback?.onBackToLoginPage()
        }

        // Sets up the form from the restored flags, so a recreated fragment shows the same mode
        // but with empty fields.
        adjustAllViews()
    }

    /**
     * Clears all four inputs first, then sets the title, button text, links and field visibility
     * for the current mode. The clearing means any mode switch drops what the user typed.
     */
    private fun adjustAllViews() {
        requireView().findViewById<EditText>(R.id.edittext_child_password)?.setText("")
        requireView().findViewById<EditText>(R.id.edittext_child_username)?.setText("")
        requireView().findViewById<EditText>(R.id.edittext_parent_code)?.setText("")
        requireView().findViewById<EditText>(R.id.edittext_class_code)?.setText("")
        if (isAddChild) {
            requireView().findViewById<TextView>(R.id.text_view_title)
                ?.setText(R.string.add_student)
            requireView().findViewById<ProgressTextButton>(R.id.button_verify)
                ?.setText(R.string.add_student)
            requireView().findViewById<TextView>(R.id.textview_another_way)?.visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.textview_add_other)
                ?.setText(R.string.add_class)
            requireView().findViewById<EditText>(R.id.edittext_class_code)?.visibility = View.GONE
            // Parent code and credentials each show only their own inputs; the else branch repeats
            // the parent-code layout for unexpected values.
            when (mAddChildMethod) {
                ADD_CHILD_BY_PARENT_CODE -> {
                    requireView().findViewById<EditText>(R.id.edittext_parent_code)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<EditText>(R.id.edittext_child_username)?.visibility =
                        View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.textview_another_way)?.text =
                        getString(R.string.use_edmodo_credentials)
                }
                ADD_CHILD_BY_CREDENTIALS -> {
                    requireView().findViewById<EditText>(R.id.edittext_parent_code)?.visibility =
                        View.GONE
                    requireView().findViewById<EditText>(R.id.edittext_child_username)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.textview_another_way)?.text =
                        getString(R.string.use_parent_code)
                }
                else -> {
                    requireView().findViewById<EditText>(R.id.edittext_parent_code)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<EditText>(R.id.edittext_child_username)?.visibility =
                        View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.textview_another_way)?.text =
                        getString(R.string.use_edmodo_credentials)
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.text_view_title)
                ?.setText(R.string.add_class)
            requireView().findViewById<ProgressTextButton>(R.id.button_verify)
                ?.setText(R.string.add_class)
            requireView().findViewById<TextView>(R.id.textview_add_other)
                ?.setText(R.string.add_student)
            requireView().findViewById<EditText>(R.id.edittext_class_code)?.visibility =
                View.VISIBLE

            requireView().findViewById<EditText>(R.id.edittext_parent_code)?.visibility = View.GONE
            requireView().findViewById<EditText>(R.id.edittext_child_username)?.visibility =
                View.GONE
            requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.textview_another_way)?.visibility = View.GONE
        }
    }

    // Complete when a parent code, a username with a valid password, or a class code is given
    private fun areFieldsComplete(): Boolean {
        return if (requireView().findViewById<EditText>(R.id.edittext_parent_code)?.text.isNullOrEmpty()) {
            !(requireView().findViewById<EditText>(R.id.edittext_child_username)?.text.isNullOrEmpty()
                || !mPasswordValid)
                    || requireView().findViewById<EditText>(R.id.edittext_class_code)?.text.isNullOrEmpty().not()
        } else {
            true
        }
    }

    /**
     * On success the keyboard is hidden and the request is chosen by isAddChild. Otherwise the
     * spinner is stopped and a "fill in all fields" toast is shown.
     */
    private fun sendRequest() {
        if (areFieldsComplete()) {
            val focusedEditText = if (isAddChild) {
                requireView().findViewById<EditText>(R.id.edittext_class_code)
            } else {
                if (mAddChildMethod == ADD_CHILD_BY_PARENT_CODE) {
                    requireView().findViewById<EditText>(R.id.edittext_parent_code)
                } else {
                    requireView().findViewById<EditText>(R.id.edittext_child_password)
                }
            }
            DeviceUtil.hideVirtualKeyboard(context, focusedEditText)
            requireView().findViewById<ProgressTextButton>(R.id.button_verify)
                ?.showProgressIndicator(true)

            // All three student fields are sent whichever method is shown; the hidden ones were
            // cleared by the last adjustAllViews.
            if (isAddChild) {
                addStudent(
                    requireView().findViewById<EditText>(R.id.edittext_child_username)?.text.toString(),
                    requireView().findViewById<EditText>(R.id.edittext_child_password)?.text.toString(),
                    requireView().findViewById<EditText>(R.id.edittext_parent_code)?.text.toString()
                )
            } else {
                addClass(
                    requireView().findViewById<EditText>(R.id.edittext_class_code)?.text.toString()
                )
            }
        } else {
            requireView().findViewById<ProgressTextButton>(R.id.button_verify)
                ?.showProgressIndicator(false)

            ToastUtil.showShort(R.string.fill_in_all_fields)
        }
    }

    /**
     * Queued through addToQueue(this). Both callbacks return early when the fragment is no longer
     * added, so a late response does not touch a detached view.
     */
    private fun addStudent(username: String, password: String, parentCode: String) {
        CreateRelationshipRequest(
            username, password, parentCode,
            object : NetworkCallback<Relationship>() {

                // Like onError this checks isAdded before touching the view when the response
                // arrives.
                override fun onSuccess(response: Relationship?) {
                    if (!isAdded) return
                    requireView().findViewById<ProgressTextButton>(R.id.button_verify)
                        ?.showProgressIndicator(false)

                    // Passes the student's first name, or null when the response or its student is
                    // missing.
                    mCallback?.onAddChildSuccess(response?.student?.firstName)
                }

                override fun onError(error: NetworkError) {
                    if (isAdded) {
                        requireView().findViewById<ProgressTextButton>(R.id.button_verify)
                            ?.showProgressIndicator(false)

                        // The error text depends on mAddChildMethod when the response arrives, not
                        // when it was sent. A conflict status means the code is already connected,
                        // 429 shows the many-attempts text, and any other status says the code is
                        // invalid.
                        if (mAddChildMethod == ADD_CHILD_BY_PARENT_CODE) {
                            when (error.statusCode) {
                                HttpURLConnection.HTTP_CONFLICT -> {
                                    ToastUtil.showShort(R.string.input_parent_code_already_connect)
                                }

                                429 -> {
                                    ToastUtil.showShort(R.string.input_parent_code_many_attempts)
                                }

                                else -> {
                                    ToastUtil.showShort(R.string.input_parent_code_is_invalid)
                                }
                            }
                        } else {
                            // In credentials mode every failure shows the same invalid username
                            // and password toast.
                            ToastUtil.showShort(R.string.invalid_username_and_password)
                        }
                    }
                }
            }
        ).addToQueue(this)
    }

    private fun addClass(classCode: String) {
        // The class is linked to the signed-in user's id from Session.
        CreateParentAssociationsRequest(Session.getCurrentUserId(), classCode,
            object : NetworkCallback<ParentAssociation>() {

                override fun onSuccess(response: ParentAssociation?) {
                    if (!isAdded) return
                    requireView().findViewById<ProgressTextButton>(R.id.button_verify)
                        ?.showProgressIndicator(false)

                    // Reports the response's streamSourceName, or null when the response is null.
                    mCallback?.onAddClassSuccess(response?.streamSourceName)
                }

                override fun onError(error: NetworkError) {
                    if (isAdded) {
                        requireView().findViewById<ProgressTextButton>(R.id.button_verify)
                            ?.showProgressIndicator(false)

                        // A conflict status gets a specific invalid-code toast; every other
                        // failure gets the general error toast.
                        if (error.statusCode == HttpURLConnection.HTTP_CONFLICT) {
                            ToastUtil.showShort(R.string.input_parent_code_is_invalid)
                        } else {
                            ToastUtil.showShort(R.string.error_general)
                        }
                    }
                }
            }
        ).addToQueue(this)
    }

    override fun getTopViewId(): Int {
        return R.id.textview_add_student_description
    }

    /**
     * The parent-code field is not in this list, but both credential fields and the class-code
     * field are.
     */
    override fun getFocusChangedEditTexts(): List<EditText> {
        return listOf(
            requireView().findViewById<EditText>(R.id.edittext_child_username),
            requireView().findViewById<EditText>(R.id.edittext_child_password),
            requireView().findViewById<EditText>(R.id.edittext_class_code)
        )
    }

    /**
     * Has a side effect: it sets the toolbar icon on a BaseActivity host while returning an empty
     * title.
     */
    override fun getTitle(): String? {
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            mFromMain = it.getBoolean("key_from_main", false)
            mAddChildMethod = it.getInt(KEY_ADD_CHILD_METHOD, ADD_CHILD_BY_PARENT_CODE)
            isAddChild = it.getBoolean(KEY_IS_ADD_CHILD, true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the same three keys onCreate reads, including key_from_main, so later restores do
        // not depend on the arguments.
        outState.putBoolean("key_from_main", mFromMain)
        outState.putInt(KEY_ADD_CHILD_METHOD, mAddChildMethod)
        outState.putBoolean(KEY_IS_ADD_CHILD, isAddChild)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs on every change to the password text, including the programmatic clearing done by
     * adjustAllViews.
     */
    private inner class PasswordTextWatcher : TextWatcherAdapter() {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val passwordText = requireView().findViewById<EditText>(R.id.edittext_child_password)?.text
            // For example, "abc" has length 3, which is under 6, so the toggle is removed and
            // mPasswordValid becomes false. "abcdef" has length 6, so it takes the else branch and
            // becomes valid.
            if (passwordText != null && passwordText.length < MIN_PASSWORD_LENGTH) {
                requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)
                    ?.setPasswordVisibilityToggleDrawable(null)
                requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)
                    ?.isClickable = false

                val editText = requireView().findViewById<EditText>(R.id.edittext_child_password)
                // Keeps the cursor at the end of the password text after the toggle is changed.
                editText?.setSelection(passwordText.length)
                // The error and red text show only while the field has focus, so clearing the
                // field on a mode switch does not flag it.
                if (requireView().findViewById<EditText>(R.id.edittext_child_password)?.hasFocus() == true) {
                    requireView().findViewById<EditText>(R.id.edittext_child_password)?.error =
                        getString(R.string.must_be_6_or_more_characters)
                    requireView().findViewById<EditText>(R.id.edittext_child_password)
                        ?.setTextColor(
                            requireView().findViewById<EditText>(R.id.edittext_child_password).getColor(
                                R.color.core_red
                            )
                        )
                }

                mPasswordValid = false
            } else {
                // Turns the visibility toggle back on and restores the saved drawable, then clears
                // the error and switches the text color to blue.
                requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)
                    ?.isPasswordVisibilityToggleEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)
                    ?.isClickable = true
                requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password)
                    ?.setPasswordVisibilityToggleDrawable(mToggeleDrawable)

                requireView().findViewById<EditText>(R.id.edittext_child_password)?.error = null
                requireView().findViewById<EditText>(R.id.edittext_child_password)?.setTextColor(
                    requireView().findViewById<EditText>(R.id.edittext_child_password)
                        .getColor(R.color.core_blue)
                )
                mPasswordValid = true
            }
        }
    }
}
