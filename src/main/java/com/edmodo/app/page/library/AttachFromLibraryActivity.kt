package com.edmodo.app.page.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.GoogleDriveLibraryFragment
import com.edmodo.app.page.library.fragment.OneDriveLibraryFragment
import com.edmodo.app.util.DeviceUtil

/**
 * Activity for choosing library item to send either as a message or an assignment.
 */
class AttachFromLibraryActivity : BaseLoginActivity(), AdapterView.OnItemSelectedListener,
        OneDriveLibraryFragment.OneDriveLibraryFragmentListener,
        GoogleDriveLibraryFragment.GoogleDriveLibraryFragmentListener,
        EdmodoLibraryFragment.EdmodoLibraryItemClickListener {

    /**
     * Keeps track of the current library selected.
     */
    private var mCurrentPage = 0

    /**
     * True when only to choose from Edmodo Library.
     */
    private var onlyEdmodoLibrary = false

    /**
     * The library types to filter the library content by.
     */
    private var specificTypes: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // State is read before super.onCreate, so these fields are already set when the base class
        // builds the first content fragment through createMainContentFragment.
        if (savedInstanceState != null) {
            // Without a saved state mCurrentPage stays 0, which is LIBRARY_EDMODO and matches the
            // fragment made in createMainContentFragment.
            mCurrentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE)
            onlyEdmodoLibrary = savedInstanceState.getBoolean("only_edmodo_library", false)
            specificTypes = savedInstanceState.getString("specific_types")
        } else {
            val intent = intent
            onlyEdmodoLibrary = intent.getBooleanExtra("only_edmodo_library", false)
            specificTypes = intent.getStringExtra("specific_types")
        }

        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
        setTitle(LibraryUserType.libraryOrBackpackRes(R.string.attach_a_library_item))
    }

    /**
     * The spinner is added after creation finishes. The array used decides which positions exist,
     * so its order must match LIBRARY_EDMODO, LIBRARY_ONEDRIVE and LIBRARY_GOOGLE.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (onlyEdmodoLibrary) {
            ActivityExtension.addActionBarSpinner(this, R.array.library_types_edmodo)
        } else {
            if (DeviceUtil.isAmazonKindle()) {
                ActivityExtension.addActionBarSpinner(this, R.array.library_types_amazon)
            } else {
                ActivityExtension.addActionBarSpinner(this, R.array.library_types_google)
            }
        }
        findViewById<Spinner>(R.id.toolbar_spinner)?.setSelection(mCurrentPage)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current page is saved only when the spinner exists; if not, a restore reads 0 from
        // getInt.
        findViewById<Spinner>(R.id.toolbar_spinner)?.selectedItemPosition?.let {
            outState.putInt(KEY_CURRENT_PAGE, it)
        }

        outState.putBoolean("only_edmodo_library", onlyEdmodoLibrary)
        outState.putString("specific_types", specificTypes)
        super.onSaveInstanceState(outState)
    }

    override fun createMainContentFragment(): Fragment {
        return getEdmodoLibraryFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result for request 600 is passed on to this activity's caller, and the activity closes
        // only when it is RESULT_OK. A cancel keeps this activity open.
        if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Generates an [EdmodoLibraryFragment] to be used for choosing a library item to either send
     * as a message or an assignment.
     *
     * @return an [EdmodoLibraryFragment].
     */
    private fun getEdmodoLibraryFragment(): Fragment {
        return EdmodoLibraryFragment.newInstance(
                EdmodoLibraryFragment.Type.ATTACH_LIBRARY_ITEM,
                specificTypes,
                false)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The fragment is replaced only when the selected position shows a different type.
        // Selecting the current library again keeps its state.
        val fragment = mainContentFragment

        // Positions other than the three known ones are ignored.
        when (position) {
            LIBRARY_EDMODO -> if (fragment !is EdmodoLibraryFragment) {
                replaceMainContentFragment(getEdmodoLibraryFragment())
            }

            LIBRARY_ONEDRIVE -> if (fragment !is OneDriveLibraryFragment) {
                replaceMainContentFragment(OneDriveLibraryFragment.newInstance(OneDriveLibraryFragment.ACTION_VIEW))
            }

            LIBRARY_GOOGLE -> if (fragment !is GoogleDriveLibraryFragment) {
                replaceMainContentFragment(GoogleDriveLibraryFragment.newInstance(1))
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Empty.
    }

    /**
     * Each source returns its item under its own extra key ("library_item",
     * "onedrive_library_item" or "google_drive_library_item"), so the caller can tell which one
     * was chosen.
     */
    override fun onEdmodoLibraryItemClicked(item: EdmodoLibraryItem) {
        val data = Intent()
        data.putExtra("library_item", item)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onAccessTokenSet() {
        // empty
    }

    override fun onAttachOneDriveItem(item: OneDriveLibraryItem) {
        val data = Intent()
        data.putExtra("onedrive_library_item", item)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onAttachGoogleDriveItem(item: GoogleDriveLibraryItem?) {
        val data = Intent()
        data.putExtra("google_drive_library_item", item)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        /**
         * Key for storing the index of the current library type selected.
         */
        private const val KEY_CURRENT_PAGE = "current_page"

        /**
         * The index of our Edmodo Library type.
         */
        private const val LIBRARY_EDMODO = 0

        /**
         * The index of our OneDrive type.
         */
        private const val LIBRARY_ONEDRIVE = 1

        /**
         * The index of our GoogleDrive type.
         */
        private const val LIBRARY_GOOGLE = 2

        /**
         * Generates the [Intent] to launch this activity.
         *
         * @param onlyEdmodoLibrary
         *      True when only to choose from Edmodo Library.
         * @param specificTypes
         *      The types of [com.edmodo.app.model.datastructure.LibraryPageTagInfo] that we only
         *      want to reference.
         *
         * @return The generated [Intent].
         */
        @JvmStatic
        fun createIntent(onlyEdmodoLibrary: Boolean, specificTypes: String?): Intent {
            // Built from the application instance, so no activity context is needed. These extra
            // keys must match the ones read in onCreate and written in onSaveInstanceState.
            return Intent(Edmodo.getInstance(), AttachFromLibraryActivity::class.java).apply {
                putExtra("only_edmodo_library", onlyEdmodoLibrary)
                putExtra("specific_types", specificTypes)
            }
        }
    }

}
