/*
 * Shows GIF categories in a two-column grid and hands the one the user taps to the host activity.
 * The list is loaded over the network only while the cached field list is empty, so a rebuilt view
 * reuses categories that were already fetched. Both a successful and a failed response end
 * refreshing and pick the normal, no-data or error view.
 */
package com.edmodo.app.page.stream.composer.gif

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetMultiMediaCategoryRequest
import com.edmodo.app.util.ExceptionLogUtil
import kotlinx.android.synthetic.main.gif_category_fragment.*

class GifCategoryFragment : BaseFragment(),
    GifCategoryAdapter.OnGifCategorySelectedClickListener {
    private var mAdapter: GifCategoryAdapter? = null
    // Kept on the fragment, not the view, so it outlives view recreation while the adapter is
    // rebuilt in each onViewCreated.
    private val multiMediaCategories = mutableListOf<MultiMediaCategory>()
    private var mCallback: OnCategoryOprListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener is only logged, not thrown on, so mCallback
        // stays null and taps are silently ignored.
        if (context is OnCategoryOprListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException(
                    "$context must implement QuizSubmissionsFragmentListener."))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.gif_category_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = GifCategoryAdapter(this)
        recycler_view?.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        recycler_view?.setHasFixedSize(true)
        recycler_view?.addItemDecoration(GifItemDecoration(
            resources.getDimensionPixelSize(R.dimen.spacing_xsmall), SPAN_COUNT))
        recycler_view?.adapter = mAdapter

        // An empty list means nothing was loaded yet, or the last load returned nothing; either
        // way it fetches again behind the loading view.
        if (multiMediaCategories.isEmpty()) {
            showLoadingView()
            refreshData()
        } else {
            // Reused data goes into the new adapter at once, with no network call.
            mAdapter?.run {
                clear()
                add(multiMediaCategories)
            }
            showNormalView()
        }
    }

    override fun refreshData() {
        GetMultiMediaCategoryRequest(object : NetworkCallbackWithHeaders<List<MultiMediaCategory>>() {
            override fun onSuccess(response: List<MultiMediaCategory>?, headers: Map<String, String>?) {
                setRefreshing(false)
                // Both lists are cleared before filling, so a repeated refresh replaces items
                // instead of appending duplicates.
                multiMediaCategories.clear()
                mAdapter?.clear()
                // A null or empty response shows the no-data view, whose text comes from
                // getNoDataString.
                if (response.isNullOrEmpty()) {
                    showNoDataView()
                } else {
                    multiMediaCategories.addAll(response)
                    mAdapter?.add(multiMediaCategories)
                    showNormalView()
                }
            }

            override fun onError(error: NetworkError) {
                setRefreshing(false)
                showErrorView()
            }
        }).addToQueue(this)
    }

    override fun getNoDataString(): String {
        return getString(R.string.gif_category_no_data)
    }

    // After the base retry handling, it switches to the loading view while the request runs.
    override fun onErrorRetryButtonClick(v: View) {
        super.onErrorRetryButtonClick(v)
        showLoadingView()
    }

    override fun onGifCategorySelected(mediaCategory: MultiMediaCategory) {
        mCallback?.onCategorySelected(mediaCategory)
    }

    interface OnCategoryOprListener {
        fun onCategorySelected(category: MultiMediaCategory?)
    }

    companion object {
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance() = GifCategoryFragment()
    }
}
