package com.edmodo.androidlibrary.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.util.ViewUtil
import com.edmodo.app.base.viewLazy
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.LogUtil

abstract class InternalViewStateFragment: Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * ViewStateManager is for managing loading, normal, error and noData view in the content
     * layout.
     */
    private val viewStateManager: ViewStateManager by viewLazy {
        // Built on first use from the fragment's current view, so it must not be touched before
        // onCreateView returns; allStateViewIds is read once per view here, and later changes to
        // it are ignored until the view is recreated.
        ViewStateManager(requireView(), *allStateViewIds.toIntArray())
    }

    protected abstract val layoutId: Int

    private val errorViewId: Int
        get() = R.id.network_error
    protected open val noDataViewId: Int
        get() = R.id.no_data_view

    private val loadingViewId: Int
        get() = R.id.loading_indicator
    protected val normalViewId: Int
        get() = R.id.normal_view

    /**
     * Subclasses need to override normalViewSwipeLayoutId
     * if the normal view SwipeRefreshLayout id defined in
     * its own layout is different than the default normalViewId.
     */
    protected open val normalViewSwipeLayoutId: Int
        get() = normalViewId

    /**
     * Subclasses need to override noDataViewSwipeLayoutId
     * if the no data view SwipeRefreshLayout id defined in
     * its own layout is different than the default noDataViewId.
     */
    protected open val noDataViewSwipeLayoutId: Int
        get() = noDataViewId

    protected open val allStateViewIds: List<Int>
        get() = mutableListOf(loadingViewId, errorViewId, noDataViewId, normalViewId)

    private val errorRetryButtonId: Int
        get() = R.id.button_retry

    private val noDataTextViewId: Int
        get() = R.id.textview_no_data

    private val noDataDescriptionTextViewId: Int
        get() = R.id.textview_no_data_description

    private val noDataCtaButtonId: Int
        get() = R.id.button_no_data_cta


    // Override the text value in noData view if not null
    protected open val noDataString: CharSequence?
        get() = null
    // Override the cta title in noData view if not null
    protected open val noDataCTATitle: CharSequence?
        get() = null
    // Override the description in noData view if not null
    protected open val noDataDescription: CharSequence?
        get() = null

    /**
     * The block caches its result for the current view, including null while there is no view; a
     * recreated view gets its own lookup.
     */
    private val normalViewSwipeLayout: SwipeRefreshLayout? by viewLazy {
        normalViewSwipeLayoutId.let {
            view?.findViewById(it) as? SwipeRefreshLayout
        }
    }
    private val noDataViewSwipeLayout: SwipeRefreshLayout? by viewLazy {
        noDataViewSwipeLayoutId.let {
            view?.findViewById(it) as? SwipeRefreshLayout
        }
    }
    /**
     * Cached on first access like the swipe layouts, so the same view-lifetime rule applies.
     */
    private val errorRetryButton: Button? by viewLazy {
        view?.findViewById(errorRetryButtonId) as? Button
    }

    /**
     * Lazy implementation for initializing the error view since
     * the retry button listener is only set up
     * when showErrorView() is executed.
     */
    private val initErrorView by viewLazy {
        errorRetryButton?.setOnClickListener {
            onErrorRetryButtonClick(it)
        }
    }

    /**
     * Lazy implementation for initNoDataView since
     * the code inside initNoDataView() is only
     * executed when showNoDataView() is executed.
     */
    private val initNoDataView by viewLazy {
        view?.let { initNoDataView(it) }
    }

    /**
     * Lazy implementation for initializing the normal view since
     * its swipe layout is only set up
     * when showNormalView() is executed.
     */
    private val initNormalView by viewLazy {
        normalViewSwipeLayout?.run {
            this.setOnRefreshListener(this@InternalViewStateFragment)
            ViewUtil.setSwipeRefreshLayoutColorScheme(this)
        }

    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // A layoutId of 0 means no layout of its own, so the default Fragment behaviour decides
        // the view.
        return if (layoutId != 0) {
            inflater.inflate(
                layoutId,
                container,
                false
            )
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    open fun showStateView(viewId: Int) {
        LogUtil.d { "show ${this.resources.getResourceName(viewId)}" }
        viewStateManager.show(viewId)
    }

    open fun showLoadingView() {
        showStateView(loadingViewId)
    }

    open fun showErrorView() {
        // Reading the lazy property runs its setup block the first time for each view only; later
        // calls just read the cached value.
        initErrorView
        showStateView(errorViewId)
    }

    open fun showNoDataView() {
        initNoDataView
        showStateView(noDataViewId)
    }

    open fun showNormalView() {
        initNormalView
        showStateView(normalViewId)
    }

    protected open fun initNoDataView(layout: View) {
        // Uses the same lazily cached swipe layout that setRefreshing and setSwipeLayoutsEnabled
        // change.
        noDataViewSwipeLayout?.apply {
            this.setOnRefreshListener(this@InternalViewStateFragment)
            ViewUtil.setSwipeRefreshLayoutColorScheme(this)
        }

        noDataString?.also { text ->
            view?.findViewById<TextView>(noDataTextViewId)?.text = text
        }
        noDataDescription?.also { text ->
            view?.findViewById<TextView>(noDataDescriptionTextViewId)?.text = text
        }
        // The CTA button is made visible only when a title is supplied; otherwise it keeps its
        // layout visibility and has no click listener.
        noDataCTATitle?.also { title ->
            view?.findViewById<TextView>(noDataCtaButtonId)?.apply {
                text = title
                setOnClickListener {
                    onNoDataCtaButtonClick(it)
                }
                isVisible = true
            }
        }
    }

    /**
     * Applies to both swipe layouts together; one that is not in the layout is skipped.
     */
    fun setSwipeLayoutsEnabled(isEnabled: Boolean) {
        normalViewSwipeLayout?.isEnabled = isEnabled
        noDataViewSwipeLayout?.isEnabled = isEnabled
    }

    fun setRefreshing(isRefreshing: Boolean) {
        normalViewSwipeLayout?.isRefreshing = isRefreshing
        noDataViewSwipeLayout?.isRefreshing = isRefreshing
    }

    fun setErrorRetryButtonVisible(isVisible: Boolean) {
        errorRetryButton?.isVisible = isVisible
    }

    override fun onRefresh() {
        refreshData()
    }

    open fun refreshData() {}

    protected open fun onErrorRetryButtonClick(v: View) {
        // Switches to the loading state before refreshing, so the error view is hidden while the
        // new request runs.
        showLoadingView()
        refreshData()
    }

    protected open fun onNoDataCtaButtonClick(v: View) {}

}
