/*
 * Lets a user view and edit the fields of a DebugSettings object as a list of text rows, then save
 * them as the active debug settings. onCreate passes DebugSettings.INSTANCE to loadData, which
 * builds one EdmodoEnvSetting per property and binds the list to the RecyclerView. Each row's text
 * changes go into its EdmodoEnvSetting, which holds the edit until Save pushes it into the
 * `settings` field through setter lambdas. The menu offers Save plus one item per stored
 * DebugSettings, and picking one of those rebuilds the list for that object.
 */
package com.edmodo.app.page.common.debug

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

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.application.env.DebugSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.network.http.Guest

@Guest
class DebugEdmodoEnvSettingActivity: BaseActivity() {

    /**
     * One editable row. Edits are held here and reach the DebugSettings object only when saveValue
     * runs.
     */
    class EdmodoEnvSetting(
        val title: String,
        val hint: String,
        private val _valueGetter: () -> String?,
        private val _saveValue: (String?) -> Unit
    ) {
        private var _value: String? = null

        var value: String?
            get() {
                // Until the first text change, this reads the live property through the getter.
                // After typing "abc", it returns "abc". After clearing the field, _value is "" and
                // not null, so the getter is no longer used.
                return _value ?: _valueGetter()
            }
            set(value) {
                _value = value
            }

        fun saveValue() {
            // Blank or whitespace-only input is saved as null, not as an empty string. A field
            // that was never edited saves what the getter returns, so its stored value is kept.
            _saveValue(value?.takeIf { it.isNotBlank() })
        }
    }

    class EdmodoEnvViewAdapter(
        val list: List<EdmodoEnvSetting>
    ) : RecyclerView.Adapter<EdmodoEnvViewHolder>() {

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EdmodoEnvViewHolder {
            val itemView = ViewUtil.inflateView(EdmodoEnvViewHolder.LAYOUT_ID, parent)
            return EdmodoEnvViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: EdmodoEnvViewHolder, position: Int) {
            holder.setData(list[position])
        }
    }

