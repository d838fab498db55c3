/*
 * Fetches the page after mCurrentRepliesPage inside withIO and puts its non-null replies at the
 * front of both mReplies and mAdapter. The view-previous indicator is switched on before the
 * request and off again afterwards.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO

internal suspend inline fun BaseRepliesFragment<*, *>.loadNextReplyPage() {
    val nextPage = mCurrentRepliesPage + 1
    mViewPreviousLoading = true
    mAdapter.updateViewPrevious()

    try {
        val replyPageResult = withIO { getReplyPageResult(nextPage) }
        checkAllRepliesLoaded(nextPage, replyPageResult)

        replyPageResult?.data?.let { reply ->
            val nonNullReplies = reply.filterNotNull().reversed()
            mReplies.addAll(0, nonNullReplies)
            mAdapter.add(0, nonNullReplies)
        }

        // The page counter moves forward only on success, so after a NetworkError a retry asks for
        // the same page.
        mCurrentRepliesPage = nextPage
    } catch (e: NetworkError) {
        ToastUtil.showShort(R.string.error_downloading_replies)
        LogUtil.e(e, CouldNotRetrieveRepliesMessage)
    } finally {
        // This runs in finally, so the indicator is cleared even when an exception is raised.
        mViewPreviousLoading = false
        mAdapter.updateViewPrevious()
    }
}
