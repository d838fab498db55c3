package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem

/**
 * Used to create the factory for instantiating the Assignment Composer with an [EdmodoLibraryItem]
 *
 * @param edmodoLibraryItem the [EdmodoLibraryItem] holding the content of the assignment
 */
private class AssignmentComposerNewInstanceLibraryItem(
    private val edmodoLibraryItem: EdmodoLibraryItem) : Function2<Bundle, AssignmentComposerFragment, Unit> {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        // Stored under "library_item"; this item supplies the content the composer opens with.
        args.putParcelable("library_item", edmodoLibraryItem)
    }
}
