/*
 * Builds a debug screen listing seven editable server and web path settings. Each row shows the
 * current AppSettings value as its hint and the shared DomainDetail value as its text. onCreate
 * calls clear on that shared DomainDetail instance, wraps each of its fields in an
 * EdmodoEnvSetting holding a getter and a setter lambda, calls read, and hands the list to
 * EdmodoEnvViewAdapter. Typing in a row's EditText writes into that row's EdmodoEnvSetting through
 * the holder's TextWatcher. Choosing Save pushes every setting's value back into DomainDetail and
 * then calls its save.
 */
package com.edmodo.androidlibrary

import com.edmodo.app.base.BaseActivity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.base.ActivityExtension
import com.edmodo.androidlibrary.network.base.Guest
import com.edmodo.androidlibrary.settings.AppSettings
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.util.ViewUtil

/**
 * Activity to custom edmodo environment variables like domain detail
 */
@Guest
class DebugEdmodoEnvSettingActivity : BaseActivity() {
    override fun getLayoutResource(): Int {
        return R.layout.debug_edmodo_env_setting_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
        title = "Edmodo Env Setting"
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val settingList = ArrayList<EdmodoEnvSetting>()
        val domainDetail = AppSettings.DomainDetail.INSTANCE
        // clear runs before the list is built and read runs after it. The getter lambdas below are
        // only evaluated when a row is bound, so they see whatever read loaded.
        domainDetail.clear()
        // The hint is a snapshot of the AppSettings value taken now, while the getter and setter
        // lambdas reach the DomainDetail field later.
        settingList.add(EdmodoEnvSetting("Server Path", AppSettings.getServerPath(), {
            domainDetail.serverPath.orEmpty()
        }, {
            domainDetail.serverPath = it
        }))
        settingList.add(EdmodoEnvSetting("Web Path", AppSettings.getWebPath(), {
            domainDetail.webPath.orEmpty()
        }, {
            domainDetail.webPath = it
        }))
        settingList.add(EdmodoEnvSetting("New Web Path", AppSettings.newWebPath, {
            domainDetail.newWebPath.orEmpty()
        }, {
            domainDetail.newWebPath = it
        }))
        settingList.add(EdmodoEnvSetting("Waterboy Server Path", AppSettings.getWaterboyServerPath(), {
            domainDetail.waterboyServerPath.orEmpty()
        }, {
            domainDetail.waterboyServerPath = it
        }))
        settingList.add(EdmodoEnvSetting("Snapshot Server Path", AppSettings.getSnapshotServerPath(), {
            domainDetail.snapshotServerPath.orEmpty()
        }, {
            domainDetail.snapshotServerPath = it
        }))
        settingList.add(EdmodoEnvSetting("Play Server Path", AppSettings.getPlayServerPath(), {
            domainDetail.playServerPath.orEmpty()
        }, {
            domainDetail.playServerPath = it
        }))
        settingList.add(EdmodoEnvSetting("Pipeman Server Path", AppSettings.getPipemanServerPath(), {
            domainDetail.pipemanServerPath.orEmpty()
        }, {
            domainDetail.pipemanServerPath = it
        }))
        domainDetail.read()
        adapter = EdmodoEnvViewAdapter(settingList)
        recyclerView.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // Item id 2 is matched in onOptionsItemSelected to trigger saving.
        menu?.add(0, 2, 2, "Save")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            2 -> {
                // Every setting's value is copied into DomainDetail first, so the single save call
                // below persists all seven fields together.
                for (setting in adapter.list) {
                    setting.saveValue()
                }
                AppSettings.DomainDetail.INSTANCE.save()
                ToastUtil.showShort("Save successfully!")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Assigned in onCreate and read by the Save handler to reach the settings list.
     */
    lateinit var adapter: EdmodoEnvViewAdapter

    /**
     * Displays the settings in list order, one row each, and the same list is walked on Save.
     */
    class EdmodoEnvViewAdapter(val list: List<EdmodoEnvSetting>) : RecyclerView.Adapter<EdmodoEnvViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EdmodoEnvViewHolder {
            val inflateView = ViewUtil.inflateView(EdmodoEnvViewHolder.LAYOUT_ID, parent)
            return EdmodoEnvViewHolder(inflateView)
        }

        override fun onBindViewHolder(holder: EdmodoEnvViewHolder, position: Int) {
            holder.setData(list[position])
        }
    }

    class EdmodoEnvViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.title)
        private val valueView: EditText = itemView.findViewById(R.id.value)

        private var setting: EdmodoEnvSetting? = null

        init {
            valueView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Fires on every edit and also on the setText call in setData, so binding a row
                // already copies the displayed text into that setting's value.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    setting?.value = s?.toString() ?: ""
                }
            })
        }

        fun setData(setting: EdmodoEnvSetting) {
            // setting is assigned before setText because the watcher fires during setText. This
            // way it writes into this row's new setting rather than into the one a recycled holder
            // showed before.
            this.setting = setting
            nameView.text = setting.title
            valueView.hint = setting.hint
            valueView.setText(setting.value)
        }

        companion object {
            val LAYOUT_ID = R.layout.debug_edmodo_env_setting_view
        }
    }

    class EdmodoEnvSetting(val title: String, val hint: String, private val valueGetter: () -> String, private val saveValue: (String?) -> Unit) {
        /**
         * Reads fall back to valueGetter until something is assigned. After that the stored text
         * wins, even if it is empty.
         */
        var value: String
            set(value) {
                _value = value
            }
            get() {
                return _value ?: valueGetter.invoke()
            }

        private var _value: String? = null

        fun saveValue() {
            val value = _value
            // Blank input is passed to the setter as null, and so is a value never assigned
            // because its row was never bound. For example, "  " becomes null while "abc" passes
            // through unchanged.
            if (value.isNullOrBlank()) {
                saveValue.invoke(null)
            } else {
                saveValue.invoke(value)
            }
        }
    }
}
