/*
 * Two storage-limit events for the library view, each a fixed-label Track subclass with
 * EmptySender and page library_view, tagged with context library_page by the base init block.
 */
package com.edmodo.app.track

abstract class TrackLibraryStorage(
        page: String,
        element: String,
        action: String,
        name: String
): Track(page, element, action, name, null) {

    init {
        putString("context", "library_page")
    }

    class LibraryStorageLimitDisplay: TrackLibraryStorage("library_view",
            "hit_storage_limit_tip",
            "display",
            "lib_storage_limit_display"), EmptySender

    class LibraryStorageLearnMoreClick: TrackLibraryStorage("library_view",
            "learn_more_link",
            "click",
            "lib_storage_learn_more_click"), EmptySender

}
