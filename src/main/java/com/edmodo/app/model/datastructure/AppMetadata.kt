/*
 * Holds version rules and links for two apps, each split into an optional android block. The data
 * can be read from JSON and passed between Android components as a Parcelable. The top-level
 * object hands its validity checks and URL lookups to the nested android blocks, and answers false
 * or null whenever a level is absent. When parceling, each level writes a 1 or 0 presence flag
 * before a nested object. The matching createFromParcel reads that flag first and only then the
 * object, so every write order has to mirror its read order exactly.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore

data class AppMetadata(
    val edmodo: AppMetadataEdmodo?,
    val parent: AppMetadataParent?
) : Parcelable {

    /**
     * The Jackson JsonIgnore on the getter keeps this derived value out of JSON handling, so it is
     * never expected as a field of its own.
     */
    @get:JsonIgnore
    val edmodoDownloadUrl: String?
        get() = edmodo?.android?.downloadUrl

    @get:JsonIgnore
    val parentDownloadUrl: String?
        get() = parent?.android?.downloadUrl

    /**
     * A missing edmodo or android block gives false, so absent metadata is treated as not valid
     * rather than allowed.
     */
    fun isEdmodoValid(versionCode: Int): Boolean {
        return edmodo?.android?.isValid(versionCode) ?: false
    }

    @get:JsonIgnore
    val parentSetupUrl: String?
        get() = parent?.android?.setupUrl

    fun isParentValid(versionCode: Int): Boolean {
        return parent?.android?.isValid(versionCode) ?: false
    }

    data class AppMetadataEdmodo(
        val android: AppMetadataEdmodoAndroid?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The 1 or 0 flag tells createFromParcel whether a nested object follows, because a
            // null object itself cannot be written.
            if(android != null) {
                parcel.writeInt(1)
                android.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * The companion is named CREATOR so Android finds it under the static field name that
         * Parcelable requires.
         */
        companion object CREATOR : Parcelable.Creator<AppMetadataEdmodo> {
            override fun createFromParcel(parcel: Parcel): AppMetadataEdmodo {
                val android =
                    if(parcel.readInt()!=0)
                        AppMetadataEdmodoAndroid.createFromParcel(parcel)
                    else
                        null
                return AppMetadataEdmodo(android)
            }

            override fun newArray(size: Int): Array<AppMetadataEdmodo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AppMetadataEdmodoAndroid(
        val minVersion: Int,
        val forbiddenVersions: List<Int>?,
        val downloadUrl: String?,
        val storeUri: String?
    ) : Parcelable {

        /**
         * The version must be at least minVersion and not listed as forbidden. For example, with
         * minVersion 50 and forbidden [52], 49 and 52 give false and 51 gives true. A null list
         * means only the minimum applies.
         */
        fun isValid(versionCode: Int): Boolean {
            if (versionCode < minVersion)
                return false
            return forbiddenVersions == null || !forbiddenVersions.contains(versionCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The layout is minVersion, list flag, size, each item, downloadUrl, then storeUri,
            // and createFromParcel reads it back in that same order.
            parcel.writeInt(minVersion)
            if(forbiddenVersions != null) {
                parcel.writeInt(1)
                parcel.writeInt(forbiddenVersions.size)
                forbiddenVersions.forEach(parcel::writeInt)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(downloadUrl)
            parcel.writeString(storeUri)
        }

        companion object CREATOR : Parcelable.Creator<AppMetadataEdmodoAndroid> {
            override fun createFromParcel(parcel: Parcel): AppMetadataEdmodoAndroid {
                val minVersion = parcel.readInt()
                var size: Int
                val versionsSet: List<Int>?
                if(parcel.readInt() != 0) {
                    size = parcel.readInt()
                    versionsSet = mutableListOf<Int>()
                    // Reads exactly size ints, so a written size of 0 gives an empty list, which
                    // stays distinct from a null list marked by flag 0.
                    while(size != 0) {
                        versionsSet.add(parcel.readInt())
                        --size
                    }
                } else {
                    versionsSet = null
                }
                // The two strings are read in their written order, downloadUrl then storeUri, and
                // either may come back null.
                return AppMetadataEdmodoAndroid(
                    minVersion,
                    versionsSet,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AppMetadataEdmodoAndroid?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AppMetadataParent(
        val android: AppMetadataParentAndroid?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if(android != null) {
                parcel.writeInt(1)
                android.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<AppMetadataParent> {
            /**
             * Mirrors writeToParcel: the flag decides whether a nested android block is read or
             * left null.
             */
            override fun createFromParcel(parcel: Parcel): AppMetadataParent {
                val android : AppMetadataParentAndroid?
                if(parcel.readInt() != 0) {
                    android =AppMetadataParentAndroid.createFromParcel(parcel)
                } else {
                    android = null
                }
                return AppMetadataParent(android)
            }

            override fun newArray(size: Int): Array<AppMetadataParent?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AppMetadataParentAndroid(
        val minVersion: Int,
        val forbiddenVersions: List<Int>?,
        val downloadUrl: String?,
        val setupUrl: String?
    ) : Parcelable {

        /**
         * Same rule as the Edmodo block. A version below minVersion or found in forbiddenVersions
         * is rejected.
         */
        fun isValid(versionCode: Int): Boolean {
            if (versionCode < minVersion)
                return false
            return forbiddenVersions == null ||
                    !forbiddenVersions.contains(versionCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as the Edmodo android block, with setupUrl in the last slot where storeUri
         * would be.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(minVersion)
            if(forbiddenVersions != null) {
                parcel.writeInt(1)
                parcel.writeInt(forbiddenVersions.size)
                forbiddenVersions.forEach(parcel::writeInt)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(downloadUrl)
            parcel.writeString(setupUrl)
        }

        companion object CREATOR : Parcelable.Creator<AppMetadataParentAndroid> {
            override fun createFromParcel(parcel: Parcel): AppMetadataParentAndroid {
                val minVersion = parcel.readInt()
                var size: Int
                val versionsSet: List<Int>?

                if(parcel.readInt() != 0) {
                    size = parcel.readInt()
                    versionsSet = mutableListOf<Int>()
                    while(size != 0) {
                        versionsSet.add(parcel.readInt())
                        --size
                    }
                } else {
                    versionsSet = null
                }
                return AppMetadataParentAndroid(
                    minVersion,
                    versionsSet,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AppMetadataParentAndroid?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Returns 0 at every level, since no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppMetadata> {
        /**
         * Reads the edmodo flag and block first, then the parent flag and block, matching the
         * order writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel): AppMetadata {
            val edmodo =
                if(parcel.readInt() != 0)
                    AppMetadataEdmodo.createFromParcel(parcel)
                else
                    null
            val parent  =
                if(parcel.readInt() != 0)
                    AppMetadataParent.createFromParcel(parcel)
                else
                    null
            return AppMetadata(edmodo, parent)
        }

        override fun newArray(size: Int): Array<AppMetadata?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each block is preceded by its presence flag. The incoming flags are not passed on, because
     * the nested writers always receive 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(edmodo != null) {
            parcel.writeInt(1)
            edmodo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if(parent != null) {
            parcel.writeInt(1)
            parent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
