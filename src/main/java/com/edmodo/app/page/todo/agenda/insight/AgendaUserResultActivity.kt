/*
 * Hosts the agenda user result screen: createIntent packs an Agenda and a source string into an
 * Intent, and when the activity starts, createMainContentFragment reads them back to build
 * AgendaUserResultFragment. The agenda is passed through CacheHelper rather than as a plain extra,
 * so createIntent and createMainContentFragment must keep using the same "agenda" key.
 */
package com.edmodo.app.page.todo.agenda.insight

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
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.library.util.cache.CacheHelper

class AgendaUserResultActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun createIntent(agenda: Agenda?, source: String?): Intent {
            return Intent(Edmodo.getInstance(), AgendaUserResultActivity::class.java).apply {
                CacheHelper.putParcelCache(this, this, "agenda", agenda)
                putExtra("source", source)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.hideBackButton()

        supportActionBar?.hide()
    }

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(this,
                ContextCompat.getColor(this, R.color.black_translucent), false)
        // The flag is assigned, not or-ed, so on API 23 and above any other system UI visibility
        // flags on the decor view are replaced by LAYOUT_STABLE alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun createMainContentFragment(): Fragment? {
        val agenda = CacheHelper.getParcelCache<Agenda>(intent, "agenda")
        // With no cached agenda there is nothing to show, so the activity finishes itself and
        // supplies no fragment.
        return if (agenda == null) {
            finish()
            null
        } else {
            val source: String? = intent.getStringExtra("source")
            AgendaUserResultFragment.newInstance(agenda, source)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.agenda_user_result_activity
    }
}
