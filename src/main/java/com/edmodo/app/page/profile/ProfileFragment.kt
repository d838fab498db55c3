/*
 * Shows a user's profile. It restores a user id and a cached User from saved state or arguments,
 * then either renders that User at once or fetches it with GetUserProfileRequest, while
 * ViewStateManager switches between the loading, error and normal views. Once a User is present,
 * loadUserInfo sets the title, fills the avatar, name and school line, and swaps a role-specific
 * child fragment into the sections container. On the signed-in user's own profile, onResume
 * refreshes the name and avatar from Session, and a settings icon is shown if that user is not a
 * parent. It also loads a banner ad into a card when one arrives, and logs out after a successful
 * password change.
 */
package com.edmodo.app.page.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.model.isSchoolEnable
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetUserProfileRequest
import com.edmodo.app.model.network.put.UpdatePasswordRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.page.profile.student.StudentProfileFragment
import com.edmodo.app.page.profile.teacher.ParentTeacherProfileFragment
import com.edmodo.app.page.profile.teacher.TeacherProfileFragment
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * A fragment that displays a user's profile.
 *
 * Displays basic information about that user. Contains subfragments that show additional
 * user information.
 */
class ProfileFragment : BaseFragment(), AlertDialogFactory.ChangePasswordDialogListener {
    /**
     * Stays 0 when no id is supplied; newInstance(User?) also stores 0 for a null user. It is
     * compared with Session.getCurrentUserId() to decide the own-profile behaviour in
     * onViewCreated and onResume.
     */
    private var mUserId: Long = 0
    /**
     * Set only while a download is pending and cleared in both callbacks, so cancelUserRequest in
     * onDestroy only affects an unfinished request.
     */
    private var mUserRequest: GetUserProfileRequest? = null
    private var mViewStateManager: ViewStateManager? = null
    /**
     * Cached profile, saved in onSaveInstanceState so a recreated fragment can render without
     * refetching; null makes onViewCreated call downloadUser.
     */
    private var user: User? = null

    override fun getLayoutId(): Int = R.layout.profile_base_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Fall back to the fragment arguments on first creation
        val bundle = savedInstanceState ?: arguments
        // With neither saved state nor arguments, the defaults stay (id 0, user null). getLong
        // returns 0 for a missing key, and newInstance(Long) puts no "user", so getParcelable
        // yields null and the profile is downloaded.
        if (bundle != null) {
            mUserId = bundle.getLong("user_id")
            user = bundle.getParcelable("user")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("user_id", mUserId)
        // Persisting the whole User lets the rebuilt view go straight to loadUserInfo.
        outState.putParcelable("user", user)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three ids name the loading, error and normal views; later show() calls make one of
        // them the visible state.
        mViewStateManager = ViewStateManager(this, ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW).also {
            requireView().findViewById<Button>(R.id.button_retry)?.apply {
                // Retry repeats the full download, which first shows the loading view again.
                setOnClickListener { downloadUser() }
            }

            // Naming the avatar "avatar" lets a shared-element transition match it by that name.
            requireView().findViewById<View>(R.id.imageview_user_profile_pic)?.transitionName = "avatar"
            requireView().findViewById<View>(R.id.imageview_user_profile_pic)?.apply {
                setOnClickListener { showUploadAvatarDialog() }
            }

            // The settings icon appears only when the profile is the signed-in user's own and that
            // user is not a parent. Otherwise it is set to GONE, so it takes no space.
            if (mUserId == Session.getCurrentUserId() && !Session.isParent()) {
                requireView().findViewById<ImageView>(R.id.iv_settings)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_settings)?.apply {
                    setOnClickListener {
                        val intent = SettingsActivity.createIntent()
                        ActivityUtil.startActivity(activity, intent)
                    }
                }
            } else {
                requireView().findViewById<ImageView>(R.id.iv_settings)?.visibility = View.GONE
            }

            // A User passed in arguments or restored from state is shown immediately; only a
            // missing one triggers a network fetch.
            if (user == null) {
                downloadUser()
            } else {
                loadUserInfo()
            }

            loadBannerAd()
        }
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, including returns from other screens, not just on first display.
        TrackAction.ActionProfile().send()

