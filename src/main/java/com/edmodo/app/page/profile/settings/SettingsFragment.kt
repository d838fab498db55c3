/*
 * Builds the account settings screen: it binds each row of the settings layout, fills the rows
 * from the cached Session user, and sends row taps to edit activities or dialogs. onViewCreated
 * wires the views once. Each onResume first paints from Session with setUserInfo, then
 * getCurrentUser queues a user fetch and a mobile-number fetch, whose callbacks repaint. The
 * school row is a small state machine driven by obtainSchoolStatus and the self-join A/B flag, and
 * the cancel and reject-read requests update Session. Library storage info goes through
 * BaseDataFragment's init-data hooks, getCacheKey, getInitData and onInitDataAvailable, behind its
 * own A/B flag.
 */
package com.edmodo.app.page.profile.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.isApprove
import com.edmodo.app.model.isInit
import com.edmodo.app.model.isPending
import com.edmodo.app.model.isReject
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.get.GetCurrentUserRequest
import com.edmodo.app.model.network.get.GetUserMobileNumbersRequest
import com.edmodo.app.model.network.put.UpdatePasswordRequest
import com.edmodo.app.model.network.put.UpdateSchoolRejectReadRequest
import com.edmodo.app.model.network.put.UpdateUserSchoolRequest
import com.edmodo.app.model.obtainSchoolStatus
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.community.SelectSchoolActivity
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.TimeZoneHelper
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UserTitleUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI
import com.google.firebase.iid.FirebaseInstanceId
import java.util.Calendar

/**
 * Acts as the click listener for every row wired by initItemView, and also receives callbacks from
 * the change-password dialog and JoinSchoolDialog; LibraryStorage is the init-data type loaded by
 * getInitData and rendered by onInitDataAvailable.
 */
