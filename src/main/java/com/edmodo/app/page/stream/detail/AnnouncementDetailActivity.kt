/*
 * Shows a single announcement by hosting an AnnouncementDetailFragment built from the launching
 * intent. The two createIntent builders are the entry points: one passes only an id, the other
 * caches a whole Announcement on the intent. createMainContentFragment reads back whichever was
 * supplied. Bottom-sheet selections are passed on through a delegate rather than handled here.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.DelegateHandler
import com.edmodo.library.util.cache.CacheHelper

/**
 * Activity for an announcement detail
 */
class AnnouncementDetailActivity : BaseActivity(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Bottom-sheet callbacks are passed to this object, created for the listener interface with
     * the tag "MainFragment", instead of being handled by the activity.
     */
    private val delegate = DelegateHandler.delegate(ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener::class.java, "MainFragment")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        setTitle(R.string.announcement)
    }

    override fun createMainContentFragment(): Fragment {
        // Non-null only when the intent came from the Announcement overload of createIntent, which
        // stores the object in the parcel cache under "announcement".
        val announcement = CacheHelper.getParcelCache<Announcement>(intent, "announcement")

        // The explicit "announcement_id" extra wins; otherwise the cached announcement's id is
        // used, else 0. For example, createIntent(7L) gives 7, while createIntent(announcement)
        // with id 42 and no id extra gives 42.
        val id: Long = intent.getLongExtra("announcement_id",announcement?.id ?: 0)
        val gifFromPage = intent.getStringExtra("gif_from_page")
        return AnnouncementDetailFragment.newInstance(id, announcement, intent.getBooleanExtra("reply_button_clicked", false), gifFromPage)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        delegate.onBottomSheetOptionSelected(option)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createIntent(announcementId: Long, replyButtonClicked: Boolean = false, fromPage: String? = ""): Intent {
            val intent = Intent(Edmodo.getInstance(), AnnouncementDetailActivity::class.java)
            intent.putExtra("announcement_id", announcementId)
            intent.putExtra("reply_button_clicked", replyButtonClicked)
            intent.putExtra("gif_from_page", fromPage)
            return intent
        }

        @JvmStatic
        fun createIntent(announcement: Announcement?, replyButtonClicked: Boolean = false, fromPage: String? = ""): Intent {
            val intent = Intent(Edmodo.getInstance(), AnnouncementDetailActivity::class.java)
            CacheHelper.putParcelCache(intent, intent, "announcement", announcement)
            intent.putExtra("reply_button_clicked", replyButtonClicked)
            intent.putExtra("gif_from_page", fromPage)
            return intent
        }
    }
}
