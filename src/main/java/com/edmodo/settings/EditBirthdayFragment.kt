/*
 * Shows the current user's birthday and lets the user change it through a date picker screen, then
 * saves the change to the server. onCreate reads the user type and stored birthday from Session.
 * onViewCreated renders them and opens BirthdayPickerActivity on click with request code 205.
 * onActivityResult takes the picked date, refreshes the view and calls updateUserInfo, which sends
 * the request off the main thread and stores the returned user in Session.
 */
package com.edmodo.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.app.page.profile.settings.BirthdayPickerActivity
import com.edmodo.androidlibrary.Session
import com.edmodo.app.base.FragmentExtension
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.put.UpdateUserBirthdayRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.seltadex.edmodo.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fragment used for editing user birthday.
 */
class EditBirthdayFragment : BaseFragment() {

    private val birthdayTitleViewId = R.id.tvBirthdayTitle
    private val birthdayViewId = R.id.tvBirthday

    /**
     * Read once in onCreate, and used in onViewCreated to decide between showing only the year or
     * the full date.
     */
    private var mUserType: Int = 0
    private lateinit var birthdayView: TextView
    private var birthdayTitle: String? = null
    private var birthday: String? = null
    /**
     * Parsed form of birthday; it seeds the picker and is compared with each picked date so that
     * an unchanged pick is ignored.
     */
    private var birthdayDate: Date? = null

    override val layoutId: Int
        get() = R.layout.fragment_edit_birthday

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUserType = Session.getCurrentUserType()

        // User type 1 only shows the birth year
        birthdayTitle = if (mUserType == User.TYPE_TEACHER) {
            getString(com.edmodo.androidlibrary.R.string.settings_birth_year)
        } else {
            getString(com.edmodo.androidlibrary.R.string.settings_birthday)
        }

        birthday = Session.getCurrentUserBirthday()
        // Parsed with the "yyyy-MM-dd" pattern; what DateUtil returns for a null or unparsable
        // string is not handled here.
        birthdayDate = DateUtil.getDateFromString(birthday, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val birthdayTitleView: TextView = view.findViewById(birthdayTitleViewId)
        birthdayView = view.findViewById(birthdayViewId)
        birthdayView.isLongClickable = false

        birthdayTitleView.text = birthdayTitle
        if (mUserType == User.TYPE_TEACHER) {
            // Shows only the part before the first dash, e.g. "1990-05-12" becomes "1990"; a null
            // birthday leaves the text null.
            birthdayView.text = birthday?.split("-")?.get(0)
        } else {
            birthdayView.text = birthday
        }
        birthdayView.setOnClickListener(AntiShakeClickListener(2 * 1000) {
            // The request code here must match the 205 checked in onActivityResult, or the picked
            // date is never received.
            ActivityUtil.startActivityForResult(this, BirthdayPickerActivity.createIntent(birthdayDate), 205)
        })
    }

    private fun updateUserInfo(birthday: Date?) {
        // A null date sends nothing and shows no indicator.
        if (birthday == null) {
            return
        }

        launchUI {
            FragmentExtension.showWaitIndicator(this@EditBirthdayFragment, false)
            try {
                // The request runs on the IO dispatcher while this coroutine waits, so the wait
                // indicator stays up for the whole call.
                val user: User? = withIO {
                    UpdateUserBirthdayRequest(birthday, Session.getCurrentUserId(), null).request().result
                }
                // A null result is not treated as an error: Session keeps its old user and no
                // toast appears.
                if (user != null) {
                    Session.saveCurrentUser(user)
                }
            } catch (e: Exception) {
                LogUtil.e { "could not update the user profile" }
                ToastUtil.showShort(R.string.error_general)
            }
            // This is reached after both success and a caught failure, because the catch block
            // does not rethrow.
            FragmentExtension.hideWaitIndicator(this@EditBirthdayFragment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 205) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("date")) {
                val birthdayDate = data.getSerializableExtra("date") as? Date
                // Skips the update when the picked date falls on the same day as the current one,
                // so re-confirming the same birthday sends no request.
                if (!DateUtil.isSameDay(birthdayDate, this.birthdayDate)) {
                    this.birthdayDate = birthdayDate
                    // The text is rebuilt from the picked date, and the display is set before the
                    // request is sent. It is not rolled back if the save fails.
                    birthday = DateUtil.getDueDateString(this.birthdayDate)
                    if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                        birthdayView.text = birthday?.split("-")?.get(0)
                    } else {
                        birthdayView.text = birthday
                    }
                    updateUserInfo(this.birthdayDate)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditBirthdayFragment? {
            return EditBirthdayFragment()
        }
    }
}
