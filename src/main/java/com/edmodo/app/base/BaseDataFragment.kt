/*
 * Loads a fragment's initial data whenever its view is created or a refresh is requested, reading
 * an optional cache and a remote source concurrently on IO coroutines. Until a remote load
 * succeeds, cached data is shown first with the refreshing indicator on. The remote result then
 * replaces it, is written to the cache, and makes later loads skip the cache. Only one load job is
 * kept: a new load cancels the active one, and destroying the view cancels it too.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.app.model.network.IONetworkError
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

abstract class BaseDataFragment<InitData : Parcelable>() : BaseFragment() {
    private var loadingJob: Job? = null

    protected var initData: InitData? = null

    /**
     * True only while a job exists and has not completed, so it is false before the first load.
     */
    val isRefreshingData: Boolean
        get() = loadingJob?.isCompleted == false

    internal var isInitDataLoaded = false
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLoadingView()
        refreshData()
    }

    override fun onDestroyView() {
        loadingJob?.cancel("Fragment view is destroy!")
        super.onDestroyView()
    }

    override fun refreshData() = onLoadPage()

    private fun onLoadPage() {
        LogUtil.d { "job start" }

        // Cancelling first keeps an older job from delivering stale data after the newer one
        // starts.
        cancelPendingRequest()

        loadingJob = launchIO(fragment) {
            try {
                var cachedInitData: InitData? = null
                // After the first non-null remote result this is null, so later loads log "cache
                // skip" instead of reading the cache.
                val cacheDeferred = if (!isInitDataLoaded) {
                    asyncIO { getCachedInitData() }
                } else {
                    null
                }

                // Started before the cache is awaited, so both reads run at the same time.
                val initDataDeferred = asyncIO { getInitData() }

                // A cache failure is only logged; the remote fetch alone decides success or
                // failure.
                try {
                    cachedInitData = cacheDeferred?.await()
                } catch (e: Exception) {
                    LogUtil.e(e) { "cache exception" }
                }

                if (cachedInitData != null) {
                    LogUtil.d { "cache hint" }
                    withUI {
                        showNormalView()
                        setRefreshing(true)
                        onInitDataAvailable(cachedInitData, true)
                    }
                    LogUtil.d { "cache loaded" }
                } else {
                    LogUtil.d { if (cacheDeferred == null) "cache skip" else "cache miss" }
                }

                val initData = initDataDeferred.await()
                LogUtil.d { "request done" }

                // A null remote result leaves the view, cache and loaded flag untouched, yet
                // onLoadDataSuccess still runs.
                initData?.let {
                    val cacheKey = getCacheKey(it)
                    setCache(cacheKey, it)
                    withUI {
                        showNormalView()
                        setRefreshing(false)
                        onInitDataAvailable(it, false)
                    }
                    // Only a successful remote load marks the data as loaded, so the cache is skipped next time
                    isInitDataLoaded = true
                }

                withUI { onLoadDataSuccess() }
            } catch (ex: Exception) {
                // Cancellation from a new load or view teardown skips the failure UI but is still
                // rethrown.
                if (ex !is CancellationException) {
                    withUI { onLoadDataFail(ex) }
                }
                if (canClearCache(ex)) {
                    val cacheKey = getCacheKey(null)
                    setCache(cacheKey, null)
                }
                throw ex
            } finally {
                // Clears the indicator that a cache hit turned on, whether the load succeeded,
                // failed or returned null.
                withUI { setRefreshing(false) }

                LogUtil.d { "job done" }
            }
        }
    }

    private fun cancelPendingRequest() {
        if (loadingJob?.isActive == true) {
            loadingJob?.cancel("Another page will load!")
        }
    }

    protected open suspend fun getCacheKey(initData: InitData?): String? {
        return null
    }

    open suspend fun getCachedInitData(): InitData? {
        return getCache(getCacheKey(null))
    }

    protected abstract suspend fun getInitData(): InitData?

    protected open suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        this.initData = initData
    }

    protected open suspend fun onLoadDataSuccess() {
    }

    protected open suspend fun onLoadDataFail(e: Exception) {
        // An IONetworkError keeps already shown data on screen; any other error, or no data yet,
        // shows the error view.
        if (e !is IONetworkError || initData == null) {
            showErrorView()
        }
    }

    protected open fun canClearCache(e: Exception): Boolean {
        // With this default, an IONetworkError keeps the cached copy, while a ServerNetworkError
        // clears it.
        return e is ServerNetworkError
    }
}
