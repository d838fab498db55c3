/*
 * Toggles a like on an item in memory at once and syncs the server in the background, with at most
 * one request per item in flight. A map holds the user's latest choice while a request runs, and
 * further taps only flip that entry. When a request finishes, a reverse request is sent if the
 * entry no longer matches what was sent; otherwise the entry is cleared.
 */
package com.edmodo.androidlibrary.util

import com.edmodo.app.util.ToastUtil

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.app.model.datastructure.stream.Reactable
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.delete.DeleteReactionsRequest
import com.edmodo.androidlibrary.network.post.CreateReactionRequest
import com.edmodo.library.core.LogUtil

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

/*
Like button updates the local state right away.
API call will be sent in background with the correct final status. (eventually consistent.)
 */
object ReactUtil {
    /**
     * An entry exists only while a request for that key is in flight, or until that request fails;
     * its value is the state the user last chose.
     */
    private val sLikeMap = ConcurrentHashMap<String, Boolean>()

    interface Callback {
        fun onReactUpdated(reactable: Reactable)
    }

    @JvmStatic
    fun onLikeButtonClick(reactable: Reactable?, callback: Callback?) {
        if (reactable == null) { return }

        // The class name is part of the key, so items of different types that share an id do not
        // collide.
        val cacheKey = "${reactable.javaClass.simpleName}:${reactable.id}"

        val isAlreadyInCache: Boolean
        val newIsLiked: Boolean
        synchronized(reactable) {
            isAlreadyInCache = sLikeMap.containsKey(cacheKey)

            // If data is in cache, use opposite to cache value as new status.
            // Otherwise, use opposite of reactable#isUserReacted as new status.
            val cache = sLikeMap[cacheKey]
            newIsLiked = cache?.not() ?: !reactable.isUserReacted

            sLikeMap[cacheKey] = newIsLiked
            reactable.isUserReacted = newIsLiked
            if (newIsLiked) {
                reactable.numReactions = reactable.numReactions + 1
            } else {
                reactable.numReactions = reactable.numReactions - 1
            }
        }

        callback?.onReactUpdated(reactable)
        EventBusUtil.post(SubscribeEvent.LikeChanged(reactable))

        // Only the first tap starts a request, and later taps are resolved when it returns. For
        // example, like, unlike and like again while the first create is pending: the entry ends
        // at true, which matches the create, so the entry is removed and nothing more is sent.
        if (!isAlreadyInCache) {
            updateLikeStatus(reactable, cacheKey, newIsLiked)
        }
    }

    private fun updateLikeStatus(reactable: Reactable, key: String, isLike: Boolean) {
        if (isLike) {
            CreateReactionRequest(reactable.reactionRequestType, reactable.id, ReactionsCallback<Reaction>(key) { reaction: Reaction? ->
                checkIfAnotherActionNeeded(reactable, reaction?.id, key, isLike)
            }).addToQueue()
        } else {
            // Uses the stored reaction id, else the reactable's default one.
            val reactionId = reactable.reactionId ?: reactable.defaultReactionId
            DeleteReactionsRequest(reactionId, ReactionsCallback<Void>(key) {
                checkIfAnotherActionNeeded(reactable, null, key, isLike)
            }).addToQueue()
        }
    }

    private fun checkIfAnotherActionNeeded(reactable: Reactable, id: String?, key: String, isLike: Boolean) {
        synchronized(reactable) {
            // Stores the new reaction's id after a create, or clears it after a delete, so a later
            // delete targets that reaction.
            reactable.reactionId = id
            val cache = sLikeMap[key]
            // An entry opposite to what was just sent means the user switched back meanwhile, so
            // the reverse request is sent and the entry stays.
            if (cache == isLike.not()) {
                updateLikeStatus(reactable, key, isLike.not())
            } else {
                sLikeMap.remove(key)
            }
        }
    }

    private class ReactionsCallback<T>(val key: String, val successAction: (T?) -> Unit) : NetworkCallback<T> {
        override fun onSuccess(response: T?) {
            successAction(response)
        }

        /**
         * On error the cache entry is removed, so a later tap on this item sends a new request.
         */
        override fun onError(error: NetworkError) {
            sLikeMap.remove(key)
            LogUtil.e(error) { "Error deleting reaction." }
            ToastUtil.showShort(R.string.error_general)
        }

        override fun onCancel() {}
    }
}
