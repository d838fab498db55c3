/*
 * Collects a new user's first and last name and birthday during registration, plus a title for
 * teachers, then saves them to the server and passes the resulting user to the hosting activity.
 * The user type, id, names and birthday come from the creation arguments or the saved state in
 * onCreate. They are shown in onViewCreated and written back under the same keys in
 * onSaveInstanceState. A UserRegValidator wraps the three text fields, reports edits through the
 * watcher callbacks and decides whether the next button is enabled. The birthday is picked in a
 * separate activity, and the next button runs validation followed by a coroutine that sends a name
 * update and then a birthday update.
 */
package com.edmodo.authenticate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.profile.settings.BirthdayPickerActivity
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.authenticate.NewEditTextFragment
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.put.UpdateUserBirthdayRequest
import com.edmodo.androidlibrary.network.put.UpdateUserInfoRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.util.track.TrackNewRegistration
import com.edmodo.androidlibrary.util.track.TrackONB
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.seltadex.edmodo.R
import java.util.Calendar
import java.util.Date

class NameInputFragment : NewEditTextFragment(), UserRegValidator.OnFieldChangedWatcher {

    /**
     * Implemented by the hosting activity. It receives the user returned by the birthday update,
     * or null when that response carried no result.
     */
    interface NameInputFragmentListener {
        fun onNameInputComplete(response: User?)
    }

    /**
     * Stays null when the host does not implement the listener, and completion is then not
     * reported to anyone.
     */
    private var callback: NameInputFragmentListener? = null
    /**
     * Only User.TYPE_TEACHER and User.TYPE_STUDENT lead to a request in sendRequest. For any other
     * value, a valid form only hides the keyboard.
     */
    private var userType: Int = 0
    private var userId: Long = 0
    private var firstName: String? = null
    private var lastName: String? = null
    /**
     * Holds a full Date even for teachers, who only ever see its year. It is set from the
     * arguments, the saved state or the picker result.
     */
    private var birthday: Date? = null
    /**
     * Created in onViewCreated, so sendRequest and onAllFieldChanged depend on the view having
     * been created first.
     */
    private lateinit var validator: UserRegValidator

    /**
     * Besides returning an empty title, this sets the logo and the up arrow on the host when it is
     * a BaseActivity.
     */
    override fun getTitle(): String {
        var toolbarIcon = activity as? BaseActivity
        if (toolbarIcon != null ) {
            toolbarIcon!!.setToolbarIcon(R.drawable.ic_edmodo_logo)
        }
        val actionBar = activity as? BaseActivity
        if (actionBar != null) {
            actionBar.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callback null instead of throwing when the host lacks the listener.
        callback = context as? NameInputFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the creation arguments, so edits made before a
        // recreation survive it. Missing or null names fall back to "", and a missing birthday
        // stays null.
        val arguments = savedInstanceState ?: arguments
        if (null != arguments) {
            userType = arguments.getInt("user_type")
            userId = arguments.getLong("user_id")
            firstName = arguments.getString("first_name", "")
            lastName = arguments.getString("last_name", "")
            birthday = arguments.getSerializable("date_of_birth") as? Date
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Teachers see the title spinner and only a birth year: a birthday in 1985 is shown as
        // "1985". Everyone else sees the full date formatted by DateUtil and no spinner.
        if (userType == User.TYPE_TEACHER) {
            requireView().findViewById<Spinner>(R.id.spinner_title)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvBirthdayTitle)?.setText(com.edmodo.androidlibrary.R.string.birth_year)
            requireView().findViewById<EditText>(R.id.etBirthday)?.setHint(com.edmodo.androidlibrary.R.string.year)
            requireView().findViewById<EditText>(R.id.etBirthday)?.setText(if(birthday != null) {
                val calendar = Calendar.getInstance()
                calendar.time = birthday!!
                calendar.get(Calendar.YEAR).toString()
            } else {""})
        } else {
            requireView().findViewById<Spinner>(R.id.spinner_title)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvBirthdayTitle)?.setText(com.edmodo.androidlibrary.R.string.date_of_birth)
            requireView().findViewById<EditText>(R.id.etBirthday)?.setHint(com.edmodo.androidlibrary.R.string.date_of_birth)
            requireView().findViewById<EditText>(R.id.etBirthday)?.setText(DateUtil.getDueDateString(birthday))
        }

        // Request code 205 must match the branch in onActivityResult, and the picker opens on the
        // birthday currently held.
        requireView().findViewById<EditText>(R.id.etBirthday)?.setOnClickListener(AntiShakeClickListener(2000L) {
            ActivityUtil.startActivityForResult(this@NameInputFragment,
                BirthdayPickerActivity.createIntent(birthday), 205);
        })

        requireView().findViewById<EditText>(R.id.edittext_first_name)?.setText(firstName)
        requireView().findViewById<EditText>(R.id.edittext_last_name)?.setText(lastName)
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.setOnClickListener { sendRequest() }

        // The validator is built after the saved texts are set and then restores its own state.
        // The button is enabled once here from the filled state, and later changes arrive through
        // onAllFieldChanged.
        validator = UserRegValidator(this,
            requireView().findViewById(R.id.edittext_first_name),
            requireView().findViewById(R.id.edittext_last_name),
            requireView().findViewById(R.id.etBirthday))
        validator.onFieldChangedWatcher = this
        validator.onRestoreInstanceState(savedInstanceState)
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.isEnabled = validator.areFieldsFilled()

        TrackONB.DisplayCompleteProfile().send();
    }

