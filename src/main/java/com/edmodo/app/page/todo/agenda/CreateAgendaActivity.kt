/*
 * Hosts the agenda editing fragment and offers two ways to build its launch intent: one from an
 * existing agenda plus a source, the other from a group and hex color. The agenda travels through
 * CacheHelper's parcel cache rather than as a plain extra. createMainContentFragment reads all
 * five values back, so string and group extras that the chosen builder did not set reach the
 * fragment as null.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Intent

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.track.TrackAgenda
import com.edmodo.library.util.cache.CacheHelper

class CreateAgendaActivity: BaseActivity() {

    override fun createMainContentFragment(): Fragment {
        return intent.run {
            CreateAgendaFragment.getInstance(
                    getStringExtra("hex_color"),
                    getParcelableExtra("group"),
                    CacheHelper.getParcelCache(intent, "agenda"),
                    getStringExtra("agenda_mode"),
                    getStringExtra("source")
            )
        }
    }

    override fun onBackPressed() {
        // Back does not close at once: tracking and the default back handling run only inside the
        // confirm callback.
        AlertDialogFactory.showConfirmCancelDialog(this, R.string.agenda) { dialog, which ->
            TrackAgenda.ConfirmDismiss().send()
            super.onBackPressed()
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(agenda: Agenda?, mode: String, source: String?): Intent {
            return Intent(Edmodo.getInstance(), CreateAgendaActivity::class.java).also {
                // Stored under the same "agenda" key that createMainContentFragment reads back.
                CacheHelper.putParcelCache(it, it, "agenda", agenda)
                it.putExtra("agenda_mode", mode)
                it.putExtra("source", source)
            }
        }

        @JvmStatic
        fun createIntent(hexColor: String?, group: Group?, mode: String): Intent {
            return Intent(Edmodo.getInstance(), CreateAgendaActivity::class.java).also {
                it.putExtra("hex_color", hexColor)
                it.putExtra("group", group)
                it.putExtra("agenda_mode", mode)
            }
        }

    }
}
