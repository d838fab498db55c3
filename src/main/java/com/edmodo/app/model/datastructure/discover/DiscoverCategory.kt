/*
 * Holds one discover category: an optional title plus five optional lists of resources,
 * collections, weblinks, videos and single resources, any of whose elements may also be null. The
 * two secondary constructors fill the trailing lists with null, so callers can supply only the
 * leading ones. writeToParcel and Creator.createFromParcel must mirror each other exactly. Each
 * field is written as a presence int (1 or 0), and each present list is written as its size
 * followed by a presence int and body per element, in the fixed order title, resources,
 * collections, weblinks, videos, singleResources. The two flags compare the title's type with
 * constants from DiscoverCategoryTitle and are kept out of Jackson JSON.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class DiscoverCategory(
    val title: DiscoverCategoryTitle?,
    val resources: List<DiscoverResource?>?,
    val collections: List<DiscoverCollection?>?,
    val weblinks: List<DiscoverSingleResource?>?,
    val videos: List<DiscoverSingleResource?>?,
    val singleResources: List<DiscoverSingleResource?>?
) : Parcelable {

    /**
     * Leaves collections, weblinks, videos and singleResources null, so each of them is written to
     * a parcel as a single 0 flag.
     */
    constructor(
        title: DiscoverCategoryTitle?,
        resources: List<DiscoverResource?>?
    ) : this(title, resources, null, null, null, null)

    constructor(
        title: DiscoverCategoryTitle?,
        resources: List<DiscoverResource?>?,
        collections: List<DiscoverCollection?>?,
        weblinks: List<DiscoverSingleResource?>?,
        videos: List<DiscoverSingleResource?>?
    ) : this(title, resources, collections, weblinks, videos, null)

    /**
     * JsonIgnore on the getter keeps this derived flag out of Jackson serialization; a null title
     * gives false, because null never equals POPULAR_VIDEO.
     */
    @get:JsonIgnore
    val isPopularVideo: Boolean get() = title?.type == DiscoverCategoryTitle.POPULAR_VIDEO

    /**
     * Same pattern as isPopularVideo, matching NEXXGEN_NEWS (4) instead of POPULAR_VIDEO (9).
     */
    @get:JsonIgnore
    val isNexxGenNewsVideo: Boolean get() = title?.type == DiscoverCategoryTitle.NEXXGEN_NEWS

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the exact order Creator.createFromParcel reads them; the flags argument is
     * ignored and 0 is passed to nested writers. Example: title null, resources = [a, null] and
     * all other lists null writes 0, then 1, 2, 1, a's body, 0, then four 0 flags for the
     * remaining lists.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (title != null) {
            parcel.writeInt(1)
            title.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // A list marker of 0 distinguishes a null list from an empty one, which writes 1 and then
        // size 0.
        if (resources != null) {
            parcel.writeInt(1)
            parcel.writeInt(resources.size)
            for (i in resources.indices) {
                val resource = resources[i]
                // The per-element flag keeps null slots, so positions and list size survive the
                // round trip.
                if (resource != null) {
                    parcel.writeInt(1)
                    resource.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (collections != null) {
            parcel.writeInt(1)
            parcel.writeInt(collections.size)
            for (i in collections.indices) {
                val collection = collections[i]
                if (collection != null) {
                    parcel.writeInt(1)
                    collection.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (weblinks != null) {
            parcel.writeInt(1)
            parcel.writeInt(weblinks.size)
            for (i in weblinks.indices) {
                val weblink = weblinks[i]
                if (weblink != null) {
                    parcel.writeInt(1)
                    weblink.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (videos != null) {
            parcel.writeInt(1)
            parcel.writeInt(videos.size)
            for (i in videos.indices) {
                val video = videos[i]
                if (video != null) {
                    parcel.writeInt(1)
                    video.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (singleResources != null) {
            parcel.writeInt(1)
            parcel.writeInt(singleResources.size)
            for (i in singleResources.indices) {
                val singleResource = singleResources[i]
                if (singleResource != null) {
                    parcel.writeInt(1)
                    singleResource.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Reads the layout written by writeToParcel in the same order; a change to either side must be
     * made to the other, or every later field is read from the wrong position.
     */
    class Creator : Parcelable.Creator<DiscoverCategory> {
        override fun createFromParcel(parcel: Parcel): DiscoverCategory {
            var title: DiscoverCategoryTitle? = null
            var resources: ArrayList<DiscoverResource?>? = null
            // Any nonzero value counts as present, which covers the 1 that writeToParcel writes.
            val gotTitle = parcel.readInt()
            if (gotTitle != 0) {
                title = DiscoverCategoryTitle.CREATOR.createFromParcel(parcel)
            }
            val gotResources = parcel.readInt()
            if (gotResources != 0) {
                val resourceCount = parcel.readInt()
                // Capacity comes from the stored count; a null element is added as a null slot
                // rather than dropped, so the list size equals the count.
                resources = ArrayList(resourceCount)
                for (i in 0 until resourceCount) {
                    val gotResource = parcel.readInt()
                    if (gotResource != 0) {
                        val resource = DiscoverResource.CREATOR.createFromParcel(parcel)
                        resources.add(resource)
                    } else {
                        resources.add(null)
                    }
                }
            }
            var collections: ArrayList<DiscoverCollection?>? = null
            val gotCollections = parcel.readInt()
            if (gotCollections != 0) {
                val collectionsCount = parcel.readInt()
                collections = ArrayList(collectionsCount)
                for (i in 0 until collectionsCount) {
                    val gotCollection = parcel.readInt()
                    if (gotCollection != 0) {
                        val collection = DiscoverCollection.CREATOR.createFromParcel(parcel)
                        collections.add(collection)
                    } else {
                        collections.add(null)
                    }
                }
            }
            var weblinks: ArrayList<DiscoverSingleResource?>? = null
            val gotWeblinks = parcel.readInt()
            if (gotWeblinks != 0) {
                val weblinksCount = parcel.readInt()
                weblinks = ArrayList(weblinksCount)
                for (i in 0 until weblinksCount) {
                    val gotWeblink = parcel.readInt()
                    if (gotWeblink != 0) {
                        val weblink = DiscoverSingleResource.CREATOR.createFromParcel(parcel)
                        weblinks.add(weblink)
                    } else {
                        weblinks.add(null)
                    }
                }
            }
            var videos: ArrayList<DiscoverSingleResource?>? = null
            val gotVideos = parcel.readInt()
            if (gotVideos != 0) {
                val videoCount = parcel.readInt()
                videos = ArrayList(videoCount)
                for (i in 0 until videoCount) {
                    val gotVideo = parcel.readInt()
                    if (gotVideo != 0) {
                        val video = DiscoverSingleResource.CREATOR.createFromParcel(parcel)
                        videos.add(video)
                    } else {
                        videos.add(null)
                    }
                }
            }
            var singleResources: ArrayList<DiscoverSingleResource?>? = null
            val gotSingleResources = parcel.readInt()
            if (gotSingleResources != 0) {
                val singleResourceCount = parcel.readInt()
                singleResources = ArrayList(singleResourceCount)
                for (i in 0 until singleResourceCount) {
                    val gotSingleResource = parcel.readInt()
                    if (gotSingleResource != 0) {
                        val singleResource = DiscoverSingleResource.CREATOR.createFromParcel(parcel)
                        singleResources.add(singleResource)
                    } else {
                        singleResources.add(null)
                    }
                }
            }
            // Named arguments map each decoded list to its property; the lists are built as
            // ArrayList but exposed as List.
            return DiscoverCategory(
                title = title,
                resources = resources,
                collections = collections,
                weblinks = weblinks,
                videos = videos,
                singleResources = singleResources
            )
        }

        /**
         * Returns an array of the requested size filled with null, as Parcelable.Creator requires
         * for reading arrays of this type.
         */
        override fun newArray(size: Int): Array<DiscoverCategory?>? {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up the static CREATOR field by name; JvmField exposes it as a plain Java
         * static field rather than a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverCategory> = Creator()
    }
}