class SettingsFragment : BaseDataFragment<LibraryStorage>(),
        View.OnClickListener,
        AlertDialogFactory.ChangePasswordDialogListener,
        JoinSchoolDialog.JoinSchoolDialogListener {

    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    /**
     * These ids serve twice: onViewCreated looks rows up by them and onClick matches view.id
     * against them, so a row whose id has no branch in onClick does nothing when tapped.
     */
    private val schoolViewId = R.id.school
    private val schoolTipsViewId = R.id.school_tips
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
    private val showFcmTokenViewId = R.id.show_fcm_token
    private val libraryInfoViewId = R.id.library_info
    private val libraryInfoTitleViewId = R.id.library_info_title
    private val libraryInfoDetailViewId = R.id.library_info_detail
    private val aboutViewId = R.id.about
    /**
     * Lateinit views are assigned in onViewCreated and read by setUserInfo from onResume, which
     * runs later; reading one before onViewCreated throws. The school sub-views are nullable and
     * used only through safe calls, so a school layout missing one of them is tolerated.
     */
    private lateinit var schoolView: View
    private var schoolTipsView: ViewGroup? = null
    private var schoolTipsContentView: TextView? = null
    private var schoolNameLayout: ViewGroup? = null
    private var schoolValueTextView: TextView? = null
    private var schoolEnterpriseImageView: ImageView? = null
    private var schoolStatusTextView: TextView? = null
    private var schoolArrowImageView: ImageView? = null
    private var cancelRequestTextView: TextView? = null
    private lateinit var profileUrlValueTextView: TextView
    private lateinit var passwordView: View
    private lateinit var fullNameValueTextView: TextView
    private lateinit var locationValueTextView: TextView
    private lateinit var birthdayValueTextView: TextView
    private lateinit var birthdayIvArrow: View
    private lateinit var primaryEmailValueTextView: TextView
    private lateinit var secondaryEmailValueTextView: TextView
    private lateinit var phoneNumberValueTextView: TextView
    private lateinit var timeZoneValueTextView: TextView
    /**
     * Assigned only when the debug setting is on; nothing else in this class reads it.
     */
    private lateinit var showFcmTokenValueTextView: TextView
    private lateinit var libraryInfoView: View
    private lateinit var libraryInfoTitleTextView: TextView
    private lateinit var libraryInfoDetailTextView: TextView
    /**
     * Holds the join-school dialog last opened from the school row, so the next tap can dismiss it
     * before creating a new one.
     */
    private var mJoinSchoolDialog: JoinSchoolDialog? = null

    /**
     * Created on the first setUserInfo call and reused for every later time-zone lookup.
     */
    private val timeZoneHelper: TimeZoneHelper by lazy {
        TimeZoneHelper()
    }

    /**
     * Every id looked up in onViewCreated, including tv_name and tv_value inside each row, must
     * exist in this layout or the non-null casts throw.
     */
    override fun getLayoutId(): Int {
        return R.layout.edmodo_fragment_settings
    }

    /**
     * Runs once per view. It binds rows, sets labels and click listeners, and decides visibility
     * that depends only on role and A/B flags. Row values are left empty here and filled by
     * setUserInfo on each resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // school
        schoolView = view.findViewById(schoolViewId)
        // The nullable casts let findViewById return null without throwing, unlike the non-null
        // casts used for the other rows.
        schoolTipsView = view.findViewById(schoolTipsViewId) as ViewGroup?
        schoolTipsContentView = schoolTipsView?.findViewById(R.id.textview_enterprise_tips) as TextView?
        schoolValueTextView = schoolView.findViewById(R.id.tv_value) as TextView?
        schoolNameLayout = schoolView.findViewById(R.id.layout_school_name) as ViewGroup?
        schoolEnterpriseImageView = schoolView.findViewById(R.id.iv_enterprise) as ImageView?
        schoolStatusTextView = schoolView.findViewById(R.id.tv_status) as TextView?
        schoolArrowImageView = schoolView.findViewById(R.id.iv_school_arrow) as ImageView?
        cancelRequestTextView = schoolView.findViewById(R.id.tv_cancel_request) as TextView?

        if (Session.isTeacher() || (Session.isStudent() && ABTestUtils.isSelfJoinSchoolEnable())) {
            // Teachers always get a visible school row here; students only when self-join is
            // enabled. setSchool revisits the row on every resume and can hide it again.
            schoolView.visibility = View.VISIBLE
            val schoolTitleViewId = schoolView.findViewById(R.id.tv_name) as TextView
            schoolTitleViewId.text = getString(R.string.settings_school)
        }
        // profile url
        val profileUrlContentDescription = getString(R.string.settings_profile_url)
        val profileUrlView = initItemView(view, profileUrlViewId, profileUrlContentDescription)
        profileUrlValueTextView = profileUrlView.findViewById(R.id.tv_value) as TextView

        // phone number
        val phoneNumberContentDescription = getString(R.string.settings_phone_number)
        val phoneNumberView = initItemView(view, phoneNumberViewId, phoneNumberContentDescription)
        phoneNumberValueTextView = phoneNumberView.findViewById(R.id.tv_value) as TextView

        // change avatar
        val changeAvatarContentDescription = getString(R.string.settings_change_avatar)
        val itemView = initItemView(view, avatarViewId, changeAvatarContentDescription)
        // The avatar row shows only its label; a tap goes to the host activity's upload dialog
        // through onClick.
        itemView.findViewById<TextView>(R.id.tv_value).visibility = View.GONE

        // full name
        val fullNameContentDescription = getString(R.string.settings_full_name)
        val fullNameView = initItemView(view, fullNameViewId, fullNameContentDescription)
        fullNameValueTextView = fullNameView.findViewById(R.id.tv_value) as TextView
        // Teachers are labelled with a birth year because setBirthday shows them only the part
        // before the first '-'.
        val birthdayContentDescription: String =
                when {
                    Session.isTeacher() -> getString(R.string.settings_birth_year)
                    else -> getString(R.string.settings_birthday)
                }
        val birthdayView = initItemView(view, birthdayViewId, birthdayContentDescription)
        // Each role has its own A/B flag; a user who is neither teacher nor student always gets
        // GONE.
        birthdayView.visibility = when {
            (Session.isTeacher() && ABTestUtils.isTeacherBirthInputEnabled())
                    || (Session.isStudent() && ABTestUtils.isStudentBirthInputEnabled()) -> View.VISIBLE
            else -> View.GONE
        }
        birthdayIvArrow = birthdayView.findViewById(R.id.iv_arrow)
        birthdayValueTextView = birthdayView.findViewById(R.id.tv_value) as TextView
        // primary email
        val primaryEmailContentDescription = getString(R.string.settings_primary_email)
        val primaryEmailView = initItemView(view, primaryEmailViewId, primaryEmailContentDescription)
        primaryEmailValueTextView = primaryEmailView.findViewById(R.id.tv_value) as TextView

        //secondary email
        val secondaryEmailContentDescription = getString(R.string.settings_secondary_email)
        val secondaryEmailView = initItemView(view, secondaryEmailViewId, secondaryEmailContentDescription)
        secondaryEmailValueTextView = secondaryEmailView.findViewById(R.id.tv_value) as TextView
        // Hidden for students, although setUserInfo still writes the secondary email into it.
        secondaryEmailView.visibility = if (Session.isStudent()) View.GONE else View.VISIBLE

        // password
        val passwordContentDescription = getString(R.string.settings_password)
        // Kept as a field because setUserInfo shows or hides it from the sync flag on each resume;
        // its value is a fixed placeholder, not the real password.
        passwordView = initItemView(view, passwordViewId, passwordContentDescription)
        (passwordView.findViewById(R.id.tv_value) as TextView).text = getString(R.string.settings_password_default)

        // location
        val locationContentDescription = getString(R.string.settings_location)
        val locationView = initItemView(view, locationViewId, locationContentDescription)
        locationValueTextView = locationView.findViewById(R.id.tv_value) as TextView

        // time zone
        val timeZoneContentDescription = getString(R.string.settings_time_zone)
        val timeZoneView = initItemView(view, timeZoneViewId, timeZoneContentDescription)
        timeZoneValueTextView = timeZoneView.findViewById(R.id.tv_value) as TextView

        // The FCM token row exists only with the debug setting; its value text stays hidden and
        // the token appears only in a dialog on tap.
        if (AppSettings.current.isDebugSettingEnabled) {
            val showFcmTokenContentDescription = getString(R.string.show_fcm_token)
            val showFcmTokenView = initItemView(view, showFcmTokenViewId, showFcmTokenContentDescription)
            showFcmTokenValueTextView = showFcmTokenView.findViewById(R.id.tv_value) as TextView
            showFcmTokenValueTextView.visibility = View.GONE
            showFcmTokenView.visibility = View.VISIBLE
            // This replaces the fragment listener that initItemView just set, so onClick never
            // receives this row.
            showFcmTokenView.setOnClickListener {
                // show firebase messaging token
                val showFragmentManager = activity
                val token = FirebaseInstanceId.getInstance().token
                AlertDialogFactory.showSelectableTextDialog(showFragmentManager, token)
            }
        }

        // Library Info
        libraryInfoView = view.findViewById(libraryInfoViewId)
        libraryInfoTitleTextView = view.findViewById(libraryInfoTitleViewId) as TextView
        libraryInfoDetailTextView = view.findViewById(libraryInfoDetailViewId) as TextView

        // about
        val aboutContentDescription = getString(R.string.about_version, AppUtil.getVersionName())
        val aboutView = initItemView(view, aboutViewId, aboutContentDescription)
        val aboutValueTextView =  aboutView.findViewById(R.id.tv_value) as TextView
        // The year comes from the device clock when the view is created and is passed to
        // about_company as text, for example 2024 becomes "2024".
        val year = Calendar.getInstance().get(Calendar.YEAR)
        aboutValueTextView.text = getString(R.string.about_company, year.toString())
    }

    /**
     * Paints the cached Session values at once, then refreshes from the network. Because it runs
     * again when the user returns from any edit activity, the screen re-renders and re-fetches
     * after each edit.
     */
    override fun onResume() {
        super.onResume()

        setUserInfo()

        getCurrentUser()
    }

    /**
     * The row must contain a tv_name TextView or the cast throws; the row itself is returned so
     * the caller can find its tv_value.
     */
    private fun initItemView(rootView: View, itemViewId: Int, nameText: String): View {
        val itemView = rootView.findViewById<View>(itemViewId)
        itemView.setOnClickListener(this)
        val itemViewName = itemView.findViewById(R.id.tv_name) as TextView
        itemViewName.text = nameText
        return itemView
    }

    /**
     * Shows the school name in gray, or hides the name layout when the argument is null or empty.
     * It always removes the self-join extras: enterprise badge, status text, pending tips and
     * cancel link.
     */
    private fun showCommonSchoolStatus(session: String?) {
        val school = session
        if (school.isNullOrEmpty()) {
            schoolNameLayout?.visibility = View.GONE
        } else {
            schoolNameLayout?.visibility = View.VISIBLE
            schoolValueTextView?.text = school
            schoolValueTextView?.setTextColor(Edmodo.getColorById(R.color.gray9))
        }
        schoolEnterpriseImageView?.visibility = View.GONE
        schoolStatusTextView?.visibility = View.GONE
        setSchoolTips(false)
        switchPendingStatus(false)
    }

    /**
     * Reads only Session and makes no request; it runs on resume and again after the current-user
     * fetch succeeds, so it has to be safe to repeat.
     */
    private fun setUserInfo() {
        setSchool()
        // profile url
        val profileUrl = Session.getCurrentUserVanity()
        // Visibility follows the raw vanity, not the formatted URL, so a blank vanity hides the
        // value even though the prefix alone would render.
        setItemVisibility(profileUrl, profileUrlValueTextView)
        profileUrlValueTextView.text = getString(R.string.settings_profile_url_value, AppSettings.current.settingsProfileUrlPrefix, profileUrl)

        // phone number
        val phoneNumber = Session.getCurrentUserPrimaryPhoneNumber()
        setPhoneNumber(phoneNumber)
        // full name
        if (Session.isTeacher()) {
            val userTitle = getTitleValue(Session.getCurrentUserTitle())
            val fullNameText = getString(R.string.all_name_template, userTitle,
                    Session.getCurrentUserFirstName(), Session.getCurrentUserLastName())
            setItemValue(fullNameValueTextView, fullNameText)
        } else {
            val fullNameText = getString(R.string.full_name_template, Session.getCurrentUserFirstName(),
                    Session.getCurrentUserLastName())
            setItemValue(fullNameValueTextView, fullNameText)
        }

        // birthday
        setBirthday(Session.getCurrentUserBirthday())

        // primary email
        setItemValue(primaryEmailValueTextView, Session.getCurrentUserEmail())

        // secondary email
        setItemValue(secondaryEmailValueTextView, Session.getCurrentUserSecondaryEmail())

        // password
        if (Session.isCurrentUserSyncEnabled()) {
            // Accounts with sync enabled get no password row, so the change-password dialog cannot
            // be reached for them.
            passwordView.visibility = View.GONE
        } else {
            passwordView.visibility = View.VISIBLE
        }

        // location
        setItemValue(locationValueTextView, Session.getCurrentUserLocation())

        // time zone
        val timeZone = timeZoneHelper.getTimeZone(Session.getCurrentUserTimeZone())
        setItemValue(timeZoneValueTextView, timeZone?.name)
    }

    /**
     * In the pending state the arrow gives way to a cancel link. Confirming the dialog closes it
     * and calls cancelRequestJoinSchool. Otherwise the listener is removed, so a hidden link
     * cannot fire.
     */
    private fun switchPendingStatus(isDisplay: Boolean) {
        if (isDisplay) {
            schoolArrowImageView?.visibility = View.GONE
            cancelRequestTextView?.visibility = View.VISIBLE
            cancelRequestTextView?.setOnClickListener {
                AlertDialogFactory.showCancelRequestJoinSchoolDialog(
                        activity,
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog?.cancel()
                            cancelRequestJoinSchool()
                        })
            }
        } else {
            schoolArrowImageView?.visibility = View.VISIBLE
            cancelRequestTextView?.visibility = View.GONE
            cancelRequestTextView?.setOnClickListener(null)
        }
    }

    /**
     * With self-join on, the status picks the look. For example, pending shows the name in gray, a
     * badge when the school is enterprise, the pending text, tips with a Learn more link and a
     * cancel link, and the row itself cannot be tapped. With self-join off, only teachers see a
     * plain, tappable name row.
     */
    private fun setSchool() {
        if (ABTestUtils.isSelfJoinSchoolEnable()) {
            if (Session.isTeacher() || Session.isStudent()) {
                val schoolName = Session.getCurrentUserSchoolName()
                val schoolStatus = obtainSchoolStatus()
                if (isApprove(schoolStatus)) {
                    schoolNameLayout?.visibility = View.VISIBLE
                    schoolValueTextView?.text = schoolName
                    schoolValueTextView?.setTextColor(Edmodo.getColorById(R.color.gray9))
                    schoolEnterpriseImageView?.visibility = if (ABTestUtils.isSelfJoinSchoolEnable() &&
                            Session.getCurrentUserSchoolIsEnterprise()) View.VISIBLE else View.GONE
                    schoolStatusTextView?.visibility = View.GONE
                    setSchoolTips(false)
                    switchPendingStatus(false)
                    // An approved enterprise school opens the change-school dialog instead of
                    // routing through onClick to JoinSchoolDialog.
                    if (ABTestUtils.isSelfJoinSchoolEnable() && Session.getCurrentUserSchoolIsEnterprise()) {
                        schoolView.setOnClickListener {
                            AlertDialogFactory.showChangeSchoolDialog(activity)
                        }
                    } else {
                        schoolView.setOnClickListener(this)
                    }
                } else if (isPending(schoolStatus)) {
                    schoolNameLayout?.visibility = View.VISIBLE
                    schoolValueTextView?.text = schoolName
                    schoolValueTextView?.setTextColor(Edmodo.getColorById(R.color.gray9))
                    schoolEnterpriseImageView?.visibility = if (ABTestUtils.isSelfJoinSchoolEnable() &&
                            Session.getCurrentUserSchoolIsEnterprise()) View.VISIBLE else View.GONE
                    schoolStatusTextView?.text = getString(R.string.self_join_pending_status)
                    schoolStatusTextView?.visibility = View.VISIBLE
                    setSchoolTips(true)
                    switchPendingStatus(true)
                    // While pending, only the cancel link responds; the row itself has no
                    // listener.
                    schoolView.setOnClickListener(null)
                } else if (isReject(schoolStatus)) {
                    schoolNameLayout?.visibility = View.VISIBLE
                    // Rejected shows the deny label in its own color instead of the school name,
                    // and a tap reopens the join dialog. checkRejectStatusRead reports the
                    // rejection as read after the user fetch.
                    schoolValueTextView?.text = getString(R.string.self_join_deny_status)
                    schoolValueTextView?.setTextColor(Edmodo.getColorById(R.color.self_join_deny_status))
                    schoolEnterpriseImageView?.visibility = View.GONE
                    schoolStatusTextView?.visibility = View.GONE
                    setSchoolTips(false)
                    switchPendingStatus(false)
                    schoolView.setOnClickListener(this)
                } else if (isInit(schoolStatus)) {
                    // The init state and any unrecognized status are handled the same way: a plain
                    // name and a tappable row.
                    schoolView.setOnClickListener(this)
                    showCommonSchoolStatus(schoolName)
                } else {
                    schoolView.setOnClickListener(this)
                    showCommonSchoolStatus(schoolName)
                }
            }
        } else {
            if (Session.isTeacher()) {
                schoolView.visibility = View.VISIBLE
                schoolValueTextView?.text = Session.getCurrentUserSchoolName()
                // getCurrentUserSchoolName is used without a null check here, so it is non-null;
                // an empty name hides only the name layout, not the row.
                schoolNameLayout?.visibility =
                        if (Session.getCurrentUserSchoolName().isNotEmpty()) View.VISIBLE else View.GONE
                schoolView.setOnClickListener(this)
            } else {
                // Non-teachers lose the row and its listener, so a stale tap cannot open the join
                // dialog.
                schoolView.visibility = View.GONE
                schoolValueTextView?.text = ""
                schoolView.setOnClickListener(null)
            }
        }
    }

    private fun setSchoolTips(isDisplay: Boolean) {
        if (isDisplay) {
            schoolTipsView?.visibility = View.VISIBLE
            // Builds "<pending tips> <learn more>" and passes the learn-more text with its
            // LinkifiedText to LinkUtil; its click opens the help center page in
            // EdmodoWebViewActivity. The text is rebuilt on every call.
            val schoolPendingTipsText = getString(R.string.self_join_pending_tips)
            val learnMoreText = getString(R.string.learn_more_lowercase)
            val learnMoreLink = LinkifiedText(learnMoreText, LinkUtil.COLOR_LINK_CORE_BLUE, false, View.OnClickListener {
                ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(
                        getString(R.string.learn_more), AppSettings.current.helpCenterPath, null))
            })
            val tipsText = LinkUtil.linkifyString("$schoolPendingTipsText $learnMoreText", learnMoreLink)
            schoolTipsContentView?.text = tipsText
            // Without LinkMovementMethod, link spans in a TextView do not react to taps.
            schoolTipsContentView?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            schoolTipsView?.visibility = View.GONE
        }
    }

    /**
     * The text is set even when the value is blank or null; the view is then hidden rather than
     * shown empty.
     */
    private fun setItemValue(itemValueView: TextView, value: String?) {
        itemValueView.text = value
        setItemVisibility(value, itemValueView)
    }

    /**
     * Students see the full value and an INVISIBLE arrow, which keeps its space, and onClick
     * ignores their taps. Others see only the part before the first '-': "1980-05-14" becomes
     * "1980", and a value with no '-' is shown whole. Visibility follows the raw value.
     */
    private fun setBirthday(value: String?) {
        if (Session.isStudent()) {
            birthdayValueTextView.text = value
            birthdayIvArrow.visibility = View.INVISIBLE
        } else {
            val format = value?.split("-")?.get(0)
            birthdayValueTextView.text = format
            birthdayIvArrow.visibility = View.VISIBLE
        }
        setItemVisibility(value, birthdayValueTextView)
    }

    /**
     * The view is shown only when StringUtil.isBlank reports false for the value; otherwise it is
     * GONE, so it takes no space.
     */
    private fun setItemVisibility(value: String?, itemValueView: View) {
        if (!StringUtil.isBlank(value)) {
            itemValueView.visibility = View.VISIBLE
        } else {
            itemValueView.visibility = View.GONE
        }
    }

    private fun setPhoneNumber(value: String?) {
        setItemValue(phoneNumberValueTextView, value)
    }

    /**
     * Runs after both success and error of the user fetch, so a rejected status is reported as
     * read even when the refresh fails.
     */
    private fun checkRejectStatusRead() {
        if (isReject(obtainSchoolStatus())) {
            requestRejectStatusRead()
        }
    }

    /**
     * Queues two independent requests whose completion order is not fixed. A successful fetch with
     * a null user returns early, with no re-render and no reject check.
     */
    fun getCurrentUser() {
        val getCurrentUserRequest = GetCurrentUserRequest(true,
                object : NetworkCallback<User>() {
                    override fun onSuccess(user: User?) {
                        if (user == null) {
                            return
                        }
                        setUserInfo()
                        checkRejectStatusRead()
                    }

                    override fun onError(error: NetworkError) {
                        NetworkErrorHandler.showToast(error)
                        checkRejectStatusRead()
                    }
                })
        getCurrentUserRequest.addToQueue(this)
        // Get request for the latest phone number info.
        val getUserMobileNumbersRequest = GetUserMobileNumbersRequest(
                object : NetworkCallback<List<UserMobileNumbersItem>>() {
                    override fun onSuccess(response: List<UserMobileNumbersItem>?) {
                        // The first item flagged primary is used. If there is none, or the
                        // response is null, Session stores null and the phone value is hidden.
                        val primaryUserMobileNumbersItem = response?.find { userMobileNumbersItem: UserMobileNumbersItem ->
                            userMobileNumbersItem.isPrimary
                        }
                        Session.setCurrentUserPrimaryMobileNumbers(primaryUserMobileNumbersItem)
                        val primaryPhoneNumber = primaryUserMobileNumbersItem?.validatedMobileNumber?.phoneNumber
                        setPhoneNumber(primaryPhoneNumber)
                    }
                })
        getUserMobileNumbersRequest.addToQueue(this)
    }

    /**
     * Each row opens its own editor or dialog; rows without a branch, such as the debug token row,
     * fall through to the empty else.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            schoolViewId -> {
                // Dismissing the previous dialog first keeps repeated taps from stacking join
                // dialogs.
                mJoinSchoolDialog?.dismiss()
                mJoinSchoolDialog = null
                mJoinSchoolDialog = JoinSchoolDialog.newInstance("join_school_from_setting")
                mJoinSchoolDialog?.listener = this
                mJoinSchoolDialog?.showOnResume(activity)
            }
            avatarViewId -> {
                // Does nothing when the host is not a SettingsActivity.
                val settingsActivity = activity as? SettingsActivity
                settingsActivity?.showUploadAvatarDialog()
            }
            birthdayViewId -> {
                // Students cannot edit the birthday, which matches the INVISIBLE arrow set in
                // setBirthday.
                if (!Session.isStudent()) {
                    val intent = Intent(activity, EditBirthdayActivity::class.java)
                    ActivityUtil.startActivity(activity, intent)
                }
            }
            passwordViewId -> AlertDialogFactory.showChangePasswordDialog(activity, this)
            locationViewId -> {
                val intent = Intent(activity, EditLocationActivity::class.java)
                ActivityUtil.startActivity(activity, intent)
            }
            phoneNumberViewId -> ActivityUtil.startActivity(activity, EditPhoneNumberActivity.createIntent())
            profileUrlViewId -> ActivityUtil.startActivity(activity, EditProfileUrlActivity.createIntent())
            fullNameViewId -> ActivityUtil.startActivity(activity, EditFullNameActivity.createIntent())
            timeZoneViewId -> ActivityUtil.startActivity(activity, EditTimeZoneActivity.createIntent())
            primaryEmailViewId -> {
                // Both email rows open the same EditEmailActivity; only the label string passed
                // tells the two apart.
                val contentDescription = getString(R.string.settings_primary_email)
                ActivityUtil.startActivity(activity, EditEmailActivity.createIntent(contentDescription))
            }
            secondaryEmailViewId -> {
                val contentDescription = getString(R.string.settings_secondary_email)
                ActivityUtil.startActivity(activity, EditEmailActivity.createIntent(contentDescription))
            }
            else -> {}
        }
    }

    private fun getTitleValue(title: String?): String? {
        return UserTitleUtil.toDisplay(title)
    }

    /**
     * Session's join-request status is cleared right after the request is queued, not in
     * onSuccess, so it stays cleared even if the request fails.
     */
    private fun requestRejectStatusRead() {
        UpdateSchoolRejectReadRequest(
                object : NetworkCallback<Void>() {
                    override fun onSuccess(response: Void?) {
                        LogUtil.d { "request read rejected status success" }
                    }
                }).addToQueue(this)
        Session.setCurrentUserSchoolJoinRequestStatus(null)
    }

    /**
     * Sends school 0 for the current user. On success the school state is saved and the row
     * re-rendered, and UserSchoolChange is posted only when the school changed. The wait indicator
     * is hidden on both paths.
     */
    internal fun cancelRequestJoinSchool() {
        showWaitIndicator(true)
        UpdateUserSchoolRequest(
                Session.getCurrentUserId(), 0,
                object : NetworkCallback<User>() {
                    override fun onSuccess(user: User?) {
                        // Computed before the two saves below, so it sees the Session state from
                        // before this response.
                        val hasSchoolChanged = Session.checkHasSchoolChanged(user)
                        Session.saveUserSchoolStatus(user)
                        Session.saveCurrentUserSchool(user?.school)
                        setSchool()
                        if (hasSchoolChanged) {
                            EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                        }
                        this@SettingsFragment.hideWaitIndicator()
                    }

                    override fun onError(error: NetworkError?) {
                        this@SettingsFragment.hideWaitIndicator()
                        LogUtil.e(error) { "Unable to cancel the request of join school." }
                        ToastUtil.showShort(R.string.error_cancel_request_join_school)
                    }
                }).addToQueue(this)
    }

    /**
     * The current and new passwords go to the server as given, even null. On success the host
     * SettingsActivity logs the user out, and a different host does not. On failure an error toast
     * is shown.
     */
    override fun onSaveNewPasswordClick(currentPassword: String?, newPassword: String?) {
        showWaitIndicator(false)
        UpdatePasswordRequest(Session.getCurrentUserId(), currentPassword, newPassword,
                object : NetworkCallback<Void>() {
                    override fun onSuccess(response: Void?) {
                        this@SettingsFragment.hideWaitIndicator()
                        ToastUtil.showShort(R.string.password_updated)
                        (activity as? SettingsActivity)?.logout()
                    }

                    override fun onError(error: NetworkError) {
                        this@SettingsFragment.hideWaitIndicator()
                        LogUtil.e(error) { "Unable to update the password." }
                        ToastUtil.showShort(R.string.error_update_password)
                    }
                })
                .addToQueue(this)
    }

    override fun onHaveNotSchoolCodeClick() {
        // Uses the same source tag that onClick gives JoinSchoolDialog.
        ActivityUtil.startActivity(activity, SelectSchoolActivity.createIntent("join_school_from_setting"))

    }

    /**
     * The key depends only on the current user id, for example 42 gives "42"; initData is ignored.
     */
    override suspend fun getCacheKey(initData: LibraryStorage?): String? {
        return Session.getCurrentUserId().toString()
    }

    /**
     * Returns null when the storage flag is off. Otherwise it loads storage through asyncIO and
     * awaits it. A ServerNetworkError with status 404 also shows a long general-error toast on the
     * UI thread. Every ServerNetworkError is rethrown, and other exceptions are not caught here.
     */
    override suspend fun getInitData(): LibraryStorage? {
        if (!ABTestUtils.isLibraryStorageLimitationEnable()) {
            return null
        }
        val dataDef = asyncIO {
            OneAPI.library.getLibraryStorage()
        }
        try {
            return dataDef.await()
        } catch (e: ServerNetworkError) {
            if (e.statusCode == 404) {
                withUI { ToastUtil.showLong(R.string.error_general) }
            }
            throw e
        }
    }

    override suspend fun onInitDataAvailable(initData: LibraryStorage, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        // The flag is checked again because this hook can receive data that did not come from
        // getInitData.
        if (!ABTestUtils.isLibraryStorageLimitationEnable()) {
            return
        }

        libraryInfoView.visibility = View.VISIBLE

        // A user who is neither teacher nor student keeps whatever title the layout holds.
        if (Session.isTeacher()) {
            libraryInfoTitleTextView.text = getString(R.string.library)
        } else if (Session.isStudent()) {
            libraryInfoTitleTextView.text = getString(R.string.backpack)
        }

        // Unlimited storage shows the used total with one help link; limited storage shows the
        // storage limit with a second help text. Both links send a tracking event and then open
        // the library help page.
        if (initData.isUnlimited) {
            val libraryHelpText = getString(R.string.library_info_help)
            val libraryHelpLink = LinkifiedText(libraryHelpText,
                    R.color.blue2, false, View.OnClickListener {
                TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(
                        getString(R.string.library_info_help),
                        AppSettings.current.helpLibraryPath,
                        null))
            })

            libraryInfoDetailTextView.text = LinkUtil.linkifyString(getString(R.string.library_info_detail, initData.usedTotal), libraryHelpLink)
        } else {
            val libraryHelpText2 = getString(R.string.library_info_help2)
            val libraryHelpLink2 = LinkifiedText(libraryHelpText2,
                    R.color.blue2, false, View.OnClickListener {
                TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(
                        getString(R.string.library_info_help2),
                        AppSettings.current.helpLibraryPath,
                        null))
            })
            libraryInfoDetailTextView.text = LinkUtil.linkifyString(getString(R.string.library_info_detail2, initData.limitStorage), libraryHelpLink2)
        }

        // Needed so the help link span in the detail text responds to taps.
        libraryInfoDetailTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
