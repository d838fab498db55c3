/*
 * Base for enterprise sub-menu screens. It shows a transparent status bar over a cover image, with
 * a main title and a group-name subtitle in the toolbar. onCreate reads the group and membership
 * from the intent cache. It then pads the toolbar, fills both titles and loads the header image.
 * Subclasses supply the main title through getMainTitle. When a fragment becomes visible, it can
 * add its own actions to the floating action menu if the layout has one.
 */
package com.edmodo.app.page.group.enterprise

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.util.cache.CacheHelper
import com.github.clans.fab.FloatingActionMenu

abstract class BaseEnterpriseSubMenuActivity : BaseActivity(), FragmentVisibleToUserListener {
    var group: Group? = null
    var groupName: String = ""
    var groupMembership: GroupMembership? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields are filled before super.onCreate, so they already hold values for anything
        // super.onCreate calls.
        groupMembership = CacheHelper.getParcelCache(intent, "group_membership") as GroupMembership?
        group = CacheHelper.getParcelCache(intent, "group") as Group?
        groupName = group?.name ?: groupMembership?.groupName ?: ""

        super.onCreate(savedInstanceState)

        // Top padding equal to the status bar height keeps the toolbar below the transparent
        // status bar that setStatusBarStyle lets content draw under.
        findViewById<Toolbar?>(R.id.toolbar).setPadding(0, StatusBarCompat.getStatusBarHeight(this), 0, 0)

        ActivityExtension.showBackButton(this)
        // Clears the toolbar title because the titles are shown in the main_title and sub_title
        // views instead.
        title = ""

        findViewById<AppCompatTextView>(R.id.main_title).text = getMainTitle()
        findViewById<AppCompatTextView>(R.id.sub_title).text = groupName
        // A blank name hides the subtitle rather than leaving an empty line.
        findViewById<AppCompatTextView>(R.id.sub_title).isVisible = groupName.isNotBlank()

        // Falls back to the membership's group when the group itself is absent or has no header
        // image.
        val headImage = group?.headerImage ?: groupMembership?.group?.headerImage
        loadHeadImage(headImage)
    }

    private fun loadHeadImage(url: String?) {
        // With no URL, the bundled default header is shown; otherwise the image loads with a gray
        // placeholder.
        if (url.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.ivGroupCoverImage).scaleType = ImageView.ScaleType.CENTER_CROP
            findViewById<ImageView>(R.id.ivGroupCoverImage).setImageResource(R.drawable.default_group_header)
        } else {
            ImageUtil.loadImage(
                this,
                url,
                R.drawable.default_image_preview_gray,
                ImageView.ScaleType.CENTER_CROP,
                findViewById(R.id.ivGroupCoverImage)
            )
        }
    }

    override fun getLayoutResource() = R.layout.enterprise_sub_menu_fragment_activity

    /**
     * Subclasses override this; the default null leaves the main title empty.
     */
    open fun getMainTitle(): String? = null

    override fun onFragmentVisibleToUser(fragment: Fragment) {
        // The layout may lack the menu; only when it is present does it close on an outside touch
        // and let a GroupInitFABListener fragment inflate its buttons.
        if (findViewById<FloatingActionMenu?>(R.id.floating_action_menu) != null) {
            findViewById<FloatingActionMenu?>(R.id.floating_action_menu).setClosedOnTouchOutside(true)
            (fragment as? GroupInitFABListener)?.inflateFAB(findViewById<FloatingActionMenu?>(R.id.floating_action_menu))
        }
    }

    @Suppress("DEPRECATION")
    override fun setStatusBarStyle() {
        // From API 23, StatusBarCompat makes the bar transparent, and the content root stops
        // fitting system windows so it extends under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarStyle(this, Color.TRANSPARENT, false)

            val contentView = window.findViewById<ViewGroup>(android.R.id.content)
            val child = contentView.getChildAt(0)
            child.fitsSystemWindows = false
        } else {
            // Below API 23, the translucent flag is cleared and fullscreen layout plus
            // bar-background drawing are enabled so the transparent color takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            val decorView: View = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
