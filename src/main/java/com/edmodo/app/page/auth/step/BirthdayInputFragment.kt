/*
 * Collects the user's birthday in a sign-up step and saves it to the server. After the view is
 * created, a coroutine builds a UserRegValidator over the birthday field and checks whether the
 * session user is a student, then sets the labels to match. For students, tapping the field opens
 * a full-date picker activity; for other users it opens a birth-year dialog. The chosen Date is
 * kept in `birthday`, shown in the field by setBirthdayField, and saved and restored through the
 * instance-state Bundle. The Done button's enabled state follows validator.areFieldsFilled(). A
 * valid press sends an update request, caches the returned user in Session and notifies the host's
 * listener.
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.put.UpdateUserBirthdayRequest
import com.edmodo.app.page.profile.settings.BirthdayPickerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BirthYearRangeHelper
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import java.util.Calendar
import java.util.Date
import com.edmodo.app.model.network.showToast

/**
 * Birthday input fragment for authentication steps.
 */
class BirthdayInputFragment : BaseFragment(), UserRegValidator.OnFieldChangedWatcher {

    /**
     * The host context implements this, and onAttach picks it up so that a successful save can
     * move the flow forward.
     */
    interface BirthdayInputListener {
        fun onBirthdayUpdatedSuccessfully()
    }

    private val birthYearRangeHelper: BirthYearRangeHelper by lazy {
        BirthYearRangeHelper()
    }

    /**
     * This is assigned inside the launchUI block of onViewCreated, so it is uninitialized until
     * that coroutine runs, which is why onSaveInstanceState checks isInitialized first.
     */
    internal lateinit var validator: UserRegValidator

    /**
     * Holds the full date the user picked, though only its year is displayed for non-students.
     */
    private var birthday: Date? = null

