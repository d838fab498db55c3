package com.edmodo.app.model.network.put

import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest

/**
 * This endpoint updates an AS entity title
 *
 * @param asId id of the AS to update
 * @param title new title that you'd like the AS to have
 * @param callback callback that delivers the updated AS
 */
class UpdateActivityStudioRequest(
        asId: Long,
        title: String,
        callback: NetworkCallback<ActivityStudio>?
) : OneAPIRequest<ActivityStudio>(Method.PUT, "as_activities/$asId",  constructBodyParams(title), callback) {

    companion object {
        /**
         * Only the inner map holding title and is_live is returned; the outer map keyed by
         * as_activity is filled but never used.
         */
        private fun constructBodyParams(title: String): Map<String, Any> {
            val params = mutableMapOf<String, Any>()
            // The title update also always sets is_live to true.
            val asActivity = mutableMapOf<String, Any>("title" to title, "is_live" to true)
            params["as_activity"] = asActivity
            return asActivity
        }
    }
}
