package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import com.edmodo.app.model.datastructure.stream.Message

/**
 * Used to create the factory for instantiating the Assignment Composer with a [Message] object
 *
 * @param message the [Message] to put into the arguments
 */
 private class AssignmentComposerNewInstanceMessage(
    private val message: Message) : Function2<Bundle, AssignmentComposerFragment, Unit> {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        // Stored under the key "message"; the composer reads it back from the arguments by that
        // key.
        args.putParcelable("message", message)
    }
}
