package com.edmodo.app.page.profile.student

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
import com.edmodo.app.model.datastructure.profile.LearningStyle
import com.edmodo.app.model.network.put.UpdateLearningStyleRequest
import com.edmodo.app.page.profile.student.view.LearningStyleListAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * A fragment that displays a list of learning styles and let the user select one.
 *
 * User role: student
 * User action: view and select a learning style
 * Condition: has learning styles
 * Expected result:
 *      - display learning style
 *      - once the selection is submitted, the result is set to RESULT_OK and the fragment finishes
 */
class LearningStyleListFragment : BaseFragment(),
        LearningStyleListAdapter.LearningStyleViewHolder.LearningStyleViewHolderListener {

    private val mAdapter: LearningStyleListAdapter
    private var mLearningStyles: List<LearningStyle?> = emptyList()

    init {
        // The adapter is made once per fragment instance and reports clicks back to this fragment.
        mAdapter = LearningStyleListAdapter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(
                EdmodoDividerItemDecoration(context, 1))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter

        // init data
        mAdapter.setList(mLearningStyles)
    }

    override fun getTitle(): String = getString(R.string.learning_style)

    override fun onLearningStyleClick(learningStyle: LearningStyle) {
        launchUI {
            withIO {
                val studentId = Session.getCurrentUserId()
                UpdateLearningStyleRequest(studentId, learningStyle.learningStyleId, null).requestResult()
            }
            // RESULT_OK is set only after the update request returns on the IO dispatcher, so
            // the caller sees OK only once the request has been made; then the screen closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // A saved state takes priority over the arguments, so after recreation the list comes from
        // onSaveInstanceState; with neither present the list stays empty.
        val bundle = savedInstanceState ?: arguments
        bundle?.also {
            mLearningStyles = it.getParcelableArrayList(KEY_LEARNING_STYLES) ?: emptyList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The list is copied into an ArrayList because the Bundle only stores ArrayList values.
        outState.putParcelableArrayList(KEY_LEARNING_STYLES, ArrayList(mLearningStyles))
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val KEY_LEARNING_STYLES = "learningStyles"

        @JvmStatic
        fun newInstance(learningStyles: List<LearningStyle?>?) = LearningStyleListFragment().applyArguments {
            // Null entries are filtered out here as well, so lists passed in directly match those
            // coming through the activity's intent.
            val filteredList = learningStyles?.filterNotNullTo(arrayListOf<LearningStyle?>())
            this.putParcelableArrayList(KEY_LEARNING_STYLES, filteredList)
        }
    }


}
