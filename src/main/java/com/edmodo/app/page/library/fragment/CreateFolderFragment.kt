/*
 * Screen for typing a folder name, with a custom toolbar create action that is enabled only while
 * the name is not blank. onViewCreated adds a text watcher that rechecks the action on every edit.
 * onCreateOptionsMenu inflates the menu, keeps the item and its label view in fields and runs the
 * same check once. Tapping the action view goes through onOptionsItemSelected to createFolder.
 * createFolder returns the name under "folder_name" with RESULT_OK and finishes the screen.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.util.ToastUtil

class CreateFolderFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the create action never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.etFolderName)?.apply {
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    checkMenuEnable()
                }
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.create_folder_fragment

    private var createMenu: MenuItem? = null
    private var tvCreateAction: TextView? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_custom_create, menu)
        menu.findItem(R.id.itemCustomCreate)?.also { createItem ->
            createItem.actionView?.setOnClickListener {
                this.onOptionsItemSelected(createItem)
            }
            tvCreateAction = createItem.actionView?.findViewById(R.id.tvMenuAction)
            tvCreateAction?.apply { text = createItem.title }
            createMenu = createItem
        }
        // Sets the starting state: an empty field leaves the action disabled until text is typed.
        checkMenuEnable()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemCustomCreate) {
            createFolder()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getTitle(): String? = getString(R.string.create_folder)

    private fun createFolder() {
        val folderName = requireView().findViewById<EditText>(R.id.etFolderName)?.text?.toString()

        // A name made only of spaces counts as blank, so it shows a toast and sends no result.
        if (folderName.isNullOrBlank()) {
            ToastUtil.showShort(R.string.invalid_folder_name)
            return
        }
        val data = Intent().apply {
            putExtra("folder_name", folderName)
        }
        FragmentExtension.setResult(this, Activity.RESULT_OK, data)
        FragmentExtension.finish(this)


    }

    private fun checkMenuEnable() {
        // A missing view or missing text gives false. For example, "  " disables the action and
        // "a" enables it.
        val isEnable = requireView().findViewById<EditText>(R.id.etFolderName)?.text?.toString()
                ?.let { !it.isBlank() } ?: false
        // The item, its action view and its label are each updated so the custom view reflects the
        // same enabled state as the item.
        createMenu?.isEnabled = isEnable
        createMenu?.actionView?.isEnabled = isEnable
        tvCreateAction?.isEnabled = isEnable
    }
}
