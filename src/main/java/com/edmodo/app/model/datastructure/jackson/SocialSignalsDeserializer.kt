/*
 * Turns a JSON array of signal wraps into one SocialSignals value by reading the whole array as a
 * typed list and wrapping it.
 */
package com.edmodo.app.model.datastructure.jackson

import com.edmodo.app.model.datastructure.communities.SocialSignals
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class SocialSignalsDeserializer : JsonDeserializer<SocialSignals>() {

    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): SocialSignals? {
        val signalWrapList: List<SocialSignals.SocialSignalWrap>? = p?.readValueAs<List<SocialSignals.SocialSignalWrap>>(object : TypeReference<List<SocialSignals.SocialSignalWrap>?>() {})
        // When the parser is null or the list reads as null, null is returned instead of an empty
        // SocialSignals.
        return signalWrapList?.let {
            return SocialSignals(it)
        }
    }

}
