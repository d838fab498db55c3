/*
 * Lets the current user view and change their birthday: students see and pick a full date through
 * BirthdayPickerActivity, while other user types see and pick only the year through
 * BirthYearRangeHelper's dialog. onCreate reads the user type and stored birthday from Session,
 * and onViewCreated binds the text views and the click handler. The year dialog callback and
 * onActivityResult handle a new date the same way: skip it if it is the same day, update
 * birthdayDate, birthday and the shown text, then call updateUserInfo. updateUserInfo sends the
 * date to the server off the main thread and saves the returned user into Session.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.put.UpdateUserBirthdayRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BirthYearRangeHelper
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EditBirthdayFragment : BaseFragment() {

    /**
     * Created lazily on first use; it keeps the initial year set in onViewCreated and later shows
     * the year dialog.
     */
    private val birthYearRangeHelper: BirthYearRangeHelper by lazy { BirthYearRangeHelper() }

    /**
     * Parsed form of birthday, kept in step with it so that same-day checks and the picker intent
     * use the latest value.
     */
    var birthdayDate: Date? = null

    /**
     * Stored as year-month-day text; non-students are shown only the part before the first '-'.
     */
    var birthday: String? = null

    private lateinit var birthdayView: TextView

    private var birthdayTitle: String? = null

    /**
     * Read once in onCreate; it decides the title, the text format and which picker opens.
     */
    private var mUserType = 0

    @IdRes
    private val birthdayTitleViewId = R.id.tvBirthdayTitle

    @IdRes
    private val birthdayViewId = R.id.tvBirthday

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mUserType = Session.getCurrentUserType()

        birthdayTitle = if (mUserType == User.TYPE_STUDENT) {
            getString(R.string.settings_birthday)
        } else {
            getString(R.string.settings_birth_year)
        }

        birthday = Session.getCurrentUserBirthday()

        // The pattern must match the stored text, so "2008-03-14" parses to 14 March 2008.
        birthdayDate =
            DateUtil.getDateFromString(birthday, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_birthday
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val birthdayTitleView = view.findViewById<TextView>(birthdayTitleViewId)
        birthdayView = view.findViewById(birthdayViewId)
        birthdayView.isLongClickable = false
        birthdayTitleView.text = birthdayTitle

        if (mUserType == User.TYPE_STUDENT) {
            birthdayView.text = birthday
        } else {
            // For "2008-03-14" the year is "2008"; a null birthday gives a null year.
            val year = birthday?.split("-")?.get(0)
            birthYearRangeHelper.setInitialSelectedYear(year)
            birthdayView.text = year
        }

        birthdayView.setOnClickListener(AntiShakeClickListener(2000L) {
            if (mUserType == User.TYPE_STUDENT) {
                // Request code 205 must match the check in onActivityResult, or the picked date is
                // passed to super and ignored here.
                ActivityUtil.startActivityForResult(
                    this,
                    BirthdayPickerActivity.createIntent(birthdayDate),
                    205
                )
            } else {
                runOnActivity {
                    birthYearRangeHelper.showBirthYearChoiceDialog(it) { date ->
                        // Only update when the chosen date differs from the current one
                        if (!DateUtil.isSameDay(birthdayDate, date)) {
                            birthdayDate = date
                            birthday = DateUtil.getDueDateString(birthdayDate)
                            // Only the year part of the new string is shown, matching how the text
                            // was first set.
                            birthdayView.text = birthday?.split("-")?.get(0)
                            // Local fields and the text change before the server call, so the
                            // screen shows the pick even if the request fails.
                            updateUserInfo(birthdayDate)
                        }
                    }
                }
            }
        })
    }

    /**
     * Update the user birthday information on the server
     */
    fun updateUserInfo(birthday: Date?) {
        // A null date sends nothing and shows no wait indicator.
        if (birthday == null) return

        // The coroutine starts on the UI thread; withIO moves only the request to a background
        // thread.
        launchUI {
            showWaitIndicator()

            try {
                val user = withIO {
                    UpdateUserBirthdayRequest(birthday, Session.getCurrentUserId(), null).requestResult()
                }

                // A null result leaves the saved Session user unchanged.
                if (user != null) {
                    // Save the updated user objects locally
                    Session.saveCurrentUser(user)
                }

            } catch (e: NetworkError) {
                LogUtil.e { "could not update the user profile" }
                NetworkErrorHandler.showToast(e)
            }
            // Reached after success or after a NetworkError has been logged and shown as a toast.
            hideWaitIndicator()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 205) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("date")) {
                // If the extra is not a Date, the cast gives null, and updateUserInfo then returns
                // without a request.
                val newBirthday = data.getSerializableExtra("date") as? Date

                if (!DateUtil.isSameDay(newBirthday, birthdayDate)) {
                    birthdayDate = newBirthday

                    birthday = DateUtil.getDueDateString(birthdayDate)
                    // Students see the full date string, not just the year.
                    birthdayView.text = birthday

                    updateUserInfo(birthdayDate)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Lets Java callers write EditBirthdayFragment.newInstance().
         */
        @JvmStatic
        fun newInstance(): EditBirthdayFragment {
            return EditBirthdayFragment()
        }
    }
}
