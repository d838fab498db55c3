/*
 * Hosts CreateGroupFragment, configured by three values: a group user type, a creating-first-group
 * flag and an analytics flag. createIntent writes these as extras, onCreate reads them back, and
 * onSaveInstanceState stores them again so they survive recreation. The same string keys link all
 * three methods. The fields are set before super.onCreate runs, so createMainContentFragment sees
 * them if the base class builds the fragment there.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil

class CreateGroupActivity : BaseActivity() {

    private var mGroupUserType = 0

    private var mCreatingFirstGroup = false

    private var mTrackAnalytics = false


    override fun onBackPressed() {
        // The cancel event is sent only when analytics tracking was requested.
        if (mTrackAnalytics) {
            TrackMixPanel.GroupGroupCreateCancel().send()
        }
        // When this is the first group being created, back first starts NavigationTabActivity on
        // the stream tab, then normal back handling finishes this screen.
        if (mCreatingFirstGroup) {
            ActivityUtil.startActivity(this, NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_STREAM))
        }
        super.onBackPressed()
    }

    override fun createMainContentFragment(): Fragment {
        return CreateGroupFragment.newInstance(mGroupUserType, mCreatingFirstGroup, mTrackAnalytics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var bundle: Bundle? = savedInstanceState
        // Saved state takes priority over the launch intent. If neither exists, the fields keep
        // their defaults of 0 and false. Bundle getters likewise return 0 or false for any missing
        // key.
        if (null == bundle) {
            bundle = intent?.extras;
        }
        bundle?.let { bundle ->
            mGroupUserType = bundle.getInt("group_user_type")
            mCreatingFirstGroup = bundle.getBoolean("creating_first_group")
            mTrackAnalytics = bundle.getBoolean("track_analytics")
        }
        super.onCreate(savedInstanceState)
        showBackButton()
        setClearHomeAsUpIndicator()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read in onCreate and written in createIntent, or restored
        // values fall back to defaults.
        outState.putInt("group_user_type", mGroupUserType)
        outState.putBoolean("creating_first_group", mCreatingFirstGroup)
        outState.putBoolean("track_analytics", mTrackAnalytics)
        super.onSaveInstanceState(outState)
    }

    companion object {
        fun createIntent(
            groupUserType: Int,
            creatingFirstGroup: Boolean,
            trackAnalytics: Boolean
        ): Intent {
            val intent = Intent(
                Edmodo.getInstance(),
                CreateGroupActivity::class.java
            )
            // The extras use the same keys that onCreate reads back.
            intent.putExtra("group_user_type", groupUserType)
            intent.putExtra("creating_first_group", creatingFirstGroup)
            intent.putExtra("track_analytics", trackAnalytics)

            return intent
        }
    }
}
