/*
 * Loads one page for a BasePagedFragment in two passes, cache first and network second, handing
 * each result to the fragment on the UI thread. Up to four IO jobs start before any is awaited, so
 * cache reads and network loads overlap. Cache failures become null, while network failures reach
 * onLoadPageError and are rethrown.
 */
package com.edmodo.app.base

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class OnLoadPageBlock<InitData : Parcelable, T, Adapter : RecyclerView.Adapter<out RecyclerView.ViewHolder>>(
    private val fragment: BasePagedFragment<InitData, T, Adapter>,
    private val page: Int
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Snapshot taken before loading; page 1 starts empty so a reload replaces rather than
        // appends, and this list is the fallback whenever no page data arrives or loading fails.
        val preAdapterList = if (page == 1) emptyList<T>() else ArrayList(fragment.adapter.list)
        try {
            val initDataCachePageDataCacheDeffered = when {
                // Cached init data is read only on page 1 while init data has never loaded;
                // otherwise no job starts.
                page == 1 && !fragment.isInitDataLoaded -> asyncIO { fragment.loadCachedInitData() }
                // 加载过配置信息 第一页不需要配置信息时，只需要缓存数据，直接将配置信息置为 null
                else -> null
            }
            val initDataNetsDeferred = if (page == 1) asyncIO { fragment.loadInitData() } else null
            // 首页且尚未加载过配置信息时不读取页面缓存数据
            val netPageDataCache = when {
                // Exact complement of the init-cache condition, so only one of the two cache reads
                // is ever started.
                page == 1 && !fragment.isInitDataLoaded -> null
                else -> asyncIO { fragment.loadCachedPageData() }
            }
            val pageDataResultDeferred = asyncIO { fragment.loadPageData() }
            // A failing cache read is logged and treated as absent, so it never stops the network
            // pass.
            val initDataCache = initDataCachePageDataCacheDeffered?.let {
                try {
                    it.await() as InitData?
                } catch (e: Exception) {
                    LogUtil.e(e) { "OnPageRequestHelp 初始化数据, 读取配置信息缓存时出错了" }
                    null
                }
            }
            val pageDataCache = netPageDataCache?.let {
                try {
                    it.await() as PageResult<T>?
                } catch (e: Exception) {
                    LogUtil.e(e) { "OnPageRequestHelp 初始化数据, 加载缓存数据出错了, page = $page" }
                    null
                }
            }

            // Because the cache reads are exclusive, at most one of these is non-null here.
            if (initDataCache == null && pageDataCache == null) {
                LogUtil.d { "OnPageRequestHelp 初始化数据，缓存页面数据和配置信息缓存均失败 netPageDataCache = $netPageDataCache, page = $page" }
            } else {
                LogUtil.d { "OnPageRequestHelp 初始化，缓存页面数据，page = $page" }

                // With no cached rows, the snapshot is delivered unchanged; the cache pass passes
                // true, the network pass false.
                val modifiedCacheList = pageDataCache?.data?.filterNotNull()?.let {
                    fragment.modifyData(it, preAdapterList, ArrayList(fragment.adapter.list), true, page)
                }
                withUI {
                    fragment.onInitDataAvailable(initDataCache, modifiedCacheList ?: preAdapterList, true, page)
                }
                LogUtil.d { "OnPageRequestHelp 第三阶段, page = $page" }
            }
            //=================== 第三阶段 ====================================================================================================
            val initDataNet = initDataNetsDeferred?.await() as InitData?
            val pageData = pageDataResultDeferred.await() as PageResult<T>?
            LogUtil.d { "OnPageRequestHelp result page = $page" }
            // These awaits are unguarded, so a failing network job jumps to the catch block.
            if (initDataNet != null || pageData != null) {
                val modifiedDataList = pageData?.let {
                    // Totals come only from the network result, never from the cache.
                    fragment.totalCount = it.total
                    fragment.pageCount = it.pageCount
                    it.data?.filterNotNull()?.let{
                        fragment.modifyData(it, preAdapterList, ArrayList(fragment.adapter.list), false, page)
                    }
                }
                withUI { fragment.onInitDataAvailable(initDataNet, modifiedDataList ?: preAdapterList, false, page) }
            }
            // Called even when pageData is null.
            withUI { fragment.onLoadInitSuccess(pageData) }
        } catch (e: Exception) {
            // Cancellation skips the error callback but still propagates.
            if (e !is CancellationException) {
                withUI { fragment.onLoadPageError(preAdapterList, e) }
            }
            throw e
        } finally {
            // Runs after success, error or cancellation alike.
            withUI { fragment.onFinishAllPageLoads() }
            LogUtil.d { "OnPageRequestHelp  finish all page loads, page = $page" }
        }
    }
}
