package com.edmodo.app.page.launch.navigation.left

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.AuthorizedApp
import com.edmodo.app.model.datastructure.communities.SocialSignals
import com.edmodo.app.model.hasNotJoinSchool
import com.edmodo.app.model.isHomeOrHigherEduSchool
import com.edmodo.app.model.isSchoolEnable
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetAuthorizedAppsRequest
import com.edmodo.app.model.network.get.GetSocialSignalsRequest
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.util.ImageUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSlidingMenuFragment : BaseFragment() {

    protected var mListener: SlidingMenuFragmentInteractionListener? = null

    private var mSchoolBadgeCount: Int = 0
    private var mDistrictBadgeCount: Int = 0

    private var isUserNameChanged = false
    private var isUserAvatarChanged = false
    private var isUserSchoolChanged = false

    private var isSchoolMenuItemClick: Boolean = false
    private var isDistrictMenuItemClick: Boolean = false

    interface SlidingMenuFragmentInteractionListener {

        fun onGoToAdminSite()

        fun onGoToSchoolActivity()

        fun onGoToDistrictActivity()

        fun onGoToGroups()

        fun onGoToAssignmentCenter()

        fun onGoToLibrary()

        fun onGoToProfile()

        fun onGoToSettings()

        fun onGoToHashtags()

        fun onGoToSupport()

        fun onSignOut()

        fun onShowEmailVerification()

        fun onGoToThirdPartyApps()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SlidingMenuFragmentInteractionListener) {
            mListener = context
        } else {
            // A host that does not implement the listener is logged, not thrown, so every menu
            // click becomes a no-op through the null listener.
            ExceptionLogUtil.log(ClassCastException("$context must implement SlidingMenuFragmentInteractionListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so change events arriving while
        // the view is gone still set the refresh flags.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSlidingMenuUserView()

        // A session user id of zero or less skips the request, so the third-party apps entry keeps
        // its layout visibility.
        if (Session.getCurrentUserId() > 0L) {
            val request = GetAuthorizedAppsRequest(object : NetworkCallbackWithHeaders<List<AuthorizedApp>>() {
                override fun onSuccess(response: List<AuthorizedApp>?, headers: Map<String, String>?) {
                    // Only apps marked "android" or "both" count; a null or empty result leaves
                    // the entry as laid out.
                    val filteredApps = response
                            ?.filter { app -> app?.mobileCompatible?.equals("android") == true || app?.mobileCompatible?.equals("both") == true }
                    if (!filteredApps.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.app_text_view)
                                ?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.app_text_view)
                                ?.setOnClickListener {
                                    mListener?.onGoToThirdPartyApps()
                                }
                    }
                }

                override fun onError(error: NetworkError) {
                    LogUtil.e { "Couldn't retrieve authorized apps" }
                }
            }, 1)

            request.addToQueue(this)
        }
        requireView().findViewById<TextView>(R.id.setting_text_view)
                ?.setOnClickListener {
                    mListener?.onGoToSettings()
                }

        requireView().findViewById<TextView>(R.id.support_text_view)
                ?.setOnClickListener {
                    mListener?.onGoToSupport()
                }

        TourTool.applyTagDesc(requireView().findViewById<View>(R.id.support_text_view), "home_page_help_center")

        requireView().findViewById<TextView>(R.id.sign_out_view)
                ?.setOnClickListener {
                    mListener?.onSignOut()
                }
        requireView().findViewById<ConstraintLayout>(R.id.cl_drawer_user_container)
                ?.setOnClickListener {
                    mListener?.onGoToProfile()
                }

        if (Session.isTeacher()) {
            TourTool.applyTagDesc(requireView().findViewById<View>(R.id.cl_drawer_user_container), "home_page_profile")
        }

        setSchoolMenuItem()
        setDistrictMenuItem()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateSchoolAndDistrictBadgeCount()
    }

    /**
     * Each refresh runs only if its flag was set by an event or a menu click, then clears the
     * flag.
     */
    override fun onResume() {
        super.onResume()
        refreshUserName()
        refreshUserAvatar()
        refreshUserSchool()
        refreshSocialSignal()
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    private fun setSchoolMenuItem() {
        // The school entry shows only when the user has a positive school id and schools are
        // enabled; otherwise it is hidden.
        if (Session.getCurrentUserSchoolId() > 0 && isSchoolEnable()) {
            requireView().findViewById<ConstraintLayout>(R.id.school_container)
                    ?.visibility = View.VISIBLE

            requireView().findViewById<ConstraintLayout>(R.id.school_container)
                    ?.setOnClickListener {
                        isSchoolMenuItemClick = true
                        mListener?.onGoToSchoolActivity()
                    }

            val schoolName = Session.getCurrentUserSchoolName()
            requireView().findViewById<TextView>(R.id.school_text_view)
                    ?.text = if (schoolName.isEmpty()) getString(R.string.my_school) else schoolName

            if (Session.isTeacher()) {
                TourTool.applyTagDesc(requireView().findViewById<View>(R.id.school_text_view), "home_page_school")
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.school_container)
                    ?.visibility = View.GONE
            if (Session.isTeacher()) {
                // Clears the tour tag so a tour does not point at the hidden school entry.
                TourTool.applyTagDesc(requireView().findViewById<View>(R.id.school_text_view), null)
            }
        }
    }

    private fun setDistrictMenuItem() {
        // Same rule as the school entry, keyed on a positive district id.
        if (Session.getCurrentUserDistrictId() > 0 && isSchoolEnable()) {
            requireView().findViewById<ConstraintLayout>(R.id.district_container)
                    ?.visibility = View.VISIBLE

            requireView().findViewById<ConstraintLayout>(R.id.district_container)
                    ?.setOnClickListener {
                        isDistrictMenuItemClick = true
                        mListener?.onGoToDistrictActivity()
                    }

            val districtName = Session.getCurrentUserDistrictName()
            requireView().findViewById<TextView>(R.id.district_text_view)
                    ?.text = if (districtName.isEmpty()) getString(R.string.my_district) else districtName
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.district_container)
                    ?.visibility = View.GONE
        }
    }

    /**
     * The count is stored even when zero so refreshSocialSignal can tell whether a badge was
     * showing; zero or negative hides the badge.
     */
    fun setSchoolBadgeCount(schoolBadgeCount: Int) {
        mSchoolBadgeCount = schoolBadgeCount
        if (schoolBadgeCount > 0) {
            requireView().findViewById<TextView>(R.id.text_view_school_badge_count)
                    ?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_view_school_badge_count)
                    ?.text = schoolBadgeCount.toString()
        } else {
            requireView().findViewById<TextView>(R.id.text_view_school_badge_count)
                    ?.visibility = View.GONE
        }
    }

    fun setDistrictBadgeCount(districtBadgeCount: Int) {
        mDistrictBadgeCount = districtBadgeCount
        if (districtBadgeCount > 0) {
            requireView().findViewById<TextView>(R.id.text_view_district_badge_count)
                    ?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_view_district_badge_count)
                    ?.text = districtBadgeCount.toString()
        } else {
            requireView().findViewById<TextView>(R.id.text_view_district_badge_count)
                    ?.visibility = View.GONE
        }
    }

    private fun setSlidingMenuUserView() {
        // Returns early if the fragment is no longer attached to its host.
        if (!isAdded) return

        requireView().findViewById<TextView>(R.id.tv_drawer_user_name)
                ?.text = getString(R.string.full_name_template, Session.getCurrentUserFirstName(), Session.getCurrentUserLastName())

        ImageUtil.loadUserAvatarImage(context,
                Session.getCurrentUserAvatarLargeImageUrl(),
                requireView().findViewById<ImageView>(R.id.iv_drawer_user_icon)!!)

        populateUserInfo()
    }

    private fun populateUserInfo() {
        requireView().findViewById<TextView>(R.id.tv_drawer_user_grade)
                ?.setText(R.string.edit_profile)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserNameChanged(nameChange: SubscribeEvent.UserNameChange?) {
        // Only records the change; the name is redrawn on the next onResume, when the view exists.
        isUserNameChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserAvatarChanged(avatarChange: SubscribeEvent.UserAvatarChange?) {
        isUserAvatarChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserSchoolChanged(schoolChange: SubscribeEvent.UserSchoolChange?) {
        isUserSchoolChanged = true
    }

    private fun refreshUserName() {
        if (isUserNameChanged) {
            requireView().findViewById<TextView>(R.id.tv_drawer_user_name)
                    ?.text = getString(R.string.full_name_template,
                    Session.getCurrentUserFirstName(),
                    Session.getCurrentUserLastName())
            isUserNameChanged = false
        }
    }

    private fun refreshUserAvatar() {
        if (isUserAvatarChanged) {
            ImageUtil.loadUserAvatarImage(
                    context,
                    Session.getCurrentUserAvatarLargeImageUrl(),
                    requireView().findViewById<ImageView>(R.id.iv_drawer_user_icon)!!)
            isUserAvatarChanged = false
        }
    }

    private fun refreshUserSchool() {
        // A school change can alter both visibility and badges, so the menu entries and counts are
        // rebuilt together.
        if (isUserSchoolChanged) {
            populateUserInfo()
            setSchoolMenuItem()
            setDistrictMenuItem()
            updateSchoolAndDistrictBadgeCount()
            isUserSchoolChanged = false
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    private fun refreshSocialSignal() {
        // Badges are re-fetched after returning only if the user opened an entry that had a
        // nonzero badge, on the assumption that the visit may have cleared it.
        if (isSchoolMenuItemClick && mSchoolBadgeCount > 0
                || isDistrictMenuItemClick && mDistrictBadgeCount > 0) {
            isSchoolMenuItemClick = false
            isDistrictMenuItemClick = false
            updateSchoolAndDistrictBadgeCount()
        }
    }

    // Badge counts are fetched only for a joined regular school or a district; otherwise they are cleared.
    private fun updateSchoolAndDistrictBadgeCount() {
        // With schools disabled the counts are neither fetched nor reset, so earlier badges stay
        // as they are.
        if (!isSchoolEnable()) {
            return
        }
        // Fetches if the user joined a school that is neither home nor higher-ed, or has any
        // nonzero district id; otherwise both badges are zeroed.
        if (!isHomeOrHigherEduSchool()
                && !hasNotJoinSchool()
                || Session.getCurrentUserDistrictId() != 0L) {
            GetSocialSignalsRequest(object : NetworkCallback<SocialSignals>() {
                override fun onSuccess(response: SocialSignals?) {
                    // A null response leaves the current badges unchanged.
                    response?.let {
                        setSchoolBadgeCount(it.schoolBadgeNumber)
                        setDistrictBadgeCount(it.districtBadgeNumber)
                    }
                }

                override fun onError(error: NetworkError) {
                    LogUtil.e(error) { "Unable to get Unread Social Signals Count" }
                }
            }).addToQueue(this)
            return
        }

        setSchoolBadgeCount(0)
        setDistrictBadgeCount(0)
    }
}
