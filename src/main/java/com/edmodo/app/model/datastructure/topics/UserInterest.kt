/*
 * Models one selectable interest category and lets it travel through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must read and write the fields in the same order,
 * using int flags for null markers and booleans. The companion turns a comma-separated string of
 * recommended codes into a fixed list of thirteen categories, each marked selected if its code was
 * recommended. After the user toggles isSelectedOnPage, getAddCodes and getTopics read that list
 * back to gather the chosen codes and topic names.
 */
package com.edmodo.app.model.datastructure.topics

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Class defining the 'user interest' object.
 */
data class UserInterest(
        val id: Long,
        val categoryName: String?,
        val categoryCode: String?,
        val topics: List<Topic?>?,
        val isSelected: Boolean,
        var isSelectedOnPage: Boolean = isSelected,
) : Parcelable {
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Layout is id, name, code, a topics-present flag, then the size and one presence flag plus
     * body per topic, then isSelected and isSelectedOnPage as 1/0. Creator reads fields strictly
     * in this order, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeString(categoryName)
        writeString(categoryCode)

        // The leading 1/0 flag keeps a null topics list apart from an empty one, which would
        // otherwise both read back as the same value.
        if (topics != null) {
            writeInt(1)
            val topicsListSize = topics.size
            writeInt(topicsListSize)

            for (topic in topics) {
                // A per-element flag lets null entries inside the list survive the round trip in
                // their original positions.
                if (topic != null) {
                    writeInt(1)
                    topic.writeToParcel(dest, 0)
                } else {
                    writeInt(0)
                }
            }
        } else {
            writeInt(0)
        }

        // Booleans are stored as ints and decoded as "not zero" in Creator.
        writeInt(if (isSelected) 1 else 0)
        writeInt(if (isSelectedOnPage) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        /**
         * Collects the codes of every category currently selected on the page, whether or not it
         * was selected at first, dropping null or blank codes. For example, math (isSelected true,
         * on page true) and arts (false, true) give ["math", "arts"].
         */
        @JvmStatic
        fun getAddCodes(userInterests: List<UserInterest?>?) = userInterests.orEmpty()
            .filterNotNull()
            .filter { it.isSelectedOnPage }
            .map { it.categoryCode }
            .filter { !it.isNullOrBlank() }

        /**
         * Only categories newly turned on, with isSelected false and isSelectedOnPage true,
         * contribute topic names. With the same example only arts counts, giving ["arts"]. Null
         * topics, null names and blank names are skipped.
         */
        @JvmStatic
        fun getTopics(userInterests: List<UserInterest?>?) = userInterests.orEmpty()
            .filterNotNull()
            .filter { !it.isSelected && it.isSelectedOnPage }
            .flatMap { it.topics.orEmpty() }
            .mapNotNull { it?.name }
            .filter { it.isNotBlank() }

        @JvmStatic
        fun fromRecommendationInterests(recommendationInterests: RecommendationInterests?): List<UserInterest> {
            // The split is an exact match on commas with no trimming. "math,science" marks both
            // categories, but in "math, science" the second code is " science" and matches
            // nothing. A null input, or any exception, gives an empty set, so every category
            // starts unselected.
            val userInterestCodes = try {
                recommendationInterests?.recommendationInterests
                    ?.split(",")
                    ?.toSet()
                    .orEmpty()
            } catch (ex: Exception) {
                emptySet()
            }

            // Looks up the localized display name for each category from its string resource id.
            val str = { nameId: Int -> Edmodo.getStringById(nameId) }
            // Both is_selected and is_selected_on_page take the same hasCode result, so each
            // category starts with the two flags equal. getTopics returns nothing until the user
            // changes a selection.
            val hasCode = userInterestCodes::contains

            // Fixed list of interest categories; those whose code was recommended start out selected.
            val json = """
                [ {
                  "id": 1,
                  "category_name": "${str(R.string.math)}",
                  "category_code": "math",
                  "is_selected": ${hasCode("math")},
                  "is_selected_on_page": ${hasCode("math")},
                  "topics": [ { "name": "math" } ]
                }, {
                  "id": 2,
                  "category_name": "${str(R.string.science)}",
                  "category_code": "science",
                  "is_selected": ${hasCode("science")},
                  "is_selected_on_page": ${hasCode("science")},
                  "topics": [ { "name": "science" } ]
                }, {
                  "id": 3,
                  "category_name": "${str(R.string.english)}",
                  "category_code": "english",
                  "is_selected": ${hasCode("english")},
                  "is_selected_on_page": ${hasCode("english")},
                  "topics": [ { "name": "englishlanguagearts" } ]
                }, {
                  "id": 4,
                  "category_name": "${str(R.string.world_languages)}",
                  "category_code": "worldlanguages",
                  "is_selected": ${hasCode("worldlanguages")},
                  "is_selected_on_page": ${hasCode("worldlanguages")},
                  "topics": [ { "name": "foreignlanguage" } ]
                }, {
                  "id": 5,
                  "category_name": "${str(R.string.health_and_pe)}",
                  "category_code": "health-and-pe",
                  "is_selected": ${hasCode("health-and-pe")},
                  "is_selected_on_page": ${hasCode("health-and-pe")},
                  "topics": [ { "name": "health" } ]
                }, {
                  "id": 6,
                  "category_name": "${str(R.string.stem_steam)}",
                  "category_code": "stem-steam",
                  "is_selected": ${hasCode("stem-steam")},
                  "is_selected_on_page": ${hasCode("stem-steam")},
                  "topics": [ { "name": "stem" } ]
                }, {
                  "id": 7,
                  "category_name": "${str(R.string.special_education)}",
                  "category_code": "special-education",
                  "is_selected": ${hasCode("special-education")},
                  "is_selected_on_page": ${hasCode("special-education")},
                  "topics": [ { "name": "specialeducation" } ]
                }, {
                  "id": 8,
                  "category_name": "${str(R.string.project_based_learning)}",
                  "category_code": "project-based-learning",
                  "is_selected": ${hasCode("project-based-learning")},
                  "is_selected_on_page": ${hasCode("project-based-learning")},
                  "topics": [ { "name": "projectbasedlearning" } ]
                }, {
                  "id": 9,
                  "category_name": "${str(R.string.classroom_resources)}",
                  "category_code": "classroom-resources",
                  "is_selected": ${hasCode("classroom-resources")},
                  "is_selected_on_page": ${hasCode("classroom-resources")},
                  "topics": [ { "name": "flippedclassroom" } ]
                }, {
                  "id": 10,
                  "category_name": "${str(R.string.professional_development)}",
                  "category_code": "professional-development",
                  "is_selected": ${hasCode("professional-development")},
                  "is_selected_on_page": ${hasCode("professional-development")},
                  "topics": [ { "name": "professionaldevelopment" } ]
                }, {
                  "id": 11,
                  "category_name": "${str(R.string.technology)}",
                  "category_code": "technology",
                  "is_selected": ${hasCode("technology")},
                  "is_selected_on_page": ${hasCode("technology")},
                  "topics": [ { "name": "computerscience" } ]
                }, {
                  "id": 12,
                  "category_name": "${str(R.string.social_studies)}",
                  "category_code": "socialstudies",
                  "is_selected": ${hasCode("socialstudies")},
                  "is_selected_on_page": ${hasCode("socialstudies")},
                  "topics": [ { "name": "socialstudies" } ]
                }, {
                  "id": 13,
                  "category_name": "${str(R.string.arts_and_travel)}",
                  "category_code": "arts",
                  "is_selected": ${hasCode("arts")},
                  "is_selected_on_page": ${hasCode("arts")},
                  "topics": [ { "name": "arts" } ]
                } ]
            """.trimIndent()
            // Parses the built JSON into the category list. The !! turns a null parse result into
            // an exception instead of a null return.
            return JsonUtil.fromJson(json, object : TypeReference<List<UserInterest>>() {})!!
        }
    }

    /**
     * Rebuilds a UserInterest by reading the parcel in the exact order writeToParcel wrote it.
     */
    class Creator : Parcelable.Creator<UserInterest> {
        override fun createFromParcel(source: Parcel): UserInterest {
            source.run {
                return UserInterest(
                        id = readLong(),
                        categoryName = readString(),
                        categoryCode = readString(),
                        topics = if (readInt() != 0) {
                            // The size is read only when the presence flag was non-zero, matching
                            // the writer, which wrote no size for a null list.
                            val size = readInt()
                            (0 until size).map {
                                // Each element's own flag decides whether Topic's creator reads a
                                // body or a null is placed at that index.
                                if (readInt() != 0) Topic.CREATOR.createFromParcel(source) else null
                            }
                        } else null,
                        isSelected = readInt() != 0,
                        isSelectedOnPage = readInt() != 0,
                )
            }
        }

        /**
         * Supplies an array of nulls of the requested size, as Parcelable.Creator requires for
         * typed arrays.
         */
        override fun newArray(size: Int): Array<UserInterest?> = arrayOfNulls(size)
    }
}
