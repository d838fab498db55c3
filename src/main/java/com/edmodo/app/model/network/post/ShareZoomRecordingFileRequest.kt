/*
 * Posts a share of a recording to recipients, and the server's reply reaches the callback as a
 * Message. The recording id goes into the URL path. The library item id, recipients and
 * description go into the request body.
 */
package com.edmodo.app.model.network.post

import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest
import java.util.HashMap

/**
 * Shares a zoom recording library item with the given recipients.
 */
class ShareZoomRecordingFileRequest(libraryItemId: Long,
                                    recordingId: Long,
                                    recipients: List<BaseRecipient>,
                                    description: String,
                                    callback: NetworkCallback<Message>?): OneAPIRequest<Message>(Method.POST, "zoom_recordings/share/${recordingId}", constructBodyParams(libraryItemId, recipients, description), callback) {

    /**
     * constructBodyParams runs inside the superclass constructor call, so it must sit in the
     * companion rather than in the instance.
     */
    companion object {
        /**
         * Populate body parameters for the share request
         *
         * @return Body parameters as a map of string keys to object
         */
        private fun constructBodyParams(libraryItemId: Long,
                                        recipients: List<BaseRecipient>,
                                        description: String): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // All fields sit under a single zoom_recording key. For example, recordingId 7 and
                // libraryItemId 12 post to zoom_recordings/share/7, with library_item_id 12 in
                // this nested map.
                this["zoom_recording"] = HashMap<String, Any>().apply {
                    this["library_item_id"] = libraryItemId
                    // Recipients are passed through BaseRecipient.encode rather than stored as the
                    // list of objects itself.
                    this["recipients"] = BaseRecipient.encode(recipients)
                    this["description"] = description
                }
            }
        }
    }
}
