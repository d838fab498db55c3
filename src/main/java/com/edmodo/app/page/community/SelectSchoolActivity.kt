/*
 * Hosts the school search screen. Text typed in the toolbar search view drives
 * SelectSchoolFragment. A school can come from that search, from AddSchoolActivity, or from the
 * home or higher-education choices, and each is sent to ConfirmSchoolActivity for a result. A
 * RESULT_OK from that screen, or a call to onSchoolConfirmed, finishes this activity. The fromPage
 * value is read at creation, kept across state saves, and passed to the confirm screen and the
 * join-school dialog.
 */
package com.edmodo.app.page.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.community.fragment.SchoolMoreOptionBottomSheetFragment
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem

/**
 *
 * This activity is used to search for a school and then select it
 *
 */
class SelectSchoolActivity : BaseActivity(),
    SelectSchoolFragment.FindSchoolV2FragmentListener,
    ConfirmSchoolFragment.ConfirmSchoolFragmentListener,
    SchoolMoreOptionBottomSheetFragment.OnMoreSchoolOptionsListener, JoinSchoolDialog.JoinSchoolDialogListener {

    /**
     * Holds a school returned by AddSchoolActivity until onResumeFragments launches confirmation
     * with it. The field is then cleared so the school is used once.
     */
    private var mAddedSchool: School? = null
    private var fromPage: String? = null

    /**
     * Kept so onEnterSchoolCode and onHaveNotSchoolCodeClick can dismiss the dialog shown earlier.
     */
    private var mJoinSchoolDialog: JoinSchoolDialog? = null
    private var queryText: String? = null

    public override fun onResumeFragments() {
        super.onResumeFragments()

        // Launching is deferred from onActivityResult to this point, after fragments resume.
        // Clearing the field stops a later resume from opening confirmation again.
        if (mAddedSchool != null) {
            switchToConfirmFragment(mAddedSchool)
            mAddedSchool = null
        }
    }

    // Called when activity returned from adding school
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the request code and RESULT_OK must match. For example, an add-school result with
        // RESULT_CANCELED falls through to super and leaves mAddedSchool null.
        if (requestCode == ADD_SCHOOL_REQUEST_CODE && resultCode == RESULT_OK) {
            mAddedSchool = data?.getParcelableExtra("school")
        } else if (requestCode == CONFIRM_SCHOOL_REQUEST_CODE && resultCode == RESULT_OK) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSearchedSchoolSelected(school: School?) {
        switchToConfirmFragment(school)
    }

    override fun onSchoolConfirmed() {
        // Sends the school-search tracking event before returning RESULT_OK to the caller.
        TrackNewRegistration.SchoolSearch().send()

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent extra takes priority; the saved bundle is used only when the intent has no
        // from_page value.
        fromPage = intent?.getStringExtra(EXTRA_FROM_PAGE)
                ?: savedInstanceState?.getString(EXTRA_FROM_PAGE)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment = SelectSchoolFragment.newInstance()

    private fun switchToConfirmFragment(school: School?) {
        // The keyboard is hidden even when school is null. Only a non-null school starts the
        // confirm screen, using CONFIRM_SCHOOL_REQUEST_CODE so its result comes back to
        // onActivityResult.
        DeviceUtil.hideVirtualKeyboard(this)
        school?.let {
            ActivityUtil.startActivityForResult(
                    this,
                    ConfirmSchoolActivity.createIntent(it, fromPage),
                    CONFIRM_SCHOOL_REQUEST_CODE
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The search view is wired only when the base activity provides one; otherwise super
        // builds the menu alone.
        if (searchView != null) {
            searchView?.visibility = View.VISIBLE
            val searchViewMenuItem = SearchViewMenuItem(
                this,
                searchView,
                componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)
            searchViewMenuItem.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Returning false leaves submit to the SearchView's default handling, since
                    // searching already runs on each text change.
                    return false
                }

                override fun onQueryTextChange(query: String?): Boolean {
                    // Changes are ignored unless the main content is the search fragment.
                    // Non-empty text starts a new search, and empty or null text clears the list.
                    if (mainContentFragment is SelectSchoolFragment) {
                        if (query != null && query.isNotEmpty()) {
                            queryText = query
                            (mainContentFragment as SelectSchoolFragment).retrieveSchools(query)
                        } else {
                            queryText = ""
                            (mainContentFragment as SelectSchoolFragment).clearSchools()
                        }
                    }

                    return true
                }
            })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key as the intent extra so onCreate can read it back after
        // recreation.
        outState.putString(EXTRA_FROM_PAGE, fromPage)

        super.onSaveInstanceState(outState)
    }

    override fun onEnterSchoolCode() {
        // Remove it so that there is only ever one
        mJoinSchoolDialog?.let {
            // A visible earlier dialog is dismissed before a new one is created and shown through
            // showOnResume.
            if (it.isVisible) {
                it.dismiss()
                mJoinSchoolDialog = null
            }
        }

        mJoinSchoolDialog = JoinSchoolDialog.newInstance(fromPage)
        mJoinSchoolDialog?.listener = this
        mJoinSchoolDialog?.showOnResume(this)
    }

    override fun onAddSchool() {
        val addSchoolIntent = AddSchoolActivity.createIntent()
        ActivityUtil.startActivityForResult(this, addSchoolIntent, ADD_SCHOOL_REQUEST_CODE)
    }

    override fun onTeacherAtHome() {
        // The home and higher-education choices reuse the confirm path with a prebuilt School
        // instead of a searched one.
        switchToConfirmFragment(School.getHomeSchool())
    }

    override fun onTeacherHigherEducation() {
        switchToConfirmFragment(School.getHigherEdSchool())
    }

    override fun onHaveNotSchoolCodeClick() {
        mJoinSchoolDialog?.dismiss()
        mJoinSchoolDialog = null
    }

    companion object {
        /**
         * Separate codes let onActivityResult tell the add-school result apart from the confirm
         * result.
         */
        private const val ADD_SCHOOL_REQUEST_CODE = 201
        private const val CONFIRM_SCHOOL_REQUEST_CODE = 3020
        private const val EXTRA_FROM_PAGE = "from_page"

        @JvmStatic
        fun createIntent(fromPage: String): Intent = Intent(Edmodo.getInstance(), SelectSchoolActivity::class.java).apply {
            putExtra(EXTRA_FROM_PAGE, fromPage)
        }
    }
}
