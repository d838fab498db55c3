/*
 * Hosts the agenda detail screen. createIntent stores an agenda id and a source string as extras,
 * and createMainContentFragment reads them back to build AgendaDetailFragment, so the "agenda_id"
 * and "source" keys must match in both methods.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.StatusBarCompat

class AgendaDetailActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(agendaId: Long, source: String): Intent {
            // Uses the application instance as the context, so callers need no Activity to build
            // the intent.
            val intent = Intent(Edmodo.getInstance(), AgendaDetailActivity::class.java)
            intent.putExtra("agenda_id", agendaId)
            intent.putExtra("source", source)
            return intent
        }
    }

    override fun setStatusBarStyle(){
        StatusBarCompat.setStatusBarStyle(this, ContextCompat.getColor(this,R.color.white), false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decor = window.decorView
            // This assignment replaces every earlier visibility flag with LAYOUT_STABLE alone,
            // including any set by the StatusBarCompat call above.
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun createMainContentFragment(): Fragment {
        // An intent without the extra yields id 0.
        val agendaId = intent.getLongExtra("agenda_id", 0)
        // Null when the intent was built without a source extra.
        val source = intent.getStringExtra("source")
        return AgendaDetailFragment.getInstance(agendaId, source)
    }
}
