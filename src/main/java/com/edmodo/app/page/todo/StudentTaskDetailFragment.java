/*
 * Builds the student task detail page for a timeline item, with all other behaviour inherited from
 * TaskDetailFragment.
 */
package com.edmodo.app.page.todo;

import android.os.Bundle;

import com.edmodo.app.model.datastructure.stream.TimelineItem;

public class StudentTaskDetailFragment extends TaskDetailFragment {

    public static StudentTaskDetailFragment newInstance(TimelineItem item) {
        StudentTaskDetailFragment fragment = new StudentTaskDetailFragment();

        Bundle arguments = new Bundle();
        // Unlike the quiz fragment, this puts the item straight into the arguments as a parcelable
        // under "timeline_item".
        arguments.putParcelable("timeline_item", item);

        fragment.setArguments(arguments);

        return fragment;
    }
}
