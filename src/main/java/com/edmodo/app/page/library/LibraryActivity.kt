/*
 * Hosts one library browser at a time, picked from an action bar spinner that switches the main
 * content between the Edmodo, OneDrive and Google Drive fragments. The Edmodo page is built first
 * and can carry attachments passed through createIntent. The spinner position is saved and
 * restored, so a recreated activity keeps the page it showed. The fragments and item dialogs call
 * back here for deletes and token changes, and the activity answers by refreshing or reloading
 * whichever fragment is current, doing nothing when the type does not match.
 */
package com.edmodo.app.page.library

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
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.EdmodoLibraryItemDialog
import com.edmodo.app.page.library.fragment.GoogleDriveLibraryFragment
import com.edmodo.app.page.library.fragment.GoogleDriveLibraryItemDialog
import com.edmodo.app.page.library.fragment.OneDriveLibraryFragment
import com.edmodo.app.page.library.fragment.OneDriveLibraryItemDialog
import com.edmodo.app.util.DeviceUtil
import kotlin.jvm.JvmStatic

class LibraryActivity :
    BaseLoginActivity(),
    AdapterView.OnItemSelectedListener,
    OneDriveLibraryItemDialog.OneDriveLibraryItemDialogListener,
    OneDriveLibraryFragment.OneDriveLibraryFragmentListener,
    GoogleDriveLibraryFragment.GoogleDriveLibraryFragmentListener,
    GoogleDriveLibraryItemDialog.GoogleDriveLibraryItemDialogListener,
    EdmodoLibraryItemDialog.EdmodoLibraryItemDialogListener {

    /**
     * When true, the next onResumeFragments swaps in a fresh OneDrive fragment and clears the
     * flag, so the swap happens once per change.
     */
    private var mOneDriveLoginStateChanged: Boolean = false
    companion object {
        // Positions in the action bar library spinner
        private const val LIBRARY_EDMODO = 0
        private const val LIBRARY_GOOGLE = 2
        /**
         * onItemSelected compares the selected position against these values, so they must match
         * the entry order of the spinner arrays: Edmodo, then OneDrive, then Google.
         */
        private const val LIBRARY_ONEDRIVE = 1
        private const val KEY_CURRENT_PAGE = "current_page"

        @JvmStatic
        fun createIntent(
            attachments: List<Attachable?>? = null
        ): Intent {
            // A null list adds no extra at all. A non-null list, even an empty one, adds the extra
            // with nulls dropped: listOf(a, null, b) stores [a, b]. This matters because
            // edmodoLibraryFragment branches on hasExtra alone.
            val intent = Intent(Edmodo.getInstance(), LibraryActivity::class.java)

            if (attachments != null) intent.putParcelableArrayListExtra(
                "attachments",
                attachments?.filterNotNullTo(ArrayList<Attachable>())
            )

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (DeviceUtil.isAmazonKindle()) {
            ActivityExtension.addActionBarSpinner(this, R.array.library_types_amazon)
        } else {
            ActivityExtension.addActionBarSpinner(this, R.array.library_types_google)
        }
        // The restored page is selected so the spinner does not replace the restored fragment.
        savedInstanceState?.let {
            findViewById<Spinner>(R.id.toolbar_spinner)?.setSelection(it.getInt(KEY_CURRENT_PAGE))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The position is written only when the spinner exists. onPostCreate reads it back with
        // getInt, which gives 0 (the Edmodo page) if the key is absent.
        findViewById<Spinner>(R.id.toolbar_spinner)?.selectedItemPosition?.let {
            outState.putInt(KEY_CURRENT_PAGE, it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 606 is handled here, and any other code goes to the base class. A 606
        // result that is not RESULT_OK is dropped without a refresh.
        if (requestCode == 606) {
            if (resultCode == RESULT_OK) {
                // Reload the library items.
                refreshLibraryFragment()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createMainContentFragment(): Fragment {
        // The Edmodo page is the starting content and matches spinner position 0, so a first
        // selection of position 0 finds it already present and does not replace it.
        return edmodoLibraryFragment
    }

    // OnItemSelectedListener methods
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val currentFragment = mainContentFragment

        // Positions outside the three constants change nothing.
        when (position) {
            LIBRARY_EDMODO -> {
                if (currentFragment !is EdmodoLibraryFragment) { // We don't want to create a new instance of the fragment if one is already present.
                    replaceMainContentFragment(edmodoLibraryFragment)
                }
            }

            LIBRARY_ONEDRIVE -> {
                if (currentFragment !is OneDriveLibraryFragment) { // We don't want to create a new instance of the fragment if one is already present.
                    // The OneDrive and Google Drive pages are built as new fragments each time the
                    // user switches to them.
                    replaceMainContentFragment(OneDriveLibraryFragment.newInstance(OneDriveLibraryFragment.ACTION_VIEW))
                }
            }

            LIBRARY_GOOGLE -> {
                if (currentFragment !is GoogleDriveLibraryFragment) { // We don't want to create a new instance of the fragment if one is already present.
                    replaceMainContentFragment(GoogleDriveLibraryFragment.newInstance(0))
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        if (mOneDriveLoginStateChanged) {
            // Create a new OneDrive fragment
            replaceMainContentFragment(
                OneDriveLibraryFragment.newInstance(OneDriveLibraryFragment.ACTION_VIEW)
            )
            mOneDriveLoginStateChanged = false
        }
    }

    // OneDriveLibraryFragmentListener methods

    override fun onDeleteOneDriveItemSuccess() {
        // refreshLibraryFragment calls refreshData on an Edmodo or OneDrive fragment and leaves
        // any other type, including the Google Drive page, as it is.
        refreshLibraryFragment()
    }

    override fun onAccessTokenSet() {
        // Asks the framework to rebuild the options menu once the OneDrive access token has been
        // set.
        supportInvalidateOptionsMenu()
    }

    override fun onAttachOneDriveItem(item: OneDriveLibraryItem) {
        // Do nothing
    }

    override fun onDeleteGoogleDriveItemSuccess() {
        // Google Drive deletes reload through downloadInitialData, because refreshLibraryFragment
        // has no Google Drive branch. If another page is showing, nothing reloads.
        val currentFragment = mainContentFragment
        if (currentFragment is GoogleDriveLibraryFragment) {
            currentFragment.downloadInitialData()
        }
    }

    override fun onAttachGoogleDriveItem(item: GoogleDriveLibraryItem?) {
        // Do nothing
    }

    override fun onDeleteLibraryItemDialogOkClick(edmodoLibraryItem: EdmodoLibraryItem?) {

        // A null item, or a current page that is not the Edmodo library, makes this a no-op.
        if (edmodoLibraryItem == null) {
            return
        }
        (mainContentFragment as? EdmodoLibraryFragment)?.deleteItem(edmodoLibraryItem)
    }

    private val edmodoLibraryFragment: Fragment
        get() {
            // A new fragment is built from the launch intent on every read of this property. With
            // an attachments extra it receives that list; otherwise it gets null attachments and a
            // true third argument.
            val intent = intent
            return if (intent.hasExtra("attachments")) {

                EdmodoLibraryFragment.newInstance(
                    EdmodoLibraryFragment.Type.LIBRARY,
                    intent.getParcelableArrayListExtra("attachments")
                )

            } else {
                EdmodoLibraryFragment.newInstance(EdmodoLibraryFragment.Type.LIBRARY, null, true)
            }
        }


    private fun refreshLibraryFragment() {
        val currentFragment = mainContentFragment
        if (currentFragment is EdmodoLibraryFragment) {
            currentFragment.refreshData()
        } else if (currentFragment is OneDriveLibraryFragment) {
            currentFragment.refreshData()
        }
    }

    override fun getPath(): String? {
        return "library"
    }

}
