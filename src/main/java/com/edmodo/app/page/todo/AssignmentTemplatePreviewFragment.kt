/*
 * Shows a preview of an assignment template, held either as a library item or as a plain
 * assignment, with its attachments listed in a RecyclerView. onCreate reads the cached arguments
 * written by one of the two newInstance factories and registers for bus events. onViewCreated
 * wires the list and calls refreshData, which fetches the template by id, keeps it in mAssignment
 * and hands it to the adapter through showData. The options menu for non-students depends on the
 * library flag, and its actions start composer, folder, save-to-library or delete flows. A
 * draft-updated event rewrites both held copies and redraws.
 */
package com.edmodo.app.page.todo

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteLibraryItemRequest
import com.edmodo.app.model.network.get.GetAssignmentTemplateRequest
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.library.MoveToFolderActivity
import com.edmodo.app.page.library.SaveToLibraryActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssignmentTemplatePreviewFragment : BaseFragment(),
    AttachmentViewHolder.AttachmentViewHolderListener, AttachmentLoadingCallback {

    /**
     * The fragment is passed in as the adapter's attachment listener and loading callback, so the
     * overrides below decide how attachment rows behave.
     */
    private val mAdapter = AssignmentTemplatePreviewAdapter(this)

    /**
     * Starts as the passed assignment, if any, and is replaced by the fetched one in refreshData.
     */
    private var mAssignment: Assignment? = null
    /**
     * Set only by the library factory; null when the screen was opened with a plain assignment.
     */
    private var mEdmodoLibraryItem: EdmodoLibraryItem? = null
    private var mFromLibrary = false

    override fun getLayoutId(): Int {
        return R.layout.assignment_template_preview_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same list is looked up three times; if the view lacks it, the safe calls skip each
        // step instead of failing.
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view_attachments)?.layoutManager =
            LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view_attachments)?.addItemDecoration(
            BottomSpacingItemDecoration(
                context,
                R.dimen.guide_spacing_16
            )
        )
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view_attachments)?.adapter = mAdapter
        // The loading view is shown first so that showData or the error view replaces it once
        // refreshData finishes.
        showLoadingView()
        refreshData()
    }

    override fun getTitle(): String {
        return getString(R.string.assignment)
    }

    override fun refreshData() {
        // A library item holding an Assignment wins over mAssignment; any other item type falls
        // back to mAssignment. For example, a library item wrapping assignment id 5 leads to a
        // request for id 5.
        val assignment = mEdmodoLibraryItem?.item as? Assignment ?: mAssignment
        val id = assignment?.id
        // With no id there is nothing to fetch, so whatever is held is shown, possibly an empty
        // list.
        if (id == null) {
            showData()
            setRefreshing(false)
        } else {
            GetAssignmentTemplateRequest(id, object : NetworkCallback<Assignment>() {
                override fun onSuccess(response: Assignment) {
                    // Only mAssignment takes the fresh copy; the library item's own assignment
                    // keeps its original fields.
                    mAssignment = response
                    showData()
                    setRefreshing(false)
                }

                override fun onError(error: NetworkError) {
                    showErrorView()
                    setRefreshing(false)
                }
            }).addToQueue(this)
        }
    }

    override fun getNoDataString(): String? {
        return ""
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Students get no extra menu; for others the resource depends on how the fragment was
        // created.
        if (Session.getCurrentUserType() != User.TYPE_STUDENT) {
            if (mFromLibrary) {
                inflater.inflate(R.menu.timeline_item_preview_menu, menu)
            } else {
                inflater.inflate(R.menu.save_from_preview_menu_downloadable, menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled id returns true to consume the click; other ids go to the base class.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.mnu_assign -> {
                onAssignClick()
                true
            }

            R.id.mnu_attach_to_note -> {
                attachToNote()
                true
            }

            R.id.menu_delete_item -> {
                deleteLibraryItemAlertDialog()
                true
            }

            R.id.menu_move_to_folder -> {
                moveToFolder()
                true
            }

            R.id.mnu_save_to_library -> {
                saveToLibraryActivity()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onAssignClick() {
        // The library item is passed as is, so it is null when the fragment was created from a
        // plain assignment.
        mEdmodoLibraryItem.also {
            ActivityUtil.startActivity(
                context,
                AssignmentComposerActivity.createIntent(it)
            )
        }
    }

    private fun attachToNote() {
        launchComposerActivity()
    }

    private fun showData() {
        showNormalView()
        // The adapter gets the assignment before its list; a missing assignment or attachments
        // gives an empty list.
        mAdapter.setAssignment(mAssignment)
        mAdapter.setList(mAssignment?.attachments?.allAttachments ?: emptyList())
    }

    /**
     * Attachments here cannot be removed or uploaded, so these callbacks report no delete icon and
     * no upload.
     */
    override fun onRemoveAttachment(rootView: View?, attachment: Attachable?) {
        // do nothing
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    override fun onNeedShowDeleteIcon(): Boolean {
        return false
    }

    private fun launchComposerActivity() {
        ActivityUtil.startActivity(
            this, ComposerActivity.createIntent(
                ComposerData().setAttachment(mEdmodoLibraryItem as Attachable?)
            )
        )
    }

    private fun deleteLibraryItemAlertDialog() {
        val dialogClickListener = DialogInterface.OnClickListener { _, _ ->
            deleteLibraryItem()
        }
        // Deletion runs only after the user confirms in the dialog.
        AlertDialogFactory.showDeleteLibraryItemDialog(activity, dialogClickListener)
    }

    private fun deleteLibraryItem() {
        // Without a library item or id nothing is sent; on success the screen closes, and errors
        // get no handling here.
        mEdmodoLibraryItem?.id?.let { id ->
            DeleteLibraryItemRequest(
                id, object : NetworkCallback<Void>() {
                    override fun onSuccess(v: Void?) {
                        ToastUtil.showShort(R.string.item_deleted)
                        finish()
                    }
                }
            ).addToQueue(this)
        }
    }

    private fun moveToFolder() {
        ActivityUtil.startActivity(
            this,
            MoveToFolderActivity.createIntent(mEdmodoLibraryItem)
        )
    }

    private fun saveToLibraryActivity() {
        ActivityUtil.startActivity(
            activity,
            SaveToLibraryActivity.createIntent(mAssignment as Attachable?)
        )
    }

    /**
     * Delivered on the main thread so showData can update views; events whose item is not an
     * Assignment are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAssignment(event: SubscribeEvent.AssignmentDraftUpdated) {
        (event.item.item as? Assignment)?.also { assignment ->
            mAssignment?.title = assignment.title
            mAssignment?.description = assignment.description
            mAssignment?.attachments = assignment.attachments
            // The library item's copy is updated too, so later assign, attach or move actions
            // carry the edits.
            val item = mEdmodoLibraryItem?.item
            if (item is Assignment) {
                item.title = assignment.title
                item.description = assignment.description
                item.attachments = assignment.attachments
            }
            showData()
        }
    }

    override fun onInterceptNonMediaItemSelected(
        attachable: Attachable?,
        previewAbility: Int
    ): Boolean {
        var interceptEvent = false
        // Only worksheets are intercepted: they open the make-copy flow with this fragment as
        // loading callback, and the method returns true; anything else returns false.
        if (attachable is Worksheet) {
            interceptEvent = true
            attachable.also { worksheet ->
                AttachmentsUtil.showMakeCopyWorksheet(
                    this,
                    worksheet,
                    null,
                    0L,
                    previewAbility,
                    true,
                    this@AssignmentTemplatePreviewFragment
                )
            }
        }
        return interceptEvent
    }

    /**
     * The loading callback maps onto the shared wait indicator.
     */
    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so events reach the fragment for its whole
        // lifetime.
        EventBusUtil.unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
        // Keys must match the factories; with no arguments, both fields stay null and the flag
        // false.
        arguments?.also {
            mEdmodoLibraryItem = CacheHelper.getParcelCache(it, "library_item")
            mAssignment = CacheHelper.getParcelCache(it, "assignment")
            mFromLibrary = it.getBoolean("from_library")
        }
        EventBusUtil.register(this)
    }

    companion object {

        @JvmStatic
        fun newInstance(libraryItem: EdmodoLibraryItem) = AssignmentTemplatePreviewFragment().applyArguments {
            // Each factory fills exactly one of the two cached fields and sets the flag to match,
            // which picks the menu.
            CacheHelper.putParcelCache(this, it, "library_item", libraryItem)
            putBoolean("from_library", true)
        }

        @JvmStatic
        fun newInstance(assignment: Assignment) = AssignmentTemplatePreviewFragment().applyArguments {
            CacheHelper.putParcelCache(this, it, "assignment", assignment)
            putBoolean("from_library", false)
        }
    }
}
