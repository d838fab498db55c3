package com.edmodo.library;

/**
 * The upload events of the library screen that hosted the tabbed library fragments
 * ({@link TabbedLibraryFragment}: items, folders, shared folders, attached to posts).
 * <p>
 * That activity stands in no version (the current library screen is another design); its
 * fragments name only these events, posted on the {@link com.edmodo.EventBus} when an upload of
 * a library item starts and when it completes. They are written here, from
 * {@link LibraryItemsFragment}, which listens for them.
 */
public final class LibraryActivity {

    private LibraryActivity() {
    }

    /**
     * An upload of a library item has started.
     */
    public static final class UploadLibraryItemStartEvent {
        public UploadLibraryItemStartEvent() {
        }
    }

    /**
     * An upload of a library item has completed: the item is in the library.
     */
    public static final class UploadLibraryItemCompleteEvent {
        public UploadLibraryItemCompleteEvent() {
        }
    }
}
