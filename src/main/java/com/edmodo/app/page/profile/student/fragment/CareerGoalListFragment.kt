/*
 * Shows the career goals of one career category and, when the user taps one, sends an update
 * request for the current user with that goal's id; once the request succeeds, the fragment sets
 * RESULT_OK and finishes. The category and goals go into the arguments through CacheHelper in
 * newInstance and are read back in onCreate. onCreate runs before onViewCreated, so the fields are
 * already filled when the adapter is built.
 */
package com.edmodo.app.page.profile.student.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.CareerCategory
import com.edmodo.app.model.datastructure.profile.CareerGoal
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.put.UpdateCareerGoalRequest
import com.edmodo.app.page.profile.student.view.CareerGoalListAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

/**
 * Implements the view holder listener so that taps on a goal row arrive at onCareerGoalClick.
 */
class CareerGoalListFragment : BaseFragment(), CareerGoalListAdapter.CareerGoalViewHolder.CareerGoalViewHolderListener {

    companion object {
        private const val KEY_CAREER_CATEGORY = "careerCategory"
        private const val KEY_CAREER_GOALS = "careerGoals"

        @JvmStatic
        fun newInstance(careerCategory: CareerCategory?, careerGoals: List<CareerGoal>?): CareerGoalListFragment {
            return CareerGoalListFragment().applyArguments {
                // These keys must match the ones onCreate reads with CacheHelper.getParcelCache
                // and getParcelListCache.
                CacheHelper.putParcelCache(this, it, KEY_CAREER_CATEGORY, careerCategory)
                CacheHelper.putParcelListCache(this, it, KEY_CAREER_GOALS, careerGoals)
            }
        }
    }

    private var mCareerCategory: CareerCategory? = null
    private var mCareerGoals: List<CareerGoal>? = null
    private var mAdapter: CareerGoalListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.list_fragment
    }

    override fun getTitle(): String {
        return getString(R.string.career_goal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(context)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        // Without a category, no adapter is created or attached, so the list shows no rows even if
        // goals were passed.
        mCareerCategory?.let {
            mAdapter = CareerGoalListAdapter(it.largeAvatarUrl, this)
            // A null goals list is passed on to the adapter as it is.
            mAdapter?.setList(mCareerGoals)
            requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            mCareerCategory = CacheHelper.getParcelCache(it, KEY_CAREER_CATEGORY)
            mCareerGoals = CacheHelper.getParcelListCache(it, KEY_CAREER_GOALS)
        }
    }

    override fun onCareerGoalClick(careerGoal: CareerGoal?) {
        // A null goal, or a goal with a null id, sends 0 as the goal id.
        updateCareerGoal(careerGoal?.id ?: 0)
    }

    private fun updateCareerGoal(careerGoalId: Long) {
        val request = UpdateCareerGoalRequest(Session.getCurrentUserId(), careerGoalId,
                object : NetworkCallback<User>() {
                    // Only onSuccess is overridden here, so the screen closes only after the
                    // server accepts the update.
                    override fun onSuccess(subject: User?) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })
        request.addToQueue(this)
    }

}