    class EdmodoEnvViewHolder(
        itemView: View
    ): RecyclerView.ViewHolder(itemView) {

        companion object {
            val LAYOUT_ID = R.layout.debug_edmodo_env_setting_view
        }

        private val nameView: TextView = itemView.findViewById(R.id.title)
        private val valueView: EditText = itemView.findViewById(R.id.value)

        /**
         * Null before the first bind, so text changes before then are not written anywhere.
         */
        private var setting: EdmodoEnvSetting? = null

        init {
            valueView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This also fires for the setText call in setData. Binding therefore copies
                    // the shown text into _value, and a null value becomes "".
                    setting?.value = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })
        }

        fun setData(setting: EdmodoEnvSetting) {
            // Assigned before setText so that the change notification writes into the newly bound
            // setting. In the other order, the previous setting would get this row's text.
            this.setting = setting
            nameView.text = setting.title
            valueView.hint = setting.hint
            valueView.setText(setting.value)
        }
    }

    /**
     * Assigned in loadData and used by Save to reach every row's setting.
     */
    lateinit var adapter: EdmodoEnvViewAdapter

    override fun getLayoutResource(): Int {
        return R.layout.debug_edmodo_env_setting_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = "Edmodo Env Setting"
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The !! throws if no instance is set when the screen opens.
        loadData(DebugSettings.INSTANCE!!)
    }

    /**
     * Receiver for every row's getter and setter lambda. loadData replaces it when another stored
     * settings object is picked.
     */
    private var settings: DebugSettings? = null
    /**
     * Builds a new list and a new adapter on each call, so unsaved edits in the previous list are
     * dropped.
     */
    private fun loadData(settings: DebugSettings) {
        this.settings = settings
        val list = mutableListOf<EdmodoEnvSetting>()
        DebugSettings.clear()
        // Only the name row has a fixed hint. Every other hint comes from the matching property of
        // AppSettings.current.
        list.add("name", { "setting name" }, { name }, { name = it })
        list.add("serverPath", { serverPath }, { serverPath }, { serverPath = it })
        list.add("oneApiClientId", { oneApiClientId }, { oneApiClientId }, { oneApiClientId = it })
        list.add("oneApiClientSecret", { oneApiClientSecret }, { oneApiClientSecret }, { oneApiClientSecret = it })
        list.add("shortWebPath", { shortWebPath }, { shortWebPath }, { shortWebPath = it })
        list.add("webPath", { webPath }, { webPath }, { webPath = it })
        list.add("newWebPath", { newWebPath }, { newWebPath }, { newWebPath = it })
        list.add("waterboyServerPath", { waterboyServerPath }, { waterboyServerPath }, { waterboyServerPath = it })
        list.add("pipemanServerPath", { pipemanServerPath }, { pipemanServerPath }, { pipemanServerPath = it })
        list.add("fatbirdServerPath", { fatbirdServerPath }, { fatbirdServerPath }, { fatbirdServerPath = it })
        list.add("firebaseServerPath", { firebaseServerPath }, { firebaseServerPath }, { firebaseServerPath = it })
        list.add("goServerPath", { goServerPath }, { goServerPath }, { goServerPath = it })
        list.add("urlGroupInvitePrefix", { urlGroupInvitePrefix }, { urlGroupInvitePrefix }, { urlGroupInvitePrefix = it })
        list.add("platformDomain", { platformDomain }, { platformDomain }, { platformDomain = it })
        list.add("s3UploadBucket", { s3UploadBucket }, { s3UploadBucket }, { s3UploadBucket = it })
        list.add("s3UploadGroupImageBucket", { s3UploadGroupImageBucket }, { s3UploadGroupImageBucket }, { s3UploadGroupImageBucket = it })
        list.add("matomoSiteUrl", { matomoSiteUrl }, { matomoSiteUrl }, { matomoSiteUrl = it })
        list.add("matomoPageBaseUrl", { matomoPageBaseUrl }, { matomoPageBaseUrl }, { matomoPageBaseUrl = it })

        DebugSettings.read()

        adapter = EdmodoEnvViewAdapter(list)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
    }

    // Hint comes from the current app settings; value is read from and written to the selected debug settings.
    private fun MutableList<EdmodoEnvSetting>.add(
        title: String,
        hint: AppSettings.AllProperties.() -> String,
        getter: DebugSettings.() -> String?,
        setter: DebugSettings.(String?) -> Unit
    ) {
        // The hint is evaluated once here. The lambdas read `settings` when they run, and if it is
        // null they read null and write nothing.
        add(EdmodoEnvSetting(title, AppSettings.current.hint(), { settings?.getter() }, { value -> settings?.setter(value) }))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // Id -1 is kept for Save. Stored settings use their list index (0, 1, …) as the id, so the
        // two never collide.
        menu?.add(0, -1, 2, "Save")
        DebugSettings.readSettings().forEachIndexed { index, debugSettings ->
            menu?.add(0, index, 2, debugSettings.name ?: "no name")
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        var consumed = true
        val itemId = item?.itemId
        // Save writes every row into `settings`, makes it the instance, saves it, and writes it to
        // a file.
        if(itemId == -1) {
            adapter.list.forEach {
                it.saveValue()
            }
            DebugSettings.INSTANCE = settings
            DebugSettings.save()
            val path = DebugSettings.writeSettingsToFile()
            // An empty or null path gives the short toast. Otherwise the long toast shows where
            // the file was written.
            if(path.isNullOrEmpty()) {
                ToastUtil.showShort("Save successfully!")
            } else {
                ToastUtil.showLong("Save successfully into \n${path}!")
            }
        } else {
            val settings = DebugSettings.readSettings()
            // With two stored settings the menu has ids 0 and 1, and picking id 1 loads
            // settings[1]. Ids outside the index range, such as the back button, go to the base
            // class.
            if(itemId != null && itemId in settings.indices) {
                loadData(settings[itemId])
            } else {
                consumed = super.onOptionsItemSelected(item)
            }
        }
        return consumed
    }
}
