package com.edmodo.androidlibrary.datastructure

import com.edmodo.library.util.JsonUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * Describe an encode()-able object.
 */
interface Encodable {

    /**
     * @return a JSONObject representing this object.
     */
    fun encode(): JSONObject {
        // The default serializes the whole object through JsonUtil; Embed and File override it to
        // send a narrower set of keys.
        return JSONObject(JsonUtil.toJson(this))
    }

    companion object {
        /**
         * Create a JSONArray with encoded objects.
         *
         * @param encodableList The list of objects to encode.
         * @return a JSONArray representing the given list encoded.
         */
        fun encodeArray(encodableList: Iterable<Encodable?>?): JSONArray {
            val encodedArray = JSONArray()
            encodableList?.let {
                // Null elements and null encode() results are dropped, so the array may be shorter
                // than the input; a null list gives an empty array.
                val objectList = it.map { it?.encode() }.filter { it != null }.requireNoNulls()
                for (obj in objectList) {
                    encodedArray.put(obj)
                }
            }
            return encodedArray
        }
    }
}
