package com.edmodo.app.model.datastructure.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The resources of one Discover collection, grouped by kind.
 */
@Parcelize
data class CollectionResource(
    val apps: List<DiscoverSingleResource>?,
    val weblinks: List<DiscoverSingleResource>?,
    val videos: List<DiscoverSingleResource>?
) : Parcelable