        // Refresh the current user's name and avatar
        if (mUserId == Session.getCurrentUserId() && activity != null) {
            // Reads from Session rather than the cached user, so the header follows the session's
            // current name and avatar.
            val formalName = Session.getCurrentUserFormalName()
            activity?.setTitle(formalName)
            requireView().findViewById<TextView>(R.id.textview_user_name)?.apply {
                text = formalName
            }

            loadProfileImages(Session.getCurrentUserAvatarLargeImageUrl())
        }
    }

    override fun onDestroy() {
        // mUserRequest is null once either callback has run, so this cancel reaches only a
        // download still in flight.
        cancelUserRequest()
        super.onDestroy()
    }

    override fun onSaveNewPasswordClick(currentPassword: String?, newPassword: String?) {
        // Called by the change-password dialog. On success it toasts and logs out if the host is a
        // BaseLoginActivity; on failure it logs and toasts the error without leaving the screen.
        UpdatePasswordRequest(
                Session.getCurrentUserId(),
                currentPassword,
                newPassword,
                object : NetworkCallback<Void?>() {
                    override fun onSuccess(response: Void?) {
                        ToastUtil.showShort(R.string.password_updated)

                        (activity as? BaseLoginActivity)?.logout()
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) { "Unable to update the password." }
                        ToastUtil.showShort(R.string.error_update_password)
                    }
                }
        ).addToQueue(this)
    }

    /**
     * Fetches the profile for mUserId together with its "schedule" and "badges" data, and keeps
     * the request so it can be cancelled.
     */
    fun downloadUser() {
        mViewStateManager?.show(ID_LOADING_VIEW)

        val request = GetUserProfileRequest(
                mUserId,
                arrayOf("schedule", "badges"),
                object : NetworkCallback<User?>() {
                    override fun onSuccess(user: User?) {
                        // The normal view is shown first. A null user then switches it to the
                        // error view, but only while the fragment is added.
                        mViewStateManager?.show(ID_NORMAL_VIEW)
                        mUserRequest = null
                        // Stored even when the fragment is detached, so a later view creation can
                        // render it without another fetch.
                        this@ProfileFragment.user = user

                        if (isAdded) {
                            if (user != null) {
                                loadUserInfo()
                            } else {
                                mViewStateManager?.show(ID_ERROR_VIEW)
                            }
                        }
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) { "Error downloading profile data." }

                        mViewStateManager?.show(ID_ERROR_VIEW)
                        mUserRequest = null

                        // Only 403 hides the retry button; 404 replaces the message but keeps
                        // retry, and other codes keep the layout's default message.
                        if (error.statusCode == 403) {
                            view?.findViewById<TextView>(R.id.textview_network_error_msg)?.apply {
                                setText(R.string.access_permission)
                            }
                            view?.findViewById<Button>(R.id.button_retry)?.apply {
                                visibility = View.GONE
                            }
                        } else if (error.statusCode == 404) {
                            view?.findViewById<TextView>(R.id.textview_network_error_msg)?.apply {
                                setText(R.string.user_not_found)
                            }
                        }
                    }
                })
        mUserRequest = request
        request.addToQueue(this)
    }

    /**
     * The branch depends on the signed-in user being a teacher, not on the profile's user type.
     * Non-teachers get the localized type plus " @ school", for example "Student" and "Central
     * High" give "Student @ Central High".
     */
    fun setSchool(schoolName: String?) {
        if (Session.isTeacher()) {
            setTeacherSchoolName(schoolName)
        } else {
            user?.let {
                var schoolInfo: String = User.getUserTypeLocalizedString(it.userType).orEmpty()
                // An empty school name, or isSchoolEnable() returning false, leaves only the type
                // string, which is empty if no localized string exists.
                if (!schoolName.isNullOrEmpty() && isSchoolEnable()) {
                    schoolInfo += " @ $schoolName"
                }
                requireView().findViewById<TextView>(R.id.textview_user_info)?.apply {
                    text = schoolInfo
                }
            }
        }
    }

    /**
     * Follows the same rule as setSchool, but formats type and school through the x_at_the_y
     * string resource instead of concatenating them.
     */
    private fun setTeacherSchoolName(schoolName: String?) {
        user?.let {
            val userTypeString: String = User.getUserTypeLocalizedString(it.userType).orEmpty()
            if (!schoolName.isNullOrEmpty() && isSchoolEnable()) {
                requireView().findViewById<TextView>(R.id.textview_user_info)?.apply {
                    text =
                        context?.getString(R.string.x_at_the_y, userTypeString, schoolName)
                }
            } else {
                requireView().findViewById<TextView>(R.id.textview_user_info)?.apply {
                    text = userTypeString
                }
            }
        }
    }

    private fun cancelUserRequest() {
        mUserRequest?.cancel()
    }

    /**
     * Title, then header views, then the child fragment; each step reads the same cached user.
     */
    private fun loadUserInfo() {
        setActionBarTitle()
        populateUserInfoViews()
        loadCorrectFragment()
    }

    private fun setActionBarTitle() {
        activity?.title = user?.formalName
    }

    private fun populateUserInfoViews() {
        user?.let { user ->
            val largeAvatar = user.largeAvatar
            if (!largeAvatar.isNullOrEmpty()) {
                loadProfileImages(largeAvatar)
            } else {
                ImageUtil.loadProfileFragmentImages(
                    context,
                    null,
                    R.drawable.default_profile_pic,
                    requireView().findViewById(R.id.imageview_user_profile_pic),
                    requireView().findViewById(R.id.imageview_user_profile_pic_blurred_bg)
                )
            }

            requireView().findViewById<TextView>(R.id.textview_user_name)?.apply {
                text = user.formalName
            }
            setSchool(user.schoolName)
        }
    }

    private fun loadProfileImages(url: String?) {
        // Loads one URL into both the avatar and the blurred background view, passing
        // default_profile_pic alongside.
        ImageUtil.loadProfileFragmentImages(
            context,
            url,
            R.drawable.default_profile_pic,
            requireView().findViewById(R.id.imageview_user_profile_pic),
            requireView().findViewById(R.id.imageview_user_profile_pic_blurred_bg)
        )
    }

    /**
     * The first check uses the signed-in user's type, and the second uses the profile's. A parent
     * viewer always gets ParentTeacherProfileFragment, a student profile gets
     * StudentProfileFragment, and everything else, including a null user, gets
     * TeacherProfileFragment.
     */
    private fun loadCorrectFragment() {
        val fragment: Fragment =
            when {
                Session.getCurrentUserType() == User.TYPE_PARENT -> {
                    ParentTeacherProfileFragment.newInstance(user)
                }
                user?.userType == User.TYPE_STUDENT -> {
                    StudentProfileFragment.newInstance(user)
                }
                else -> {
                    TeacherProfileFragment.newInstance(user)
                }
            }
        setSectionsContainerFragment(fragment)
    }

    private fun setSectionsContainerFragment(fragment: Fragment) {
        // The isAdded guard covers download callbacks that arrive after detach.
        // commitAllowingStateLoss avoids the exception a commit after onSaveInstanceState would
        // throw, though such a transaction may be lost on restore.
        if (isAdded) {
            childFragmentManager?.apply {
                beginTransaction().apply {
                    replace(R.id.sections_container, fragment)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    private fun showUploadAvatarDialog() {
        (activity as? ProfileActivity)?.showUploadAvatarDialog()
    }

    private fun loadBannerAd() {
        // Builds a new PublisherAdView on each call and leaves its loading to AdsUtil with the
        // listener below.
        context?.let { context ->
            val publisherAdView = PublisherAdView(context)
            val adListener = object : AdListener() {
                // Reveals the banner row, clears any earlier child from the card, and detaches the
                // ad view from any current parent before adding it, because a view may have only
                // one parent.
                override fun onAdLoaded() {
                    requireView().findViewById<LinearLayout>(R.id.root_view_banner_ad)?.apply {
                        visibility = View.VISIBLE
                    }
                    requireView().findViewById<CardView>(R.id.card_view_banner_ad)?.apply {
                        if (childCount != 0) {
                            requireView()
                                .findViewById<CardView>(R.id.card_view_banner_ad)
                                ?.removeAllViews()
                        }
                    }
                    (publisherAdView.parent as? ViewGroup)?.removeView(publisherAdView)
                    requireView().findViewById<CardView>(R.id.card_view_banner_ad)?.apply {
                        addView(publisherAdView)
                    }
                }
            }
            AdsUtil.loadProfileBannerAd(
                this,
                publisherAdView,
                adListener
            )
        }
    }

    companion object {
        /**
         * These ids are the three states handed to ViewStateManager in onViewCreated.
         */
        private val ID_LOADING_VIEW = R.id.loading_indicator_profile_base
        private val ID_ERROR_VIEW = R.id.network_error_profile_base
        private val ID_NORMAL_VIEW = R.id.normal_view_profile_base

        /**
         * Creates a new instance.
         *
         * @param user The user whose profile will be displayed.
         * @return A newly constructed instance of this fragment type.
         */
        @JvmStatic
        fun newInstance(user: User?): ProfileFragment =
                ProfileFragment().applyArguments {
                    // A null user stores id 0 and a null "user", so onViewCreated will download
                    // with id 0.
                    putLong(
                        "user_id",
                        user?.id ?: 0.toLong()
                    )
                    putParcelable("user", user)
                }

        @JvmStatic
        fun newInstance(userId: Long): ProfileFragment =
                ProfileFragment().applyArguments {
                    // Only the id is stored, so the profile is always fetched the first time the
                    // view is created.
                    putLong("user_id", userId)
                }
    }
}