    /**
     * Uses the same keys that onCreate reads, so a recreated fragment restores from this bundle
     * instead of its arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("user_type", userType)
        outState.putLong("user_id", userId)
        outState.putString("first_name", firstName)
        outState.putString("last_name", lastName)
        outState.putSerializable("date_of_birth", birthday)

        // validator may not be initialized yet
        if (::validator.isInitialized) validator.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only an OK result with a "date" extra is used, so a cancelled picker keeps the
            // previous birthday. Students get the full date shown, and all other types get the
            // year alone.
            205 -> if ((resultCode == Activity.RESULT_OK) && (data != null) &&
                data.hasExtra("date")) {
                birthday = data.getSerializableExtra("date") as? Date
                if (userType == User.TYPE_STUDENT) {
                    requireView().findViewById<EditText>(R.id.etBirthday)?.setText(DateUtil.getDueDateString(birthday))
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.time = birthday!!
                    requireView().findViewById<EditText>(R.id.etBirthday)?.setText(calendar.get(Calendar.YEAR).toString())
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun sendRequest() {
        // The button is enabled on areFieldsFilled, but this stricter check is what allows
        // sending. A filled but invalid form only shows the toast.
        if (validator.areFieldsValid()) {
            DeviceUtil.hideVirtualKeyboard(activity, requireView().findViewById(R.id.edittext_first_name));
            if (userType == User.TYPE_TEACHER) {
                inputTeacherInfo()
            } else if (userType == User.TYPE_STUDENT) {
                inputStudentInfo()
            }
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields)
        }
    }

    private fun inputTeacherInfo() {
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(true)
        val spinnerTitle = requireView().findViewById<Spinner>(R.id.spinner_title)
        val selectedPosition = spinnerTitle?.getSelectedItemPosition()
        var title: String? = null
        // Positions 0 and 1, or a missing spinner, leave the title null. Positions 2 to 5 map to
        // the constants, so position 3 sends "Ms.".
        when (selectedPosition) {
            2 -> title = TITLE_MR
            3 -> title = TITLE_MS
            4 -> title = TITLE_MRS
            5 -> title = TITLE_DR
        }

        val firstName = requireView().findViewById<EditText>(R.id.edittext_first_name)?.text.toString()
        val lastName = requireView().findViewById<EditText>(R.id.edittext_last_name)?.text.toString()
        updateUserInfo(title, firstName, lastName, birthday)
    }

    private fun inputStudentInfo() {
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(true)
        val firstName = requireView().findViewById<EditText>(R.id.edittext_first_name)?.text.toString()
        val lastName = requireView().findViewById<EditText>(R.id.edittext_last_name)?.text.toString()
        updateUserInfo(null, firstName, lastName, birthday)
    }

    private fun updateUserInfo(
        title: String?, firstName: String, lastName: String, birthday: Date?
    ) {
        // The requests run through withIO, and the button and callback are updated back in
        // launchUI's scope. An exception from tracking or from either request lands in the catch,
        // which clears the progress indicator, records a failed submit and shows a general error.
        launchUI {
            try {
                TrackNewRegistration.CompleteProfile().send("complete_profile_bday")
                 val result = withIO {
                    val nameRequest = UpdateUserInfoRequest(title, firstName, lastName, userId, null)

                    // The name response's result is read but discarded, and the birthday request
                    // is only sent after this one returns.
                    val nameResponse = nameRequest.request()
                    nameResponse.result
                    val birthdayRequest = UpdateUserBirthdayRequest(birthday, userId, null)

                    val birthdayResponse = birthdayRequest.request()
                    val birthdayResult = birthdayResponse.result
                     birthdayResult
                }

                // Session is updated only for a non-null user, but the callback below still runs
                // with null.
                result?.let {Session.saveCurrentUser(result)}
                requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                callback?.onNameInputComplete(result)
            } catch (e: Exception) {
                LogUtil.e{"could not update the user profile"}
                requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                TrackONB.SubmitCompleteProfile().send(false)
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

    /**
     * Keeping these fields in sync lets onSaveInstanceState store the latest typed names, with
     * null stored as "".
     */
    override fun onFirstNameChanged(firstName: CharSequence?) {
        this.firstName = firstName?.toString() ?: ""
    }

    override fun onLastNameChanged(lastName: CharSequence?) {
        this.lastName = lastName?.toString() ?: ""
    }

    override fun onAllFieldChanged() {
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.isEnabled = validator.areFieldsFilled()
    }

    /**
     * Returns null once the fragment is not added, since requireView would throw then.
     */
    override fun getFocusChangedEditTexts(): List<EditText>?
        = if (isAdded) {
            listOf(requireView().findViewById(R.id.edittext_first_name),
                requireView().findViewById(R.id.edittext_last_name),
                requireView().findViewById(R.id.etBirthday))
        } else {
            null
        }

    override val layoutId: Int get() = R.layout.signup_name_input_fragment

    companion object {
        private const val TITLE_MR = "Mr."
        private const val TITLE_MS = "Ms."
        private const val TITLE_MRS = "Mrs."
        private const val TITLE_DR = "Dr."

        /**
         * Sets no birthday, so a fresh fragment starts with a null date until one is picked or
         * restored. The keys must match the ones onCreate reads.
         */
        @JvmStatic
        fun newInstance(
            userType: Int, userId: Long,
            firstName: String?, lastName: String?) =
            NameInputFragment().apply {
                arguments = Bundle().apply {
                    putInt("user_type", userType)
                    putLong("user_id", userId)
                    putString("first_name", firstName)
                    putString("last_name", lastName)
                }
            }

    }
}
