/*
 * Shows the signed-in user's account settings as labelled rows and opens an editor, dialog or
 * picker when a row is tapped. onCreate reads the user type once, and onViewCreated binds each row
 * through initItemView, which sets the label and makes this fragment the click handler, then keeps
 * each row's value TextView. Every onResume first fills the values from the data Session already
 * holds, then sends two requests: one refreshes the user and the other fetches mobile numbers, and
 * both write back into the same value views. onClick routes each tap by view id. A password change
 * comes back through the dialog listener, which sends an update request and logs the user out if
 * it succeeds.
 */
package com.edmodo.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.AlertDialogFactory
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.base.hideWaitIndicator
import com.edmodo.androidlibrary.base.showWaitIndicator
import com.edmodo.androidlibrary.datastructure.profile.UserMobileNumbersItem
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest
import com.edmodo.androidlibrary.network.get.GetUserMobileNumbersRequest
import com.edmodo.androidlibrary.network.put.UpdatePasswordRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.widget.timezone.TimeZoneHelper
import com.edmodo.library.core.LogUtil
import com.edmodo.app.page.community.SelectSchoolActivity
import java.util.Calendar
import kotlin.jvm.JvmStatic
import com.seltadex.edmodo.R as AppR

/**
 * One onClick handles every row by comparing view ids, and the change-password dialog reports back
 * through onSaveNewPasswordClick.
 */