    /**
     * Stays null when the attaching context does not implement BirthdayInputListener, so success
     * is then shown only by the toast.
     */
    private var callback: BirthdayInputListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? BirthdayInputListener
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_birthday_input
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the date saved under DATE_OF_BIRTH, and a missing or non-Date value leaves it
        // null.
        birthday = savedInstanceState?.getSerializable(DATE_OF_BIRTH) as? Date
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchUI {
            validator = UserRegValidator(fragment, etBirthday = requireView().findViewById(R.id.etBirthday))
            validator.setOnFieldChangedWatcher(fragment)
            validator.onRestoreInstanceState(savedInstanceState)

            // Student status is read on the IO dispatcher, and every view setup step below waits
            // for this result.
            val isStudent = withIO { Session.isStudent() }
            if (isStudent) {
                requireView().findViewById<TextView>(R.id.tvTitle).setText(R.string.add_your_birthday)
                requireView().findViewById<TextView>(R.id.tvSubtitle).setText(R.string.fill_birthday_tips_for_student)
                requireView().findViewById<TextView>(R.id.tvBirthdayTitle).setText(R.string.date_of_birth)
                requireView().findViewById<EditText>(R.id.etBirthday).setHint(R.string.date_of_birth)
            } else {
                requireView().findViewById<TextView>(R.id.tvTitle).setText(R.string.provider_birth_year)
                requireView().findViewById<TextView>(R.id.tvSubtitle).setText(R.string.fill_birthday_tips_for_others)
                requireView().findViewById<TextView>(R.id.tvBirthdayTitle).setText(R.string.birth_year)
                requireView().findViewById<EditText>(R.id.etBirthday).setHint(R.string.year)
            }

            requireView().findViewById<EditText>(R.id.etBirthday).setOnClickListener(2000L) {
                // Which picker opens depends on the isStudent value captured when the view was
                // created, not on a fresh check.
                if (isStudent) {
                    // for students, ask them for their full birthday
                    ActivityUtil.startActivityForResult(fragment, BirthdayPickerActivity.createIntent(birthday), REQUEST_CODE_BIRTHDAY_PICKER)
                } else {
                    // for other users, ask them for the birth year
                    runOnActivity {
                        // The dialog callback stores the picked date and refreshes the field text.
                        birthYearRangeHelper.showBirthYearChoiceDialog(it as Activity) { date ->
                            birthday = date
                            setBirthdayField(birthday)
                        }
                    }
                }
            }

            // The initial enabled state takes into account any field text the validator restored
            // just above.
            requireView().findViewById<ProgressTextButton>(R.id.btnDone).isEnabled = validator.areFieldsFilled()
            requireView().findViewById<ProgressTextButton>(R.id.btnDone).setOnClickListener(2000L) {
                modifiedUserBirthday(birthday)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Birthday may be null here, and it is saved next to the validator's own state so both
        // come back after recreation.
        outState.putSerializable(DATE_OF_BIRTH, birthday)
        if (::validator.isInitialized) {
            validator.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_BIRTHDAY_PICKER) {
            // The picker returns its Date under the "date" extra, and a cancelled result or a
            // missing extra leaves birthday unchanged.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("date")) {
                birthday = data.getSerializableExtra("date") as? Date
                setBirthdayField(birthday)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * As a side effect, this sets the toolbar icon and the up arrow on a BaseActivity host, and it
     * returns an empty title.
     */
    override fun getTitle(): String? {
        if (activity is BaseActivity) {
            (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        }

        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        return ""
    }

    /**
     * Formats the date by role: students see DateUtil.getDueDateString of the full date, while
     * others see only the year, so a 1990 date gives "1990". A null date clears the field for
     * non-students. Student status is read again here.
     */
    private fun setBirthdayField(birthday: Date?) {
        launchUI(fragment) {
            val isStudent = withIO { Session.isStudent() }
            requireView().findViewById<EditText>(R.id.etBirthday)?.let {
                val date = if (isStudent) {
                    DateUtil.getDueDateString(birthday)
                } else if (birthday != null) {
                    Calendar.getInstance().apply { time = birthday }[Calendar.YEAR].toString()
                } else {
                    ""
                }
                it.setText(date)
            }
        }
    }

    private fun modifiedUserBirthday(birthday: Date?) {
        // Both conditions are required, and a null birthday makes the press do nothing, with no
        // message.
        if (validator.areFieldsValid() && birthday != null) {
            doModifiedUserBirthday(birthday)
        }
    }

    private fun doModifiedUserBirthday(birthday: Date) {
        launchUI {
            try {
                requireView().findViewById<ProgressTextButton>(R.id.btnDone)?.showProgressIndicator(true)
                // A NetworkError thrown by requestResult on the IO dispatcher is caught below.
                val user = withIO { UpdateUserBirthdayRequest(birthday, Session.getCurrentUserId(), null).requestResult() }
                // A null user is not cached but still counts as success, so the toast and the
                // callback still fire.
                if (user != null) {
                    Session.saveCurrentUser(user)
                }
                requireView().findViewById<ProgressTextButton>(R.id.btnDone)?.showProgressIndicator(false)
                ToastUtil.showShort(R.string.save_success)
                callback?.onBirthdayUpdatedSuccessfully()
            } catch (error: NetworkError) {
                LogUtil.e { "could not update the user profile" }
                // The progress indicator is switched off on both the success and the error path so
                // the button does not stay busy.
                requireView().findViewById<ProgressTextButton>(R.id.btnDone)?.showProgressIndicator(false)
                error.showToast()
            }
        }
    }

    override fun onBirthdayChanged(text: CharSequence?) {
        // The validator calls this on text changes and it rechecks whether Done may be enabled.
        requireView().findViewById<ProgressTextButton>(R.id.btnDone)?.let { it.isEnabled = validator.areFieldsFilled() }
    }

    companion object {

        private const val DATE_OF_BIRTH = "date_of_birth"

        /**
         * Marks picker results so that onActivityResult can tell them apart from other requests.
         */
        private const val REQUEST_CODE_BIRTHDAY_PICKER = 205

        @JvmStatic
        fun newInstance(): BirthdayInputFragment {
            return BirthdayInputFragment().apply {
                // Gets an empty arguments bundle, and the fragment reads no arguments.
                arguments = Bundle()
            }
        }

    }

}
