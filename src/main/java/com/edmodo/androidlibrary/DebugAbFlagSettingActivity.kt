/*
 * Debug screen for editing a list of name/value A/B flag pairs, stored as JSON in the default
 * SharedPreferences under "ab_flag_test". On create, the JSON is read into a mutable list that the
 * adapter shows. Each row's two EditTexts write directly into the AbFlagSetting bound to that row.
 * The menu either appends an empty row or serializes the whole list back under the same key, so
 * edits persist only after Save. A row's delete button reaches the adapter through
 * OnItemRemoveListener.
 */
package com.edmodo.androidlibrary

import com.edmodo.app.base.BaseActivity

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.base.ActivityExtension
import com.edmodo.androidlibrary.network.base.Guest
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.util.ViewUtil
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference

@Guest
class DebugAbFlagSettingActivity : BaseActivity() {

	/**
	 * Holds the only in-memory copy of the list being edited; Save serializes adapter.list.
	 */
	lateinit var adapter: AbFlagViewAdapter

	@LayoutRes
	override fun getLayoutResource(): Int = R.layout.debug_ab_flag_setting_activity

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ActivityExtension.showBackButton(this)
		title = "A/B Flag Setting"

		val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
		recyclerView.layoutManager = LinearLayoutManager(this)

		val sharedPreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
		val json = sharedPreference.getString("ab_flag_test", null)
		// A missing key yields an empty list, and toMutableList lets Add and delete change it.
		val list: List<AbFlagSetting> = json?.let {
			JsonUtil.fromJson(json, object : TypeReference<List<AbFlagSetting>>() {})
		} ?: emptyList()
		adapter = AbFlagViewAdapter(list.toMutableList())
		recyclerView.adapter = adapter
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		super.onCreateOptionsMenu(menu)
		// Item ids 1 and 2 are the values matched in onOptionsItemSelected.
		menu?.add(0, 1, 1, "Add")
		menu?.add(0, 2, 2, "Save")
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		when (item?.itemId) {
			1 -> {
				// The new row starts with an empty name and value and is stored only when Save is
				// chosen.
				adapter.list.add(AbFlagSetting())
				adapter.notifyDataSetChanged()
			}
			2 -> {
				// Typed text is already in these objects, because the row watchers update them on
				// each change.
				val json = JsonUtil.toJson(adapter.list)
				PreferenceManager.getDefaultSharedPreferences(this).edit().putString("ab_flag_test", json).apply()
				ToastUtil.showShort("Save successfully!")
			}
			else -> return super.onOptionsItemSelected(item)
		}
		return true
	}

	/**
	 * Redraws all rows through notifyDataSetChanged after every add or remove.
	 */
	class AbFlagViewAdapter(val list: MutableList<AbFlagSetting>) : RecyclerView.Adapter<AbFlagViewHolder>(), AbFlagViewHolder.OnItemRemoveListener {
		override fun getItemCount(): Int {
			return list.size
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbFlagViewHolder {
			return AbFlagViewHolder(ViewUtil.inflateView(AbFlagViewHolder.LAYOUT_ID, parent), this)
		}

		override fun onBindViewHolder(holder: AbFlagViewHolder, position: Int) {
			holder.setData(list[position])
		}

		/**
		 * MutableList.remove drops the first element equal to the argument. AbFlagSetting is a
		 * data class and compares by name and value, so among duplicate rows the first equal one
		 * is removed. A null argument matches nothing.
		 */
		override fun onItemRemove(abFlagSetting: AbFlagSetting?) {
			list.remove(abFlagSetting)
			notifyDataSetChanged()
		}
	}

	class AbFlagViewHolder(itemView: View, listener: OnItemRemoveListener) : RecyclerView.ViewHolder(itemView) {
		companion object {
			@LayoutRes
			val LAYOUT_ID: Int = R.layout.debug_ab_flag_setting_view
		}

		private val flagNameView: EditText
		private val flagValueView: EditText

		/**
		 * Row currently bound by setData. While it is null, the watchers change nothing and delete
		 * passes null.
		 */
		private var abFlagSetting: AbFlagSetting? = null

		init {
			flagNameView = itemView.findViewById(R.id.flag_name)
			flagValueView = itemView.findViewById(R.id.flag_value)
			flagNameView.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {

				}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

				}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					// Null text is stored as an empty string.
					abFlagSetting?.name = s?.toString() ?: ""
				}
			})

			flagValueView.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {

				}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

				}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					abFlagSetting?.value = s?.toString() ?: ""
				}
			})

			itemView.findViewById<View>(R.id.action_delete).setOnClickListener(object : View.OnClickListener {
				override fun onClick(view: View?) {
					listener.onItemRemove(abFlagSetting)
				}
			})
		}

		fun setData(abFlagSetting: AbFlagSetting) {
			// The item is assigned before setText because setText fires the watchers; in the other
			// order, this row's text would be written into the previously bound item.
			this.abFlagSetting = abFlagSetting
			flagNameView.setText(abFlagSetting.name)
			flagValueView.setText(abFlagSetting.value)
		}

		interface OnItemRemoveListener {
			fun onItemRemove(abFlagSetting: AbFlagSetting?)
		}
	}

	/**
	 * Default values let the class be created with no arguments, as Add does for a blank row.
	 */
	data class AbFlagSetting(var name: String = "", var value: String = "")
}
