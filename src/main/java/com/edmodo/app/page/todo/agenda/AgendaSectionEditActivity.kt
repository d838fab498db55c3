/*
 * Edits one agenda section. createIntent stores the section through CacheHelper and the section
 * and block indices as Int extras, and createMainContentFragment reads them back under the same
 * private keys and passes all three to AgendaSectionEditFragment. The screen runs without the back
 * button or action bar, under a translucent black status bar.
 */
package com.edmodo.app.page.todo.agenda

import com.edmodo.app.base.hideBackButton
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.library.util.cache.CacheHelper

/**
 * Allows editing an Agenda section.
 */
class AgendaSectionEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.hideBackButton()
        supportActionBar?.hide()
    }

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(this, ContextCompat.getColor(this, R.color.black_translucent), false)
        // On API 23 and up, this assignment replaces every system UI visibility flag on the decor
        // view with LAYOUT_STABLE alone, so no other flag stays set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun createMainContentFragment(): Fragment {
        // The nullable cast lets a missing cache entry reach the fragment as null.
        val agendaSection = CacheHelper.getParcelCache(intent, EXTRA_AGENDA_SECTION_DATA) as AgendaSection?
        val sectionIndex = intent.getIntExtra(EXTRA_AGENDA_SECTION_INDEX, -1)
        val blockIndex = intent.getIntExtra(EXTRA_AGENDA_SECTION_BLOCK_INDEX, -1)
        return AgendaSectionEditFragment.getInstance(agendaSection, sectionIndex, blockIndex)
    }

    override fun getLayoutResource(): Int {
        return R.layout.agenda_edit_activity
    }

    override fun shouldHideKeyboard(): Boolean {
        return false
    }

    companion object {

        private const val EXTRA_AGENDA_SECTION_DATA = "agenda_section_data"

        private const val EXTRA_AGENDA_SECTION_INDEX = "agenda_section_index"

        private const val EXTRA_AGENDA_SECTION_BLOCK_INDEX = "agenda_section_block_index"

        @JvmStatic
        fun createIntent(sectionData: AgendaSection?, sectionIndex: Int, blockIndex: Int): Intent {
            val intent = Intent(Edmodo.getInstance(), AgendaSectionEditActivity::class.java)

            CacheHelper.putParcelCache(intent, intent, EXTRA_AGENDA_SECTION_DATA, sectionData)
            intent.putExtra(EXTRA_AGENDA_SECTION_INDEX, sectionIndex)
            intent.putExtra(EXTRA_AGENDA_SECTION_BLOCK_INDEX, blockIndex)

            return intent
        }
    }
}
