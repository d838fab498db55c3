/*
 * Debug screen for editing A/B flag overrides. It loads a JSON list of name/value pairs from the
 * default shared preferences under "ab_flag_test" and shows each pair as an editable row in a
 * RecyclerView. The adapter owns that mutable list, and each row holder edits its bound item in
 * place through text watchers. Picks made in the bottom sheets come back to the activity, which
 * decodes the row from the option id. Delete goes from the holder to the adapter through
 * OnItemRemoveListener, and the menu adds a default row or saves and closes.
 */
package com.edmodo.app.page.common.debug

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.util.JsonUtil
import com.edmodo.network.http.Guest
import com.fasterxml.jackson.core.type.TypeReference
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.debug_ab_flag_setting_activity.*
import kotlinx.android.synthetic.main.debug_ab_flag_setting_view.*

@Guest
class DebugAbFlagSettingActivity : BaseActivity(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    override fun getLayoutResource(): Int {
        return R.layout.debug_ab_flag_setting_activity
    }

    // Assigned in onCreate, so both menu handling and onBottomSheetOptionSelected rely on onCreate
    // having run first.
    lateinit var adapter: AbFlagViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = "A/B Flag"
        recycler_view.layoutManager = LinearLayoutManager(this)
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing string, or a null result from JsonUtil, both start the screen with an empty
        // list.
        val string: String? = sharedPref.getString("ab_flag_test", null)
        val list = if (string != null) {
            JsonUtil.fromJson<List<AbFlagSetting>>(string, object : TypeReference<List<AbFlagSetting>>() {}) ?: emptyList()
        } else {
            emptyList()
        }
        // The list is copied into a mutable list because adding and removing rows change it in
        // place.
        adapter = AbFlagViewAdapter(list.toMutableList())
        recycler_view.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.debug_ab_flag_setting_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            item?.itemId == R.id.mnu_add -> {
                // The new row takes the AbFlagSetting defaults: an empty name and the value
                // "enabled".
                adapter.list.add(AbFlagSetting())
                adapter.notifyDataSetChanged()
                true
            }
            item?.itemId == R.id.mnu_save -> {
                // Preferences are written only here, so edits left without saving are not kept.
                val json = JsonUtil.toJson(adapter.list)
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("ab_flag_test", json).apply()
                ToastUtil.showShort("Save successfully!")
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Decodes the ids built in AbFlagViewHolder. Id 5 gives row 2, and 5 % 2 = 1 sets that
        // row's value; id 4 sets row 2's name. getOrNull ignores ids beyond the end of the list.
        val section = option.id / 2
        when (option.id % 2) {
            0 -> adapter.list.getOrNull(section)?.name = option.text.toString()
            1 -> adapter.list.getOrNull(section)?.value = option.text.toString()
        }
        adapter.notifyDataSetChanged()
    }

    class AbFlagViewAdapter(val list: MutableList<AbFlagSetting>) :
            RecyclerView.Adapter<AbFlagViewHolder>(), AbFlagViewHolder.OnItemRemoveListener {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbFlagViewHolder {
            return AbFlagViewHolder(ViewUtil.inflateView(AbFlagViewHolder.LAYOUT_ID, parent), this)
        }

        override fun onBindViewHolder(holder: AbFlagViewHolder, position: Int) {
            holder.setData(list[position])
        }

        override fun onItemRemove(abFlagSetting: AbFlagSetting?) {
            // remove drops the first element equal to the item, and data-class equality compares
            // both name and value.
            abFlagSetting?.let { list.remove(it) }
            notifyDataSetChanged()
        }
    }

    class AbFlagViewHolder(itemView: View, listener: OnItemRemoveListener) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        companion object {
            val LAYOUT_ID = R.layout.debug_ab_flag_setting_view
            // Values of the upper-case constants declared in ABTestUtils.TestKey
            val names = ABTestUtils.TestKey::class.members
                    .filter { it.name.matches(Regex("[A-Z0-9_]+")) }
                    .map { it.call().toString() }
                    .sortedBy { it.toLowerCase(Locale.ENGLISH) }
            /**
             * "enabled" comes first, followed by every entry of
             * ABTestUtils.TestState.disabledStatus spread in as varargs.
             */
            val values = listOf("enabled", *ABTestUtils.TestState.disabledStatus)

        }

        /**
         * The row currently bound. It stays null until the first setData, and every watcher and
         * click updates nothing while it is null.
         */
        private var abFlagSetting: AbFlagSetting? = null

        override val containerView: View
            get() = itemView

        init {
            // Option ids encode the row position: even ids pick a name, odd ids a value
            title_name.setOnClickListener {
                // itemView.context is cast to FragmentActivity, so rows must be inflated with an
                // activity context.
                ListSelectionBottomSheetFragment.newInstance("Select Name", ArrayList(names.map {
                    BottomSheetOption(adapterPosition * 2, it, it == abFlagSetting?.name)
                })).showOnResume(itemView.context as FragmentActivity)
            }
            flag_name.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Typing writes straight into the bound item, and null text is stored as "".
                    abFlagSetting?.name = s?.toString() ?: ""
                }
            })
            title_value.setOnClickListener {
                ListSelectionBottomSheetFragment.newInstance("Select Value", ArrayList(values.map {
                    BottomSheetOption(adapterPosition * 2 + 1, it, it == abFlagSetting?.value)
                })).showOnResume(itemView.context as FragmentActivity)
            }
            flag_value.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    abFlagSetting?.value = s?.toString() ?: ""
                }
            })
            action_delete.setOnClickListener {
                // Passes the bound item, which may be null; the adapter then removes nothing but
                // still redraws.
                listener.onItemRemove(abFlagSetting)
            }
        }

        fun setData(abFlagSetting: AbFlagSetting) {
            // Assigned before setText, so the watchers fired by setText write the new item's own
            // values back into it rather than into the previously bound item.
            this.abFlagSetting = abFlagSetting
            flag_name.setText(abFlagSetting.name)
            flag_value.setText(abFlagSetting.value)
        }

        interface OnItemRemoveListener {
            fun onItemRemove(abFlagSetting: AbFlagSetting?)
        }
    }

    // These defaults are used by the add menu item, and "enabled" is also the first entry in
    // values.
    data class AbFlagSetting(var name: String = "", var value: String = "enabled")
}
