/*
 * Declares the shared fields of Discover home items, which SubTypeDeserializer turns into concrete
 * types. The "type" property selects DiscoverHomeCollection or DiscoverHomeResource, and
 * DiscoverHomeResource is named as the default implementation.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcelable

import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The model object for Discover (v2) Home.
 *
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(property = "type", defaultImpl = DiscoverHomeResource::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(name = [DiscoverHome.COLLECTION], value = DiscoverHomeCollection::class),
        SubTypeDeserializer.Type(name = [DiscoverHome.RESOURCE], value = DiscoverHomeResource::class)
)
interface DiscoverHome : Parcelable {
    val type: String?
    val titleTranslationKey: String?
    val titleTranslationFallback: String?
    val subtitleTranslationKey: String?
    val subtitleTranslationFallback: String?
    val icon: String?
    val query: HashMap<String,String>?

    companion object {
        // These constants are the "type" values matched by the annotation above, so the names used
        // in the mapping and in code stay in step.
        const val COLLECTION = "COLLECTION"
        const val RESOURCE = "RESOURCE"
    }
}
