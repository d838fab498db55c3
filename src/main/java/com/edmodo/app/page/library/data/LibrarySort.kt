/*
 * Orders library listings from three sources by splitting the items into kind buckets, visiting
 * the buckets in ascending key order, and sorting each bucket by date or name according to the
 * current constant. Because the sort runs only inside a bucket, it can never move an item across a
 * bucket boundary. switchNext rotates through the three modes so a single toggle can step through
 * them.
 */
package com.edmodo.app.page.library.data

import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem

enum class LibrarySort {
    MODIFY_DATE_DESC,
    NAME_ASC,
    NAME_DESC;

    /**
     * Each call moves one step along the cycle, so three calls return to the starting mode.
     */
    fun switchNext(): LibrarySort {
        return when (this) {
            MODIFY_DATE_DESC -> NAME_ASC
            NAME_ASC -> NAME_DESC
            NAME_DESC -> MODIFY_DATE_DESC
        }
    }

    fun sortLibrary(list: List<EdmodoLibraryItem>): List<EdmodoLibraryItem> {
        // Keys are the up-one-level entry (0), system folders (1), other folders (2), upload
        // entries (3) and everything else (4). The when takes the first branch that matches, so an
        // up-one-level entry that is also a folder still lands in bucket 0.
        return list.groupBy {
            when {
                it.isUpOneLevelItem -> 0
                it.item is Folder -> {
                    val folder = it.item as Folder
                    if (folder.isSystemFolder) 1 else 2
                }
                it.isUploadItem -> 3
                else -> 4
            }
        }.toSortedMap().flatMap { value ->
            when (this) {
                MODIFY_DATE_DESC -> value.value.sortedByDescending { it.modifiedAt }
                NAME_ASC -> value.value.sortedBy { it.title }
                NAME_DESC -> value.value.sortedByDescending { it.title }
            }
        }
    }

    fun sortOneDrive(list: List<OneDriveLibraryItem>): List<OneDriveLibraryItem> {
        // Uses the same bucketing pattern with three buckets: up-one-level first, then folders,
        // then every other type. An empty list yields an empty result.
        return list.groupBy {
            when (it.type) {
                OneDriveLibraryItem.TYPE_FOLDER -> 1
                OneDriveLibraryItem.TYPE_UP_ONE_LEVEL -> 0
                else -> 2
            }
        }.toSortedMap().flatMap { value ->
            when (this) {
                MODIFY_DATE_DESC -> value.value.sortedByDescending { it.lastModifiedDateTime }
                NAME_ASC -> value.value.sortedBy { it.name }
                NAME_DESC -> value.value.sortedByDescending { it.name }
            }
        }
    }

    fun sortGoogleDrive(list: List<GoogleDriveLibraryItem>): List<GoogleDriveLibraryItem> {
        // Mirrors sortOneDrive, but reads the date and name from the Google Drive item's own
        // fields.
        return list.groupBy {
            when (it.type) {
                GoogleDriveLibraryItem.TYPE_FOLDER -> 1
                GoogleDriveLibraryItem.TYPE_UP_ONE_LEVEL -> 0
                else -> 2
            }
        }.toSortedMap().flatMap { value ->
            when (this) {
                MODIFY_DATE_DESC -> value.value.sortedByDescending { it.modifiedDate }
                NAME_ASC -> value.value.sortedBy { it.title }
                NAME_DESC -> value.value.sortedByDescending { it.title }
            }
        }
    }
}
