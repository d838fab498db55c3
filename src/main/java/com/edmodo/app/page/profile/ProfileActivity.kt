/*
 * Hosts a ProfileFragment for one user, identified either by id alone or by a full User object,
 * and forwards avatar, profile and school events to that fragment. onCreate reads the id and the
 * user from the saved state when there is one, and otherwise from the launch intent. It does this
 * before super.onCreate, so both are already set if the base class builds the main content
 * fragment during creation. Avatar and profile updates make the fragment download the user again.
 * A successful result for request code 200 restarts the activity with its original intent.
 */
package com.edmodo.app.page.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.profile.helper.UploadAvatarManager
import com.edmodo.app.page.profile.student.StudentProfileFragment
import com.edmodo.app.page.profile.teacher.TeacherProfileFragment
import com.edmodo.app.util.ActivityUtil

/**
 * Activity that uses the ProfileFragment for different profile parts,
 * when this activity is launched, ProfileFragment will be used as the
 * main content of this activity.
 */
class ProfileActivity : BaseLoginActivity(), UploadAvatarManager.UploadAvatarHelperListener,
        StudentProfileFragment.StudentProfileFragmentInterface, TeacherProfileFragment.TeacherProfileFragmentInterface {

    /**
     * Built on first access and bound to this activity as its listener.
     */
    override val uploadAvatarManager by lazy { UploadAvatarManager(this) }

    private var mUserId: Long = 0

    /**
     * When present, this takes priority over mUserId in createMainContentFragment.
     */
    private var mUser: User? = null

    companion object {

        @JvmStatic
        fun createIntent(userId: Long): Intent {
            return Intent(Edmodo.getInstance(), ProfileActivity::class.java).apply {
                putExtra("user_id", userId)
            }
        }

        @JvmStatic
        fun createIntent(user: User?): Intent {
            return Intent(Edmodo.getInstance(), ProfileActivity::class.java).apply {
                // A null user gives id 0, the same default that onCreate uses when the extra is
                // missing.
                putExtra("user_id", user?.id ?: 0L)
                putExtra("user", user)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        // Saved state wins over the intent, so a recreated activity keeps the values stored by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getLong("user_id")
            mUser = savedInstanceState.getParcelable("user")
        } else {
            mUserId = intent.getLongExtra("user_id", 0)
            mUser = intent.getParcelableExtra("user")
        }

        super.onCreate(savedInstanceState)

        showBackButton()

        // Set the default title of this activity
        setTitle(getString(R.string.profile_default_title))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("user_id", mUserId)
        // Both fields are saved unconditionally; a null user is stored as null and read back as
        // null.
        outState.putParcelable("user", mUser)

        super.onSaveInstanceState(outState)
    }

    override fun createMainContentFragment(): Fragment? {
        return if (mUser != null) {
            // A supplied User is passed on as is; otherwise the fragment gets only the id.
            ProfileFragment.newInstance(mUser!!)
        } else {
            ProfileFragment.newInstance(mUserId)
        }
    }

    private fun restartActivity() {
        // The activity finishes and then starts again with its own intent, so the new instance
        // receives the same user_id and user extras.
        finish()
        ActivityUtil.startActivity(this, this.intent)
    }

    /**
     * Show the upload avatar dialog
     */
    @Suppress("unused")
    fun showUploadAvatarDialog() {
        // only change avatar for current user
        if (mUserId == Session.getCurrentUserId()) {
            uploadAvatarManager.changeAvatar(true)
        }
    }

    override fun onAvatarUpdated() {
        // Reload the user when avatar updated
        baseProfileFragment?.downloadUser()
    }

    override fun onProfileUpdated() {
        // Reload the user when user updated
        baseProfileFragment?.downloadUser()
    }

    override fun onTeachersSchoolSet(schoolName: String?) {
        setSchool(schoolName)
    }

    override fun onStudentsSchoolSet(schoolName: String?) {
        setSchool(schoolName)
    }

    private fun setSchool(schoolName: String?) {
        baseProfileFragment?.setSchool(schoolName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 200 is handled here; every other result goes to the base class.
        when (requestCode) {
            200 -> {
                // On success, restart this activity.
                if (resultCode == Activity.RESULT_OK) {
                    restartActivity()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The getter is evaluated on every access: it returns the main content fragment if that
     * fragment is a ProfileFragment, otherwise that fragment's parent if the parent is one,
     * otherwise null. A null result makes the forwarding callbacks above do nothing.
     */
    private val baseProfileFragment: ProfileFragment?
        get() = mainContentFragment.let {
            if (it is ProfileFragment) it else it?.parentFragment as? ProfileFragment
        }

}
