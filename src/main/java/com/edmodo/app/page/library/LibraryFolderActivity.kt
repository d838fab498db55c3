/*
 * Chooses and hosts the folder-browsing fragment for one library source, based on intent extras.
 * Each create*Intent helper writes a type, a mode and a folder id under shared keys. onCreate uses
 * the type to set the title, and createMainContentFragment uses all three to build the fragment.
 * The folder id extra is a Long for the Edmodo branch and a String for the other two, so each
 * branch must read it with the matching getter.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.library.data.LibraryMode
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.GoogleDriveLibraryFragment
import com.edmodo.app.page.library.fragment.OneDriveLibraryFragment

/**
 * Shared Activity for all folder navigation features (Edmodo, OneDrive, and GoogleDrive).
 * The library-type and library-mode determine which fragment to display.
 * Library types: 0 = Edmodo, 1 = OneDrive, 2 = Google Drive.
 */
class LibraryFolderActivity : BaseSingleFragmentActivity() {

    /**
     * Read lazily on first access and shared by onCreate and createMainContentFragment; a missing
     * extra yields 0.
     */
    private val libraryType: Int by lazy { intent.getIntExtra(EXTRA_LIBRARY_TYPE, 0) }

    override fun getPath(): String {
        return "library"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        // An unrecognized type still gets the Edmodo title here, while createMainContentFragment
        // returns null for it.
        title = when (libraryType) {
            LibraryType.LIBRARY_EDMODO -> getString(R.string.edmodo)
            LibraryType.LIBRARY_ONEDRIVE -> getString(R.string.library_microsoft)
            LibraryType.LIBRARY_GOOGLE -> getString(R.string.library_google)
            else -> getString(R.string.edmodo)
        }
    }

    override fun createMainContentFragment(): Fragment? {
        // A missing mode falls back to view mode.
        val libraryMode = intent.getIntExtra(EXTRA_LIBRARY_MODE, LibraryMode.MODE_VIEW)
        return when (libraryType) {
            LibraryType.LIBRARY_EDMODO -> {
                var libraryFragmentType = EdmodoLibraryFragment.Type.LIBRARY
                var editable = true
                // Attach mode swaps in the attach fragment type and turns editing off; every other
                // mode, move included, keeps the editable library type.
                if (libraryMode == LibraryMode.MODE_ATTACH) {
                    libraryFragmentType = EdmodoLibraryFragment.Type.ATTACH_LIBRARY_ITEM
                    editable = false
                }
                // Falls back to 0 when the extra is absent; the null argument means no library
                // item is passed, unlike the copy screen.
                val folderId = intent.getLongExtra(EXTRA_FOLDER_ID, 0)
                EdmodoLibraryFragment.newInstance(libraryFragmentType, null, editable, folderId)
            }
            LibraryType.LIBRARY_ONEDRIVE -> {
                // Null when the extra is missing, and passed on as it is.
                val folderId = intent.getStringExtra(EXTRA_FOLDER_ID)
                OneDriveLibraryFragment.newInstance(libraryMode, folderId = folderId)
            }
            LibraryType.LIBRARY_GOOGLE -> {
                val folderId = intent.getStringExtra(EXTRA_FOLDER_ID)
                GoogleDriveLibraryFragment.newInstance(libraryMode, folderId)
            }
            else -> null
        }
    }

    companion object {
        private const val EXTRA_LIBRARY_TYPE = "library_type"
        private const val EXTRA_LIBRARY_MODE = "library_mode"
        private const val EXTRA_FOLDER_ID = "folder_id"

        /**
         * Stores the folder id as a Long, which only the Edmodo branch reads; the mode is expected
         * to be one of the LibraryMode codes.
         */
        fun createEdmodoIntent(mode: Int, folderId: Long): Intent {
            return Intent(Edmodo.getInstance(), LibraryFolderActivity::class.java).apply {
                // The type value must match the Edmodo branch of createMainContentFragment.
                putExtra(EXTRA_LIBRARY_TYPE, LibraryType.LIBRARY_EDMODO)
                putExtra(EXTRA_LIBRARY_MODE, mode)
                putExtra(EXTRA_FOLDER_ID, folderId)
            }
        }

        fun createOneDriveIntent(mode: Int, folderId: String?): Intent {
            return Intent(Edmodo.getInstance(), LibraryFolderActivity::class.java).apply {
                // This type value selects the OneDrive branch, which reads the folder id as a
                // String.
                putExtra(EXTRA_LIBRARY_TYPE, LibraryType.LIBRARY_ONEDRIVE)
                putExtra(EXTRA_LIBRARY_MODE, mode)
                putExtra(EXTRA_FOLDER_ID, folderId)
            }
        }

        fun createGoogleIntent(mode: Int, folderId: String?): Intent {
            return Intent(Edmodo.getInstance(), LibraryFolderActivity::class.java).apply {
                // This type value selects the Google Drive branch, which reads the folder id as a
                // String.
                putExtra(EXTRA_LIBRARY_TYPE, LibraryType.LIBRARY_GOOGLE)
                putExtra(EXTRA_LIBRARY_MODE, mode)
                putExtra(EXTRA_FOLDER_ID, folderId)
            }
        }
    }
}
