/*
 * Lists career categories in a RecyclerView and forwards a tapped category to the hosting context.
 * newInstance writes the category list into the arguments through CacheHelper, and onCreate reads
 * it back. onViewCreated then sets up the list and hands the categories to the adapter. The
 * adapter reports clicks through the view holder listener, and the fragment relays them to the
 * CareerCategoryClickListener captured in onAttach.
 */
package com.edmodo.app.page.profile.student

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.profile.CareerCategory
import com.edmodo.app.page.profile.student.view.CareerCategoriesListAdapter
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

class CareerGoalFragment : BaseFragment(),
    CareerCategoriesListAdapter.CareerCategoryViewHolder.CareerCategoryViewHolderListener {
    /**
     * Created with the fragment itself as the click listener, before any view exists, and filled
     * once the RecyclerView is set up.
     */
    private val mAdapter = CareerCategoriesListAdapter(this)

    private var mCareerCategories: List<CareerCategory>? = null

    private var mCallback: CareerCategoryClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the listener is only logged, not thrown. mCallback then
        // stays null and clicks are dropped.
        if (context is CareerCategoryClickListener) {
            this.mCallback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException("$context must implement the CareerCategoryClickListener")
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup uses ?., so a layout without recycler_view leaves the list unset instead of
        // failing.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            ?.addItemDecoration(EdmodoDividerItemDecoration(context, 1))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter

        // mCareerCategories was already set in onCreate, which runs before onViewCreated.
        mAdapter.setList(mCareerCategories)
    }

    override fun getTitle(): String? {
        return getString(R.string.career_goal)
    }

    override fun onCareerCategoryClick(careerCategory: CareerCategory?) {
        mCallback?.onCareerCategoryItemClick(careerCategory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // With no arguments the list stays null, and setList receives null.
        mCareerCategories = arguments?.let { arguments ->
            CacheHelper.getParcelListCache(
                arguments,
                KEY_CAREER_CATEGORIES
            )
        }
    }

    interface CareerCategoryClickListener {
        fun onCareerCategoryItemClick(careerCategory: CareerCategory?)
    }

    companion object {
        private const val KEY_CAREER_CATEGORIES = "careerCategories"

        @JvmStatic
        fun newInstance(careerCategories: List<CareerCategory>?): CareerGoalFragment {
            return CareerGoalFragment().applyArguments {
                // Stored under KEY_CAREER_CATEGORIES, the same key onCreate reads back.
                CacheHelper.putParcelListCache(
                    this, it, KEY_CAREER_CATEGORIES, careerCategories
                )
            }
        }
    }
}
