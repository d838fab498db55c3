/*
 * Hosts ConfirmSchoolFragment as its main content, built from the school and source page carried
 * in the intent made by createIntent. When the fragment reports the school confirmed, the activity
 * finishes with RESULT_OK.
 */
package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.School

class ConfirmSchoolActivity : BaseActivity(), ConfirmSchoolFragment.ConfirmSchoolFragmentListener {

    /**
     * A caller that started this activity for a result receives RESULT_OK here.
     */
    override fun onSchoolConfirmed() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // Missing extras arrive as null and are passed on to the fragment unchanged.
        val school: School? = intent?.getParcelableExtra("school")
        val fromPage = intent?.getStringExtra("from_page")
        return ConfirmSchoolFragment.newInstance(school, fromPage)
    }

    companion object {

        fun createIntent(school: School?, fromPage: String?) =
                Intent(Edmodo.getInstance(), ConfirmSchoolActivity::class.java).apply {
                    putExtra("school", school)
                    putExtra("from_page", fromPage)
                }
    }
}
