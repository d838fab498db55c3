/*
 * Base fragment that switches among loading, error, no-data and normal state views inside its own
 * layout by passing the chosen id to a ViewStateManager built from getAllStateViewIds. A subclass
 * supplies the layout through getLayoutId and the reload logic through refreshData. Each show
 * method first reads a per-view lazy value so that listeners are wired once for that view.
 * Swipe-to-refresh, the retry button and a pending needToRefresh flag checked in onResume all lead
 * into refreshData. Swipe layouts and the retry button are looked up by id on use, and any that
 * are absent are skipped.
 */
package com.edmodo.app.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.findAndCacheViewById
import com.edmodo.app.base.viewLazy
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.LogUtil

/**
 * Subclasses must provide getLayoutId; the state view ids default to fixed R.id values, which a
 * subclass can extend through getAllStateViewIds or change through getNoDataViewId.
 */
abstract class InternalViewStateFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * This is lazy so that allStateViewIds is read on first use, after subclass overrides are in
     * place rather than during construction; a recreated view gets a manager of its own.
     */
    private val internalViewStateManager: ViewStateManager by viewLazy {
        ViewStateManager(this, *getAllStateViewIds().toIntArray())
    }

    /**
     * getResourceName needs a real resource id, and it throws for anything else; the first call in
     * each view also builds the manager.
     */
    open fun showStateView(id: Int) {
        LogUtil.d { "show ${resources.getResourceName(id)}" }
        internalViewStateManager.show(id)
    }

    open fun showLoadingView() {
        showStateView(loadingViewId)
    }

    open fun showErrorView() {
        // Only reading the lazy value matters, because that runs its one-time setup;
        // showNoDataView and showNormalView use the same pattern.
        initErrorView
        showStateView(errorViewId)
    }

    open fun showNoDataView() {
        initNoDataViewOnce
        showStateView(getNoDataViewId())
    }

    open fun showNormalView() {
        initNormalView
        showStateView(normalViewId)
    }

    /**
     * This lazy value is evaluated once per view by showErrorView, so the retry listener is
     * attached on the first show for each view only.
     */
    private val initErrorView: Unit? by viewLazy {
        // If the layout has no Button with the retry id, errorRetryButton is null and no listener
        // is attached.
        errorRetryButton?.setOnClickListener { onErrorRetryButtonClick(it) }
    }

    /**
     * Runs initNoDataView(layout) once for each view; while there is no view it does nothing.
     */
    private val initNoDataViewOnce: Unit? by viewLazy {
        view?.let { initNoDataView(it) }
    }

    private val initNormalView: Unit? by viewLazy {
        // By default the swipe layout id is the normal view itself, so if that view is not a
        // SwipeRefreshLayout the cast gives null and wiring is skipped.
        normalViewSwipeLayout?.let {
            it.setOnRefreshListener(this@InternalViewStateFragment)
            ViewUtil.setSwipeRefreshLayoutColorScheme(it)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        // An id of 0 means no layout; the Fragment default then returns null unless a content
        // layout id was passed to the Fragment constructor.
        return if (layoutId != 0) {
            inflater.inflate(layoutId, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshData, so one request yields exactly one reload.
        if (needToRefresh) {
            needToRefresh = false
            refreshData()
        }
    }

    open fun refreshData() {}

    protected abstract fun getLayoutId(): Int

    /**
     * Set this to true while the fragment is not resumed to have refreshData run once on the next
     * onResume.
     */
    var needToRefresh = false

    @get:IdRes
    private val loadingViewId: Int
        get() = R.id.loading_indicator

    @get:IdRes
    private val errorViewId: Int
        get() = R.id.network_error

    @IdRes
    protected open fun getNoDataViewId(): Int = R.id.no_data_view

    @get:IdRes
    protected val normalViewId: Int
        get() = R.id.normal_view

    @get:IdRes
    private val errorRetryButtonId: Int
        get() = R.id.button_retry

    /**
     * For swipe layout covered on no data view.
     */
    @IdRes
    protected open fun getNoDataViewSwipeLayoutId(): Int = getNoDataViewId()

    /**
     * For swipe layout covered on normal view.
     */
    @IdRes
    protected open fun getNormalViewSwipeLayoutId(): Int = normalViewId

    @get:IdRes
    private val noDataTextViewId: Int
        get() = R.id.textview_no_data

    @get:IdRes
    private val noDataDescriptionTextViewId: Int
        get() = R.id.textview_no_data_description

    @get:IdRes
    private val noDataCtaButtonId: Int
        get() = R.id.button_no_data_cta

    /**
     * The list is rebuilt on each read, but it is only taken once per view, by the lazy
     * internalViewStateManager.
     */
    protected open fun getAllStateViewIds(): List<Int> = mutableListOf(
            loadingViewId,
            errorViewId,
            getNoDataViewId(),
            normalViewId,
        )

    /**
     * Called once per view by initNoDataViewOnce. Each text is replaced only when its getter
     * returns non-null, and the CTA button is shown and given a click listener only when a title
     * is supplied.
     */
    protected open fun initNoDataView(layout: View) {
        noDataViewSwipeLayout?.apply {
            setOnRefreshListener(this@InternalViewStateFragment)
            ViewUtil.setSwipeRefreshLayoutColorScheme(this)
        }
        getNoDataString()?.let { view?.findViewById<TextView>(noDataTextViewId)?.text = it }
        getNoDataDescription()?.let { view?.findViewById<TextView>(noDataDescriptionTextViewId)?.text = it }
        getNoDataCTATitle()?.let { title ->
            view?.findViewById<TextView>(noDataCtaButtonId)?.apply {
                text = title
                setOnClickListener { onNoDataCtaButtonClick(it) }
                isVisible = true
            }
        }
    }

    protected open fun getNoDataString(): CharSequence? {
        return null
    }

    protected open fun getNoDataDescription(): CharSequence? {
        return null
    }

    protected open fun getNoDataCTATitle(): CharSequence? {
        return null
    }

    /**
     * Both layouts are updated, and one that is missing or is not a SwipeRefreshLayout is skipped.
     */
    fun setSwipeLayoutsEnabled(isEnabled: Boolean) {
        normalViewSwipeLayout?.let {
            it.isEnabled = isEnabled
        }
        noDataViewSwipeLayout?.let {
            it.isEnabled = isEnabled
        }
    }

    open fun setRefreshing(isRefreshing: Boolean) {
        // The current state is compared first, so repeating the same value is skipped; when the
        // layout is null, the safe call on the next line does nothing.
        if (normalViewSwipeLayout == null || normalViewSwipeLayout?.isRefreshing != isRefreshing) {
            normalViewSwipeLayout?.isRefreshing = isRefreshing
        }
        if (noDataViewSwipeLayout == null || noDataViewSwipeLayout?.isRefreshing != isRefreshing) {
            noDataViewSwipeLayout?.isRefreshing = isRefreshing
        }
    }

    override fun onRefresh() {
        refreshData()
    }

    /**
     * By default a retry switches to the loading view before refreshData reloads.
     */
    protected open fun onErrorRetryButtonClick(v: View) {
        showLoadingView()
        refreshData()
    }

    protected open fun onNoDataCtaButtonClick(v: View) {}

    fun setErrorRetryButtonVisible(isVisible: Boolean) {
        errorRetryButton?.isVisible = isVisible
    }
    /**
     * Each read looks the view up again by id, and the cast yields null when the view is absent or
     * is not a Button.
     */
    private val errorRetryButton
        get() = findAndCacheViewById<View>(errorRetryButtonId) as? Button

    private val noDataViewSwipeLayout
        get() = findAndCacheViewById<View>(getNoDataViewSwipeLayoutId()) as? SwipeRefreshLayout

    /**
     * The id is read through getNormalViewSwipeLayoutId on every access, so a subclass override
     * applies to each lookup.
     */
    private val normalViewSwipeLayout
        get() = findAndCacheViewById<View>(getNormalViewSwipeLayoutId()) as? SwipeRefreshLayout
}
