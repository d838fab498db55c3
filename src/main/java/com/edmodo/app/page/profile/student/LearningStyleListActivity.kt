/*
 * Hosts the learning-style list screen. createIntent drops null entries from the list and stores
 * the rest as a parcelable extra. createMainContentFragment reads that extra back and hands it to
 * LearningStyleListFragment.newInstance.
 */
package com.edmodo.app.page.profile.student

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.profile.LearningStyle

/**
 * Activity used to start [LearningStyleListFragment]
 */
class LearningStyleListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // This is null if the extra is absent, or if createIntent was given a null list.
        val learningStyles = intent.getParcelableArrayListExtra<LearningStyle?>(KEY_LEARNING_STYLES)
        return LearningStyleListFragment.newInstance(learningStyles)
    }

    companion object {

        /**
         * Shared by createIntent and createMainContentFragment, so both must use it.
         */
        const val KEY_LEARNING_STYLES = "learningStyles"

        /**
         * Create an intent used to start this activity
         *
         * @param learningStyles data for [LearningStyleListFragment]
         * @return an intent
         */
        @JvmStatic
        fun createIntent(learningStyles: List<LearningStyle?>?): Intent =
            Intent(Edmodo.getInstance(), LearningStyleListActivity::class.java).apply {
                // For example, [a, null, b] becomes [a, b], but a null input stays null.
                val filteredList = learningStyles?.filterNotNullTo(arrayListOf<LearningStyle>())
                putParcelableArrayListExtra(KEY_LEARNING_STYLES, filteredList)
            }
    }
}
