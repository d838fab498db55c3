package com.edmodo.app.model.datastructure

import com.edmodo.library.util.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

interface Encodable {

    /**
     * The default serializes the whole object through JsonUtil and reparses the text into a
     * JSONObject. Implementers can override it to send fewer fields.
     */
    fun encode(): JSONObject {
        return JSONObject(JsonUtil.toJson(this))
    }

    companion object {

        /**
         * Encodes every non-null item into a JSON array; null items and null encodings are skipped.
         */
        fun encodeArray(encodableList: Iterable<Encodable?>?): JSONArray {
            val encodeds = JSONArray()

            if (encodableList != null) {
                // All items are encoded before any are added, so a failing encode() leaves the
                // returned array unbuilt.
                val jsonObjects = encodableList.map { it?.encode() }

                for (jsonObject in jsonObjects.filterNotNull()) {
                    encodeds.put(jsonObject)
                }
            }

            return encodeds
        }
    }
}