class SettingsFragment : BaseFragment(), View.OnClickListener,
    AlertDialogFactory.ChangePasswordDialogListener {
    /**
     * The value views below are assigned in onViewCreated. This one is assigned only for teachers
     * and is read only under the same check, so it must not be touched for other user types.
     */
    private lateinit var schoolValueTextView: TextView
    private lateinit var profileUrlValueTextView: TextView
    private lateinit var phoneNumberValueTextView: TextView
    private lateinit var fullNameValueTextView: TextView
    private lateinit var birthdayValueTextView: TextView
    private lateinit var primaryEmailValueTextView: TextView
    private lateinit var secondaryEmailValueTextView: TextView
    /**
     * The whole password row is kept, not just its value, so setUserInfo can hide the row when
     * sync is enabled.
     */
    private lateinit var passwordView: View
    private lateinit var locationValueTextView: TextView
    private lateinit var timeZoneValueTextView: TextView
    /**
     * Assigned only in onCreate, which runs before onViewCreated, so the teacher checks in view
     * setup, value filling and birthday formatting all see the same value.
     */
    private var mUserType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUserType = Session.getCurrentUserType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For other user types this row gets no click listener and keeps whatever visibility the
        // layout gives it.
        val schoolView = view.findViewById<View>(schoolViewId)
        // only show the school for user type 1 (teachers)
        if (mUserType == User.TYPE_TEACHER) {
            schoolView.visibility = View.VISIBLE
            schoolView.setOnClickListener(this)
            val schoolName = schoolView.findViewById<TextView>(R.id.tv_name)
            schoolValueTextView = schoolView.findViewById<View>(R.id.tv_value) as TextView
            schoolName.text = getString(R.string.settings_school)
        }
        val profileUrlView =
            initItemView(
                view,
                profileUrlViewId,
                getString(R.string.settings_profile_url)
            )
        profileUrlValueTextView =
            profileUrlView.findViewById<View>(R.id.tv_value) as TextView
        val phoneNumberView =
            initItemView(
                view,
                phoneNumberViewId,
                getString(R.string.settings_phone_number)
            )
        phoneNumberValueTextView =
            phoneNumberView.findViewById<View>(R.id.tv_value) as TextView
        // The avatar row has a label only; its value text is hidden.
        val avatarView =
            initItemView(view, avatarViewId, getString(R.string.settings_change_avatar))
        val avatarValue = avatarView.findViewById<TextView>(R.id.tv_value)
        avatarValue.visibility = View.GONE
        val fullNameView =
            initItemView(view, fullNameViewId, getString(R.string.settings_full_name))
        fullNameValueTextView =
            fullNameView.findViewById<View>(R.id.tv_value) as TextView
        // Teachers get a birth-year label, which matches setBirthday showing only the part before
        // the first dash.
        val birthdayName = if (mUserType == User.TYPE_TEACHER)
            getString(R.string.settings_birth_year)
        else
            getString(R.string.settings_birthday)

        val birthdayView = initItemView(
            view, birthdayViewId,
            birthdayName
        )
        birthdayValueTextView = birthdayView.findViewById<View>(R.id.tv_value) as TextView
        val primaryEmailView = initItemView(
            view, primaryEmailViewId,
            getString(R.string.settings_primary_email)
        )
        primaryEmailValueTextView =
            primaryEmailView.findViewById<View>(R.id.tv_value) as TextView
        val secondaryEmailView = initItemView(
            view, secondaryEmailViewId,
            getString(R.string.settings_secondary_email)
        )
        secondaryEmailValueTextView =
            secondaryEmailView.findViewById<View>(R.id.tv_value) as TextView
        passwordView =
            initItemView(view, passwordViewId, getString(R.string.settings_password))
        val passwordValue = passwordView.findViewById<TextView>(R.id.tv_value)
        // A fixed placeholder string, never the real password.
        passwordValue.text = getString(R.string.settings_password_default)
        val locationView =
            initItemView(view, locationViewId, getString(R.string.settings_location))
        locationValueTextView =
            locationView.findViewById<View>(R.id.tv_value) as TextView
        val timeZoneView =
            initItemView(view, timeZoneViewId, getString(R.string.settings_time_zone))
        timeZoneValueTextView =
            timeZoneView.findViewById<View>(R.id.tv_value) as TextView
        val aboutView = initItemView(
            view, aboutViewId,
            getString(R.string.about_version, AppUtil.getVersionName())
        )
        val companyView = aboutView.findViewById<TextView>(R.id.tv_value)
        // The year comes from the device clock when the view is created, and it fills the company
        // text next to the version label.
        val year = Calendar.getInstance()[Calendar.YEAR]
        companyView.text = getString(R.string.about_company, year.toString())
    }

    /**
     * Runs again each time the user comes back from an editor activity, so cached values appear at
     * once and the network refresh then overwrites them.
     */
    override fun onResume() {
        super.onResume()
        setUserInfo()
        getCurrentUser()
    }

    /**
     * The id must exist in the layout, because the result is used straight away. The row is
     * returned so the caller can fetch its tv_value child.
     */
    private fun initItemView(view: View, resId: Int, name: String): View {
        val itemView = view.findViewById<View>(resId)
        itemView.setOnClickListener(this)
        val credentialNameTextView = itemView.findViewById<TextView>(R.id.tv_name)
        credentialNameTextView.text = name

        return itemView
    }

    /**
     * Reads only from Session and does no network work, so it is cheap enough to call on every
     * resume and after each refresh.
     */
    private fun setUserInfo() {
        // school name is only set up for user type 1 (teachers)
        if (mUserType == User.TYPE_TEACHER) {
            val schoolName = Session.getCurrentUserSchoolName()
            schoolValueTextView.text = schoolName
            setItemVisibility(schoolName, schoolValueTextView)
        }
        // Visibility depends on the raw vanity, but the text always includes the prefix. Hiding
        // the row is what stops a blank vanity from showing the prefix alone.
        val vanity = Session.getCurrentUserVanity()
        setItemVisibility(vanity, profileUrlValueTextView)
        profileUrlValueTextView.text = getString(
            R.string.settings_profile_url_value,
            getString(R.string.settings_profile_url_prefix), vanity
        )
        setPhoneNumber(Session.getCurrentUserPrimaryPhoneNumber())
        // Visibility depends on the formatted string, not on each name on its own.
        setItemValue(
            fullNameValueTextView, getString(
                R.string.full_name_template, Session.getCurrentUserFirstName(),

                Session.getCurrentUserLastName()
            )
        )
        setBirthday(Session.getCurrentUserBirthday())
        setItemValue(primaryEmailValueTextView, Session.getCurrentUserEmail())
        setItemValue(secondaryEmailValueTextView, Session.getCurrentUserSecondaryEmail())
        // With sync enabled the whole password row is hidden, so its click branch can't be
        // reached.
        if (Session.isCurrentUserSyncEnabled()) {
            passwordView.visibility = View.GONE
        } else {
            passwordView.visibility = View.VISIBLE
        }
        setItemValue(locationValueTextView, Session.getCurrentUserLocation())
        // The stored id is resolved through the helper. If no zone is found, the name is null and
        // the row is hidden.
        val timeZoneId = Session.getCurrentUserTimeZone()
        val timeZone = timeZoneHelper.getTimeZone(timeZoneId)
        setItemValue(timeZoneValueTextView, timeZone?.name)
    }

    /**
     * Sets the text and then the visibility, so a null or blank value leaves an empty, hidden row.
     */
    private fun setItemValue(itemValueView: TextView, value: String?) {
        itemValueView.text = value
        setItemVisibility(value, itemValueView)
    }

    /**
     * For teachers the value is split on dashes and only the first piece is shown; a value with no
     * dash is shown whole. Visibility always depends on the full value.
     */
    private fun setBirthday(value: String?) {
        if (mUserType == User.TYPE_TEACHER)
            birthdayValueTextView.text = value?.split("-")?.get(0)
        else
            birthdayValueTextView.text = value
        setItemVisibility(value, birthdayValueTextView)

    }

    /**
     * Hides with GONE rather than INVISIBLE, so blank rows take up no space.
     */
    private fun setItemVisibility(value: String?, view: View) {
        if (!StringUtil.isBlank(value)) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Shared by the Session fill and the mobile-number response, so both update the phone row the
     * same way.
     */
    private fun setPhoneNumber(value: String?) {
        setItemValue(phoneNumberValueTextView, value)
    }

    /**
     * Sends two requests that don't depend on each other, and their callbacks may arrive in either
     * order. Each one updates only what it owns, except that the user refresh also rewrites the
     * phone row from Session.
     */
    fun getCurrentUser() {
        val request = GetCurrentUserRequest(true,
            object : NetworkCallback<User?> {
                // Values are read again from Session, not from response, so fresh data shows only
                // if Session has been updated by the time this runs. A null response changes
                // nothing.
                override fun onSuccess(response: User?) {
                    if (response != null) {
                        setUserInfo()
                    }
                }

                override fun onError(error: NetworkError) {
                    ToastUtil.showShort(AppR.string.error_general)
                }
            }
        )
        request.addToQueue(this)

        val getUserMobileNumbersRequest = GetUserMobileNumbersRequest(
            object : NetworkCallback<List<UserMobileNumbersItem>> {
                // A null list counts as empty, and the first item marked primary wins. If none is
                // marked, null is stored in Session and the phone row is hidden.
                override fun onSuccess(response: List<UserMobileNumbersItem>?) {
                    val requestData: List<UserMobileNumbersItem?> = response.orEmpty()
                    val primaryNumber = requestData.firstOrNull { it?.isPrimary == true }
                    Session.setCurrentUserPrimaryMobileNumbers(primaryNumber)
                    setPhoneNumber(primaryNumber?.validatedMobileNumber?.phoneNumber)
                }

                override fun onError(error: NetworkError) {
                    ToastUtil.showShort(AppR.string.error_general)
                }
            })
        getUserMobileNumbersRequest.addToQueue(this)

    }

    /**
     * Each case matches a row id from the fields below, so an id changed in one place must be
     * changed in the other too.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            schoolViewId -> {
                val schoolListIntent = Intent(activity, SelectSchoolActivity::class.java)
                ActivityUtil.startActivity(activity, schoolListIntent)
            }
            avatarViewId -> {
                // Uses an as? cast, so if the host isn't a SettingsActivity the tap does nothing.
                val settingsActivity = activity as? SettingsActivity
                settingsActivity?.showUploadAvatarDialog()
            }
            birthdayViewId -> {
                val birthdayIntent = Intent(activity, EditBirthdayActivity::class.java)
                ActivityUtil.startActivity(activity, birthdayIntent)
            }
            passwordViewId -> {
                // The dialog calls onSaveNewPasswordClick on this fragment when the user saves.
                AlertDialogFactory.showChangePasswordDialog(activity, this)
            }
            locationViewId -> {
                val locationIntent = Intent(activity, EditLocationActivity::class.java)
                ActivityUtil.startActivity(activity, locationIntent)
            }
            phoneNumberViewId -> {
                // These branches use requireActivity, which throws if the fragment is detached.
                // The other branches pass activity, which may be null.
                val phoneNumberIntent = EditPhoneNumberActivity.createIntent(requireActivity())
                ActivityUtil.startActivity(activity, phoneNumberIntent)
            }
            profileUrlViewId -> {
                val profileUrlIntent = EditProfileUrlActivity.createIntent(requireActivity())
                ActivityUtil.startActivity(activity, profileUrlIntent)
            }
            fullNameViewId -> {
                val fullNameIntent = EditFullNameActivity.createIntent(requireActivity())
                ActivityUtil.startActivity(activity, fullNameIntent)
            }
            timeZoneViewId -> {
                val timeZoneIntent = EditTimeZoneActivity.createIntent(requireActivity())
                ActivityUtil.startActivity(activity, timeZoneIntent)
            }
            primaryEmailViewId -> {
                // Both email rows open the same editor, and only the label string passed in tells
                // them apart.
                val primaryEmailIntent = EditEmailActivity.createIntent(
                    activity, getString(R.string.settings_primary_email)
                )
                ActivityUtil.startActivity(activity, primaryEmailIntent)
            }
            secondaryEmailViewId -> {
                val secondaryEmailIntent = EditEmailActivity.createIntent(
                    activity, getString(R.string.settings_secondary_email)
                )
                ActivityUtil.startActivity(activity, secondaryEmailIntent)
            }
        }
    }

    /**
     * The wait indicator shown here is hidden by both callbacks, so it can't stay on screen after
     * either result.
     */
    override fun onSaveNewPasswordClick(currentPassword: String?, newPassword: String?) {
        showWaitIndicator(false)
        val request = UpdatePasswordRequest(
            Session.getCurrentUserId(), currentPassword, newPassword,
            object : NetworkCallback<Void?> {
                override fun onSuccess(response: Void?) {
                    hideWaitIndicator()
                    ToastUtil.showShort(AppR.string.password_updated)
                    // After a successful password change the host activity logs the user out, and
                    // nothing happens if the host isn't a SettingsActivity.
                    val settingsActivity = activity as? SettingsActivity
                    settingsActivity?.logout()
                }

                override fun onError(error: NetworkError) {
                    hideWaitIndicator()
                    // The error is logged with its details, while the user sees only a generic
                    // toast.
                    LogUtil.e(error) { "Unable to update the password." }
                    ToastUtil.showShort(AppR.string.error_update_password)
                }
            })
        request.addToQueue(this)
    }

    /**
     * Row ids shared by initItemView and onClick. Each must exist in the layout named by layoutId.
     */
    private val schoolViewId = R.id.school
    private val profileUrlViewId = R.id.profile_url
    private val phoneNumberViewId = R.id.phone_number
    private val avatarViewId = R.id.avatar
    private val fullNameViewId = R.id.full_name
    private val birthdayViewId = R.id.birthday
    private val primaryEmailViewId = R.id.primary_email
    private val secondaryEmailViewId = R.id.secondary_email
    private val passwordViewId = R.id.password
    private val locationViewId = R.id.location
    private val timeZoneViewId = R.id.time_zone
    private val aboutViewId = R.id.about
    /**
     * Created on first use, which is the first setUserInfo call in onResume.
     */
    private val timeZoneHelper: TimeZoneHelper by lazy {
        TimeZoneHelper()
    }
    /**
     * The layout resource this fragment uses, which must contain every row id above.
     */
    override val layoutId: Int
        get() = AppR.layout.edmodo_fragment_settings

    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
