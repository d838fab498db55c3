package com.edmodo.app.util

import com.edmodo.app.model.datastructure.stream.Reactable
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteAnnouncementReactionsRequest
import com.edmodo.app.model.network.delete.DeleteReactionsRequest
import com.edmodo.app.model.network.post.CreateAnnouncementReactionRequest
import com.edmodo.app.model.network.post.CreateReactionRequest
import com.edmodo.app.util.event.SubscribeEvent
import java.util.concurrent.ConcurrentHashMap

object ReactUtil {

    /**
     * Holds the latest requested like state per item while a server call is in flight; a key's
     * presence means a request is already running.
     */
    private val sLikeMap: MutableMap<String, Boolean> = ConcurrentHashMap()

    @JvmStatic
    fun onLikeButtonClick(reactable: Reactable?, callback: Callback?) {
        reactable ?: return

        // The class name is part of the key so items of different types with the same id do not
        // share state.
        val key = "${reactable.javaClass.simpleName}:${reactable.id}"
        var isLike = false
        var isAlreadyLoading = false

        synchronized(reactable) {
            isAlreadyLoading = sLikeMap.containsKey(key)

            // A repeat click while loading flips the pending state rather than the item's flag, so
            // rapid taps toggle cleanly.
            isLike = sLikeMap[key]?.not() ?: !reactable.isUserReacted
            sLikeMap[key] = isLike
            reactable.isUserReacted = isLike

            if (isLike) {
                reactable.numReactions++
            } else {
                reactable.numReactions--
            }
        }

        callback?.onReactUpdated(reactable)

        EventBusUtil.post(SubscribeEvent.LikeChanged(reactable))

        // new click and we are not already busy changing this setting
        if (!isAlreadyLoading) {
            updateLikeStatus(reactable, key, isLike)
        }
    }

    private fun updateLikeStatus(reactable: Reactable, key: String, isLike: Boolean) {
        if (isLike) {
            if (reactable.reactionType == "announcement") {
                CreateAnnouncementReactionRequest(
                    reactable.reactionRequestType, reactable.id,
                    ReactionsCallback<Reaction>(key) { response ->
                        checkIfAnotherActionNeeded(reactable, response?.id, key, isLike)
                    }
                ).addToQueue()
            } else {
                CreateReactionRequest(
                    reactable.reactionRequestType, reactable.id,
                    ReactionsCallback<Reaction>(key) { response ->
                        checkIfAnotherActionNeeded(reactable, response?.id, key, isLike)
                    }
                ).addToQueue()
            }
        } else {
            // With no stored reaction id, falls back to the item's default id for the delete.
            val reactionId = reactable.reactionId ?: reactable.defaultReactionId
            if (reactable.reactionType == "announcement") {
                DeleteAnnouncementReactionsRequest(
                    reactionId,
                    ReactionsCallback<Void>(key) {
                        checkIfAnotherActionNeeded(reactable, null, key, isLike)
                    }
                ).addToQueue()
            } else {
                DeleteReactionsRequest(
                    reactionId,
                    ReactionsCallback<Void>(key) {
                        checkIfAnotherActionNeeded(reactable, null, key, isLike)
                    }
                ).addToQueue()
            }
        }
    }

    /**
     * Runs when a request succeeds. If the user toggled again meanwhile, it sends the opposite
     * request; otherwise it clears the key so the next click starts fresh. On failure the key is
     * cleared, so a later click for that item sends a new request.
     */
    internal fun checkIfAnotherActionNeeded(reactable: Reactable, id: String?, key: String, isLike: Boolean) {
        synchronized(reactable) {
            // save the reaction id
            reactable.reactionId = id

            // something changed during our interaction with the server, so try again
            if (sLikeMap[key] == !isLike) updateLikeStatus(reactable, key, !isLike) else sLikeMap.remove(key)
        }
    }

    interface Callback {
        fun onReactUpdated(reactable: Reactable)
    }

    /**
     * Only success is forwarded; failures clear the key and go to NetworkCallback's default handling.
     */
    private class ReactionsCallback<T> constructor(val key: String, val successAction: (T?) -> Unit) : NetworkCallback<T>() {
        override fun onSuccess(response: T?) {
            successAction.invoke(response)
        }

        override fun onError(error: NetworkError) {
            sLikeMap.remove(key)
            super.onError(error)
        }
    }
}
