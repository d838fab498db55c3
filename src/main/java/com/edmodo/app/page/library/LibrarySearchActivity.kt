package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.library.data.LibraryMode
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.app.page.library.fragment.EdmodoSearchFragment
import com.edmodo.app.page.library.fragment.GoogleDriveSearchFragment
import com.edmodo.app.page.library.fragment.OneDriveSearchFragment

/**
 * Shared Activity for all folder search features (Edmodo, OneDrive, and GoogleDrive).
 * The library-type and library-mode determine which fragment to display.
 * Library types: 0 = Edmodo, 1 = OneDrive, 2 = Google Drive.
 */
class LibrarySearchActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment? {
        val libraryMode = intent.getIntExtra(EXTRA_LIBRARY_MODE, LibraryMode.MODE_VIEW)
        // A missing type falls back to 0, the Edmodo search.
        val typeInt = intent.getIntExtra(EXTRA_LIBRARY_TYPE, 0)
        return when (typeInt) {
            LibraryType.LIBRARY_EDMODO -> {
                // Only the Edmodo search reads the content-type filter; for the other types the
                // extra is written but never read.
                val specificTypes = intent.getStringExtra(EXTRA_SPECIFIC_TYPES)
                EdmodoSearchFragment.newInstance(libraryMode, specificTypes)
            }
            LibraryType.LIBRARY_ONEDRIVE -> OneDriveSearchFragment.newInstance(libraryMode)
            LibraryType.LIBRARY_GOOGLE -> GoogleDriveSearchFragment.newInstance(libraryMode)
            else -> null
        }
    }

    companion object {
        private const val EXTRA_LIBRARY_MODE = "library_mode"
        private const val EXTRA_LIBRARY_TYPE = "library_type"
        private const val EXTRA_SPECIFIC_TYPES = "specific_types"

        /**
         * @param type Type of library integration (edmodo, onedrive, google drive).
         * @param mode Folder mode (view, attach).
         * @param specificTypes Attachment content types to query for.
         *                      Ignored when not querying Edmodo's library (type other than 0).
         */
        fun createIntent(type: Int, mode: Int, specificTypes: String? = null): Intent {
            return Intent(Edmodo.getInstance(), LibrarySearchActivity::class.java).apply {
                putExtra(EXTRA_LIBRARY_TYPE, type)
                putExtra(EXTRA_LIBRARY_MODE, mode)
                // Written even when null, which reads back as null.
                putExtra(EXTRA_SPECIFIC_TYPES, specificTypes)
            }
        }
    }
}
