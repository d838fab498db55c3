/*
 * Shows a swipeable preview of a submission's image attachments and lets the viewer sketch over
 * the current image, then sends that drawing as an annotation. createIntent packs the assignment
 * and submitter fields and the attachment list, which goes through CacheHelper, into the intent.
 * onCreate reads them back, fills the pager adapter and selects the starting page. Each page
 * change updates the title, the current attachment and selectedPosition, and selectedPosition is
 * saved across recreation. The edit menu item opens SketchpadActivity, and its result becomes a
 * local file that is handed, with the stored assignment and submitter fields, to
 * AssignmentAnnotationSendDialog.
 */
package com.edmodo.app.page.todo.assignment.teacher.image

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.activity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.common.AssignmentAnnotationSendDialog
import com.edmodo.app.page.common.BasePreviewActivity
import com.edmodo.app.page.common.image.ImagePreviewPagerAdapter
import com.edmodo.app.page.stream.composer.SketchpadActivity
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.ui.preview.image.EdmImagePreviewView
import com.edmodo.library.util.cache.CacheHelper

class AssignmentImagePreviewActivity : BasePreviewActivity() {
    /**
     * Assignment and submitter fields are filled from the intent in onCreate and are read only
     * when the annotation dialog is built.
     */
    private var assignmentId: Long = 0
    private var submitterId: Long = 0
    private var submitterName: String? = null
    private var submitterAvatar: String? = null
    /**
     * Index of the page on screen, kept in step by the page listener and written to the saved
     * state.
     */
    private var selectedPosition: Int = 0

    private var adapter: ImagePreviewPagerAdapter? = null
    private var attachments: List<Attachable?>? = null

    private fun launchSketchPad() {
        // Opens the sketchpad on whatever attachment the pager last set as current.
        val intent = SketchpadActivity.createIntent("assignment_comment", mAttachment)

        startActivityForResult(intent, RC_DRAWING)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            RC_DRAWING -> {
                val data = intent?.data

                // A drawing is sent only when the sketchpad returned OK with a data URI; a
                // cancelled result is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val localFile = AttachmentsUtil.createLocalFile(activity, data, true)

                    AssignmentAnnotationSendDialog.newInstance(assignmentId, submitterId, submitterName, submitterAvatar, localFile)
                            .showOnResume(activity)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun getLayoutResource(): Int = R.layout.image_preview_activity

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // The edit (sketch) action is added to the preview actions.
        menuInflater.inflate(R.menu.assignment_submission_preview_menu, menu)

        // The edit item stays only when the value 8 bit is set in mPreviewAbility; otherwise it is
        // removed from the menu.
        if ((mPreviewAbility and 8) != 0) {
            // Even when it is allowed, the item is shown only if the current attachment's
            // fileCategory is "image".
            menu?.findItem(R.id.mnuEdit)?.apply { isVisible = mAttachment?.fileCategory == "image" }
        } else {
            menu?.removeItem(R.id.mnuEdit)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        R.id.mnuEdit -> {
            launchSketchPad()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()

        baseToolbar?.overflowIcon = ContextCompat.getDrawable(this, R.drawable.ic_overflow_menu)

        val previewView = findViewById<EdmImagePreviewView>(R.id.view_image_preview)
        adapter = ImagePreviewPagerAdapter(supportFragmentManager).apply {
            previewView.previewAdapter = this
        }

        // Title, current attachment and selectedPosition all follow the selected page, so the edit
        // action always targets the visible image.
        previewView.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                title = adapter?.getTitleForItem(position)
                setAttachment(adapter?.get(position))
                selectedPosition = position
            }
        })

        intent?.apply {
            attachments = CacheHelper.getParcelListCache(intent, KEY_ATTACHMENTS)
            assignmentId = getLongExtra(KEY_ASSIGNMENT_ID, 0)
            submitterId = getLongExtra(KEY_SUBMITTER_ID, 0)
            submitterName = getStringExtra(KEY_SUBMITTER_NAME)
            submitterAvatar = getStringExtra(KEY_SUBMITTER_AVATAR)
        }

        // Saved state takes precedence over the intent extra, so after recreation the user returns
        // to the page they were viewing, not the page it was launched with; with neither, it is 0.
        selectedPosition = savedInstanceState?.getInt(KEY_SELECTED_POSITION, 0) ?: intent?.getIntExtra(KEY_SELECTED_POSITION, 0) ?: 0

        // Null entries are dropped before they reach the adapter. If the let yields null, as when
        // no list was cached, the elvis branch falls back to showing mAttachment alone.
        attachments?.let {
            adapter?.addAll(it.filterNotNull())

            previewView.notifyPreviewDataSetChanged()
            // The position is set only after notifyPreviewDataSetChanged, so the pager already
            // holds the pages it is moving to.
            previewView.currentPreviewPosition = selectedPosition

            title = adapter?.getTitleForItem(selectedPosition)
            setAttachment(adapter?.get(selectedPosition))
        } ?: mAttachment?.let {
            adapter?.add(it)
            title = it.title

            previewView.notifyPreviewDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The position is written before super, so it is part of the bundle whatever the base
        // class adds.
        outState.putInt(KEY_SELECTED_POSITION, selectedPosition)
        super.onSaveInstanceState(outState)
    }

    override fun setStatusBarStyle() {
        // Window.statusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.true_black)
        }
    }

    companion object {
        private const val RC_DRAWING = 109
        private const val KEY_ASSIGNMENT_ID = "assignment_id"
        private const val KEY_ATTACHMENTS = "attachments"
        private const val KEY_SELECTED_POSITION = "position"
        private const val KEY_SUBMITTER_ID = "submitter_id"
        private const val KEY_SUBMITTER_NAME = "submitter_name"
        private const val KEY_SUBMITTER_AVATAR = "submitter_avatar"

        fun createIntent(assignmentId: Long,
                         submitterId: Long,
                         submitterName: String?,
                         submitterAvatar: String?,
                         items: List<Attachable?>?,
                         position: Int): Intent {
            return Intent(Edmodo.getInstance(), AssignmentImagePreviewActivity::class.java).apply {
                putExtra(KEY_ASSIGNMENT_ID, assignmentId)
                putExtra(KEY_SUBMITTER_ID, submitterId)
                putExtra(KEY_SUBMITTER_NAME, submitterName)
                putExtra(KEY_SUBMITTER_AVATAR, submitterAvatar)
                // Items are null-filtered and copied into an ArrayList before caching; onCreate
                // reads them back under the same KEY_ATTACHMENTS key.
                CacheHelper.putParcelListCache(this, this, KEY_ATTACHMENTS, items?.let { ArrayList(it.filterNotNull()) })
                putExtra(KEY_SELECTED_POSITION, position)
                putExtra("type", 14)
            }
        }
    }
}
