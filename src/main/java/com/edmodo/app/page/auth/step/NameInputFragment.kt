/*
 * Collects a signing-up user's first and last name, an optional teacher title, and a full birth
 * date or birth year, then sends them to the server and hands the returned user to the hosting
 * context. When the view is created it first requests the A/B state for the session's user type,
 * then builds the form and wires a UserRegValidator whose watcher callbacks keep the name fields
 * current and gate the next button. Birthday input goes through a picker activity for students
 * (result comes back under request code 205) or a year dialog for others. Both paths store into
 * `birthday` and render through setBirthdayField. State is written by onSaveInstanceState and read
 * back by onCreate under the same bundle keys.
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.put.UpdateUserBirthdayRequest
import com.edmodo.app.model.network.put.UpdateUserInfoRequest
import com.edmodo.app.page.profile.settings.BirthdayPickerActivity
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BirthYearRangeHelper
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.edmodo.app.model.network.showToast

class NameInputFragment : NewEditTextFragment(), UserRegValidator.OnFieldChangedWatcher {

    /**
     * Implemented by the hosting context. onAttach picks it up with a safe cast, so a host that
     * does not implement it gets no completion call.
     */
    interface NameInputFragmentListener {
        /**
         * Receives the user returned by UpdateUserInfoRequest, which may be null; the session is
         * updated only when it is not.
         */
        fun onNameInputComplete(response: User?)
    }

    companion object {

        /**
         * Sent as the title for spinner positions 2 to 5; positions 0 and 1 send no title.
         */
        private const val TITLE_MR = "Mr."
        private const val TITLE_MS = "Ms."
        private const val TITLE_MRS = "Mrs."
        private const val TITLE_DR = "Dr."

        @JvmStatic
        fun newInstance(
            userType: Int,
            userId: Long,
            firstName: String?,
            lastName: String?,
        ): NameInputFragment {
            // The keys written here are the same keys onSaveInstanceState writes, so onCreate can
            // read either bundle the same way.
            val fragment = NameInputFragment()
            val args = Bundle()
            args.putInt("user_type", userType)
            args.putLong("user_id", userId)
            args.putString("first_name", firstName)
            args.putString("last_name", lastName)
            fragment.arguments = args
            return fragment
        }

    }

    private var callback: NameInputFragmentListener? = null
    private var validator: UserRegValidator? = null
    private var userType: Int = 0
    private var userId: Long = 0
    private var firstName: String? = null
    private var lastName: String? = null
    /**
     * Holds either the picker's full date (students) or the value from the year dialog (others).
     * It starts from the session birthday when no saved value exists.
     */
    private var birthday: Date? = null
    /**
     * Decided by the session's user type, not the `userType` argument; only teachers and parents
     * can enable it. Being lazy, it is read once, on the IO thread in initView, after
     * onViewCreated has requested or saved the A/B state.
     */
    private val isBirthdayEnabled by lazy {
        when (Session.getCurrentUserType()) {
            User.TYPE_TEACHER -> ABTestUtils.isTeacherBirthInputEnabled()
            User.TYPE_PARENT -> ABTestUtils.isParentBirthInputEnabled()
            else -> false
        }
    }
    private val birthYearHelper by lazy { BirthYearRangeHelper() }
    /**
     * Parses the session birthday as "yyyy-MM-dd"; alreadyHasBirthday is true only when this
     * yields a non-null Date.
     */
    private val sessionBirthday: Date? by lazy {
        DateUtil.getDateFromString(
            Session.getCurrentUserBirthday(),
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        )
    }
    private val alreadyHasBirthday by lazy {
        sessionBirthday != null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? NameInputFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state wins over the fragment arguments, so text and birthday edited before
        // recreation survive.
        val args = savedInstanceState ?: arguments
        args?.run {
            userType = getInt("user_type")
            userId = getLong("user_id")
            // Bundle.getString with a default also returns "" when the stored value is an explicit
            // null, so the names are never null after this.
            firstName = getString("first_name", "")
            lastName = getString("last_name", "")
            // The arguments from newInstance never contain "date_of_birth", so the first creation
            // always falls back to the session birthday.
            birthday = getSerializable("date_of_birth") as? Date ?: sessionBirthday
        }
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.signup_name_input_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays until initView calls showNormalView.
        showLoadingView()
        launchUI {
            // The A/B call finishes before initView runs, so isBirthdayEnabled sees its result. A
            // NetworkError stores the key as "disabled", which in turn keeps the birthday field
            // hidden.
            if (!Session.isStudent()) {
                val abKey = if (Session.isTeacher()) {
                    "mobile-teacher-birth-input"
                } else {
                    "mobile-parent-birth-input"
                }
                try {
                    withIO { OneAPI.app.abTest(abKey) }
                } catch (e: NetworkError) {
                    withIO { ABTestUtils.saveAbTestState(abKey, "disabled") }
                }
            }
            initView(savedInstanceState)
        }
    }

    private fun initView(savedInstanceState: Bundle?) {
        launchUI {
            // Computed on the IO thread because both lazy values read Session and A/B state on
            // first access.
            val showBirthday = withIO { isBirthdayEnabled && !alreadyHasBirthday }
            // Students enter a full date and never see a title. Others enter only a year, and the
            // title spinner shows only for a teacher session.
            if (userType == User.TYPE_STUDENT) {
                requireView().findViewById<Spinner>(R.id.spinner_title).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvBirthdayTitle).setText(R.string.date_of_birth)
                requireView().findViewById<EditText>(R.id.etBirthday).setHint(R.string.date_of_birth)
            } else {
                requireView().findViewById<Spinner>(R.id.spinner_title).visibility =
                    if (Session.isTeacher()) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.tvBirthdayTitle).setText(R.string.birth_year)
                requireView().findViewById<EditText>(R.id.etBirthday).setHint(R.string.year)
            }
            setBirthdayField(birthday)
            requireView().findViewById<EditText>(R.id.etBirthday)
                .setOnClickListener(AntiShakeClickListener(2000L) {
                    if (userType == User.TYPE_STUDENT) {
                        // Request code 205 must match the check in onActivityResult, or the picked
                        // date is dropped.
                        ActivityUtil.startActivityForResult(
                            fragment,
                            BirthdayPickerActivity.createIntent(birthday),
                            205
                        )
                    } else {
                        runOnActivity {
                            // The dialog callback writes straight into the field, so the new value
                            // is saved and sent without any other step.
                            birthYearHelper.showBirthYearChoiceDialog(it) { year ->
                                birthday = year
                                setBirthdayField(birthday)
                            }
                        }
                    }
                })
            // Birthday field
            if (showBirthday) {
                // The field is hidden when the feature is off or the session already has a
                // birthday. In both cases `birthday` can still hold the session value.
                requireView().findViewById<TextView>(R.id.tvBirthdayTitle).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.etBirthday).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvBirthdayTips).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvBirthdayTitle).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.etBirthday).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvBirthdayTips).visibility = View.GONE
            }

            // Set existing first and last name
            requireView().findViewById<EditText>(R.id.edittext_first_name).setText(firstName)
            requireView().findViewById<EditText>(R.id.edittext_last_name).setText(lastName)
            requireView().findViewById<ProgressTextButton>(R.id.button_next)
                .setOnClickListener { sendRequest() }

            // Only the two name fields are supplied, plus the birthday field when it is shown;
            // every other slot is null.
            validator = UserRegValidator(
                fragment, null,
                null, null, null, null,
                null,
                requireView().findViewById(R.id.edittext_first_name),
                requireView().findViewById(R.id.edittext_last_name),
                if (showBirthday) requireView().findViewById(R.id.etBirthday) else null
            )
            validator?.setOnFieldChangedWatcher(this@NameInputFragment)
            // Reads back what validator.onSaveInstanceState wrote into the same bundle.
            validator?.onRestoreInstanceState(savedInstanceState)
            requireView().findViewById<ProgressTextButton>(R.id.button_next)
                .isEnabled = validator != null && validator!!.areFieldsFilled()
            TrackONB.DisplayCompleteProfile().send()
            showNormalView()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    /**
     * Keys mirror those read in onCreate. The names come from the watcher callbacks, so they
     * reflect the latest text.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putInt("user_type", userType)
            putLong("user_id", userId)
            putString("first_name", firstName)
            putString("last_name", lastName)
            putSerializable("date_of_birth", birthday)
            validator?.onSaveInstanceState(this)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 205) {
            if (resultCode == Activity.RESULT_OK) {
                data?.run {
                    if (hasExtra("date")) {
                        // A missing or non-Date extra sets `birthday` to null, which clears the
                        // field.
                        birthday = getSerializableExtra("date") as? Date
                        setBirthdayField(birthday)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun sendRequest() {
        // Check all fields are valid
        if (validator == null || !validator!!.areFieldsValid()) {
            ToastUtil.showShort(R.string.fill_in_all_fields)
            return
        }
        // Hide Keyboard
        DeviceUtil.hideVirtualKeyboard(activity, requireView().findViewById(R.id.edittext_first_name))
        // Any other user type does nothing: no progress indicator and no request.
        when (userType) {
            User.TYPE_TEACHER -> inputTeacherInfo()
            User.TYPE_STUDENT -> inputStudentInfo()
            User.TYPE_PARENT -> inputParentInfo()
            else -> {}
        }
    }

    private fun inputTeacherInfo() {
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(true)
        // Positions 0 and 1 both map to no title; the mapping follows the spinner's item order.
        val title: String? = when (requireView().findViewById<Spinner>(R.id.spinner_title)?.selectedItemPosition) {
            0 -> null
            1 -> null
            2 -> TITLE_MR
            3 -> TITLE_MS
            4 -> TITLE_MRS
            5 -> TITLE_DR
            else -> null
        }

        val firstName = requireView().findViewById<EditText>(R.id.edittext_first_name)?.text.toString()
        val lastName = requireView().findViewById<EditText>(R.id.edittext_last_name)?.text.toString()
        // The same Date instance held in the field is passed to DateUtil.clearDateOfYear and then
        // sent; no copy is made here.
        val birthday = birthday?.let {
            DateUtil.clearDateOfYear(it)
            it
        }
        updateUserInfo(title, firstName, lastName, birthday)
    }

    private fun inputStudentInfo() {
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(true)
        val firstName = requireView().findViewById<EditText>(R.id.edittext_first_name)?.text.toString()
        val lastName = requireView().findViewById<EditText>(R.id.edittext_last_name)?.text.toString()
        val birthday = birthday?.let {
            DateUtil.clearDateOfYear(it)
            it
        }
        // Students and parents send no title even if the spinner has a selection.
        updateUserInfo(null, firstName, lastName, birthday)
    }

    private fun inputParentInfo() {
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(true)
        val firstName = requireView().findViewById<EditText>(R.id.edittext_first_name)?.text.toString()
        val lastName = requireView().findViewById<EditText>(R.id.edittext_last_name)?.text.toString()
        val birthday = birthday?.let {
            DateUtil.clearDateOfYear(it)
            it
        }
        updateUserInfo(null, firstName, lastName, birthday)
    }

    private fun updateUserInfo(
        title: String?,
        firstName: String?,
        lastName: String?,
        birthday: Date?,
    ) {
        launchUI {
            try {
                // This event is sent before the requests, whatever their outcome.
                TrackNewRegistration.CompleteProfile().send("complete_profile_bday")
                val user = withIO {
                    // The birthday request runs whenever the feature is enabled, even with a null
                    // birthday or a birthday already in the session. Its result is ignored, and if
                    // it throws NetworkError the info request is skipped.
                    if (isBirthdayEnabled) {
                        UpdateUserBirthdayRequest(
                            birthday,
                            userId,
                            null
                        ).requestResult()
                    }
                    // Only this request's result becomes `user` and reaches the callback.
                    UpdateUserInfoRequest(
                        title, firstName, lastName,
                        userId, null
                    ).requestResult()
                }
                // The callback below still fires when the server returns null, with a null user.
                user?.run { Session.saveCurrentUser(this) }
                requireView().findViewById<ProgressTextButton>(R.id.button_next)
                    ?.showProgressIndicator(false)
                callback?.onNameInputComplete(user)
            } catch (e: NetworkError) {
                LogUtil.e { "could not update the user profile" }
                requireView().findViewById<ProgressTextButton>(R.id.button_next)
                    ?.showProgressIndicator(false)
                TrackONB.SubmitCompleteProfile().send(false)
                e.showToast()
            }
        }
    }

    /**
     * Students see the date formatted by DateUtil.getDueDateString. Others see only the year,
     * taken with Calendar in the default time zone, for example any date in 1985 shows "1985", and
     * null shows an empty field.
     */
    private fun setBirthdayField(date: Date?) {
        if (userType == User.TYPE_STUDENT) {
            requireView().findViewById<EditText>(R.id.etBirthday)?.run {
                setText(DateUtil.getDueDateString(date))
            }
        } else {
            requireView().findViewById<EditText>(R.id.etBirthday)?.run {
                val birthYear = date?.run {
                    Calendar.getInstance().also {
                        it.time = this
                    }.get(Calendar.YEAR).toString()
                } ?: ""
                setText(birthYear)
            }
        }
    }

    override fun getFocusChangedEditTexts(): List<EditText?> {
        // When the session already has a birthday, the birthday field is left out of the list,
        // matching its hidden state in initView.
        return if (alreadyHasBirthday) {
            listOf(
                requireView().findViewById(R.id.edittext_first_name),
                requireView().findViewById(R.id.edittext_last_name),
            )
        } else {
            listOf(
                requireView().findViewById(R.id.edittext_first_name),
                requireView().findViewById(R.id.edittext_last_name),
                requireView().findViewById(R.id.etBirthday)
            )
        }
    }

    override fun onFirstNameChanged(editable: CharSequence?) {
        // Keeps the field in step with the EditText so onSaveInstanceState stores the current
        // text; a null edit becomes "".
        firstName = editable?.toString() ?: ""
    }

    override fun onLastNameChanged(editable: CharSequence?) {
        lastName = editable?.toString() ?: ""
    }

    override fun onAllFieldChanged() {
        // Re-checked on every field change, so clearing any tracked field disables the button
        // again.
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.isEnabled =
            validator != null && validator!!.areFieldsFilled()
    }

}
