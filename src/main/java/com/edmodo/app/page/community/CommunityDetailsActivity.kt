/*
 * Shows a community by picking a main content fragment from its premium flag and its type. The
 * community and the join-button flag come from the saved state, or from the intent extras that
 * createIntent writes under the same keys. If no community is found, the activity is finished. On
 * every create it also sends a request for the current user's data.
 */
package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.get.GetCurrentUserRequest
import com.edmodo.app.page.community.fragment.CommunityStreamFragment
import com.edmodo.app.page.community.fragment.InstitutionalCommunityDetailsFragment

/**
 * An activity that display a community details page.
 */
class CommunityDetailsActivity : BaseActivity() {

    private var mCommunity: Community? = null
    private var mShowJoinedGroup: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent extras, so after recreation the values come
        // from onSaveInstanceState.
        var args = savedInstanceState
        if (savedInstanceState == null) {
            args = intent?.extras
        }
        args?.let {
            // Both values are read before super.onCreate, so they are already set when the base
            // class runs.
            mCommunity = it.getParcelable("community")
            mShowJoinedGroup = it.getBoolean("list_show_joined_group_btn")
        }

        if (mCommunity == null) {
            finish()
        }

        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)

        // get again data for current user
        GetCurrentUserRequest(null).addToQueue(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The same keys that onCreate and createIntent use, so a recreated activity reads them the
        // same way.
        outState.putParcelable("community", mCommunity)
        outState.putBoolean("list_show_joined_group_btn", mShowJoinedGroup)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        mCommunity?.let {
            setTitle(it.name)
        }
    }

    override fun createMainContentFragment(): Fragment {
        // The premium check comes before the type checks, so a premium school gets
        // CommunityDetailsFragment. With a null community, premium is false and neither type
        // matches, so CommunityStreamFragment receives null.
        val isPremium = mCommunity?.isPremium ?: false
        return if (isPremium) {
            CommunityDetailsFragment.newInstance(mCommunity, mShowJoinedGroup)
        } else if (mCommunity?.type == Community.TYPE_SCHOOL) {
            // Schools and districts both get InstitutionalCommunityDetailsFragment.
            InstitutionalCommunityDetailsFragment.newInstance(mCommunity)
        } else if (mCommunity?.type == Community.TYPE_DISTRICT) {
            InstitutionalCommunityDetailsFragment.newInstance(mCommunity)
        } else {
            CommunityStreamFragment.newInstance(mCommunity)
        }
    }

    companion object {
        /**
         * Create an intent to navigate to this activity.
         */
        @JvmOverloads
        @JvmStatic
        fun createIntent(community: Community?, showJoinedGroup: Boolean = false): Intent {
            return Intent(Edmodo.getInstance(), CommunityDetailsActivity::class.java).apply {
                putExtra("community", community)
                putExtra("list_show_joined_group_btn", showJoinedGroup)
                // With FLAG_ACTIVITY_SINGLE_TOP, if this activity is already at the top of the
                // task, that instance receives the intent instead of a new one being started.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
}
