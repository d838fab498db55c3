/*
 * Drives a two-level career goal picker from ProfileMetadata carried in a cache-backed bundle
 * entry under the key "metadata". onCreate reads the metadata from saved state or launch extras
 * before calling the base onCreate. The first fragment lists the metadata's career categories.
 * Clicking a category replaces that fragment with a list of the goals for that category.
 */
package com.edmodo.app.page.profile.student

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.activity.InternalSingleFragmentActivity
import com.edmodo.app.model.datastructure.profile.CareerCategory
import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.app.page.profile.student.fragment.CareerGoalListFragment
import com.edmodo.library.util.cache.CacheHelper

class CareerGoalActivity : BaseActivity(), CareerGoalFragment.CareerCategoryClickListener {
    private var mProfileMetadata: ProfileMetadata? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent extras, so a recreated activity uses the
        // metadata written in onSaveInstanceState.
        val cachedBundle = savedInstanceState ?: intent?.extras

        if (cachedBundle != null) {
            mProfileMetadata = CacheHelper.getParcelCache(
                cachedBundle, "metadata"
            ) as ProfileMetadata?
        }

        // The metadata is read before this call, so it is already set if the base onCreate builds
        // the main fragment.
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(
            outState, this, "metadata", mProfileMetadata
        )

        super.onSaveInstanceState(outState)
    }

    override fun createMainContentFragment(): Fragment {
        // Null categories are dropped. With no metadata, the fragment receives a null list.
        return CareerGoalFragment.newInstance(mProfileMetadata?.careerCategories?.filterNotNull())
    }

    override fun onCareerCategoryItemClick(careerCategory: CareerCategory?) {
        // Null goals are removed before the list is handed to the goals fragment.
        val careerGoals = mProfileMetadata?.getCareerGoals(careerCategory)?.filterNotNull()
        val fragment = CareerGoalListFragment.newInstance(careerCategory, careerGoals)
        this.replaceMainContentFragment(fragment, true)
    }

    companion object {
        @JvmStatic
        fun createIntent(metadata: ProfileMetadata?): Intent {
            val intent = Intent(Edmodo.getInstance(), CareerGoalActivity::class.java)
            // Written under the same "metadata" key that onCreate reads from the extras.
            CacheHelper.putParcelCache(
                intent, intent, "metadata", metadata
            )

            return intent
        }
    }
}
