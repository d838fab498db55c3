package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.os.Parcelable
import java.util.ArrayList

/**
 * Used to create the factory for instantiating the Assignment Composer with a list of [Recipient] and a list of [Attachment]
 *
 * @param recipients the list of [Recipient]s to assign to
 * @param attachments the list of [Attachment]s
 */
private class AssignmentComposerNewInstanceLists(
    private val recipients: ArrayList<Parcelable>?,
    private val attachments: ArrayList<Parcelable>?) : Function2<Bundle, AssignmentComposerFragment, Unit> {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        args.putParcelableArrayList("recipients", recipients)
        // Recipients are stored as given, even when null, but a null attachment list is replaced
        // by an empty one so readers of "attachments" always find a list.
        args.putParcelableArrayList("attachments", attachments ?: ArrayList())
    }
}
