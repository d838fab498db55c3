/*
 * Filters a list of attachments before it reaches the shared non-media list holder. It builds a
 * new list without any Worksheet entries and hands only that list to the parent's binding.
 */
package com.edmodo.androidlibrary.todo.detail;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.Worksheet;

import java.util.ArrayList;
import java.util.List;

public class InstructionDetailNonMediaAttachmentsViewHolder extends NonMediaAttachmentsViewHolder {

    InstructionDetailNonMediaAttachmentsViewHolder(View itemView) {
        super(itemView);
    }

    // Worksheets are left out of the instruction attachments.
    @Override
    public void setNonMediaAttachments(List<Attachable> attachments) {
        // The caller's list is only read; an empty input binds an empty list, and a null input
        // throws at the loop.
        List<Attachable> instructionAttachments = new ArrayList<>();

        for (Attachable attachment : attachments) {
            if (!(((Object) attachment) instanceof Worksheet)) {
                instructionAttachments.add(attachment);
            }
        }
        super.setNonMediaAttachments(instructionAttachments);
    }
}
