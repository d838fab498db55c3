/*
 * Assignment picker built on AssignmentCenterFragment that lists assignment-center items with the
 * action "assignment", 20 per page in ascending order. It carries a list of attachments, taken
 * from the arguments on first creation and from saved state after recreation. Tapping an item with
 * a non-empty action id opens TimelineItemDetailActivity with that item and the attachments, then
 * closes this screen; any other tap goes to the parent's handler.
 */
package com.edmodo.progress;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.util.ModelBridge;
import android.os.Bundle;
import android.os.Parcelable;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetAssignmentCenterListRequest;
import com.edmodo.androidlibrary.todo.AssignmentCenterFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAssignmentFragment extends AssignmentCenterFragment {
    /**
     * Always the same ArrayList instance, cleared and refilled in onCreate, which is what makes
     * the ArrayList cast in onSaveInstanceState hold.
     */
    private List<Attachable> mAttachments = new ArrayList<>();

    public static SelectAssignmentFragment newInstance(List<Attachable> attachments) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("attachments", (ArrayList<? extends Parcelable>)attachments);
        SelectAssignmentFragment fragment = new SelectAssignmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Attachable> savedState;
        // Saved state takes precedence over the arguments, so attachments kept across recreation
        // win; a missing key gives an empty list through Check.orElse.
        if (savedInstanceState != null) {
            savedState = Check.orElse(
                    savedInstanceState.getParcelableArrayList("attachments"), new ArrayList<>());
        }else if (getArguments() != null) {
            savedState = Check.orElse(
                    getArguments().getParcelableArrayList("attachments"), new ArrayList<>());
        }else {
            savedState = new ArrayList<>();
        }
        mAttachments.clear();
        mAttachments.addAll(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("attachments", (ArrayList<? extends Parcelable>) mAttachments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTimelineItemClick(TimelineItem item, String actionId){
        // A null or empty action id keeps the parent's default click behaviour.
        if (Check.isNullOrEmpty(actionId)){
            super.onTimelineItemClick(item, actionId);
        }else {
            // Both the item and each attachment are converted to app models; withoutNulls drops
            // attachments whose conversion yields null.
            ActivityUtil.startActivityForResult(SelectAssignmentFragment.this,
                    TimelineItemDetailActivity.createIntent(
                            ModelBridge.convert(item, com.edmodo.app.model.datastructure.stream.TimelineItem.class),
                            com.annimon.stream.Stream.of(mAttachments).map(ModelBridge::toAppAttachable).withoutNulls().toList()),
                    1800);
            // Closes the picker as soon as the detail screen has been launched.
            FragmentExtension.finish(this);
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.select_assignment);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_assignments_yet);
    }

    /**
     * The initial load and later pages use the same request and differ only in nextPageStart.
     */
    @Override
    protected EdmodoRequest<List<TimelineItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int nextPageStart) {
        return getAssignmentCenterListRequest(callback, nextPageStart);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int nextPageStart) {
        return getAssignmentCenterListRequest(callback, nextPageStart);
    }

    private GetAssignmentCenterListRequest getAssignmentCenterListRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int nextPageStart) {
        List<String> actions = new ArrayList<>();
        actions.add("assignment");

        // Students pass false as the fourth argument and other users pass null; every other
        // argument is the same in both branches.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            return new GetAssignmentCenterListRequest(callback, null, null, false, actions, null,
                    nextPageStart, 20, "ascending");
        }
        return new GetAssignmentCenterListRequest(callback, null, null, null, actions, null, nextPageStart,
                20, "ascending");
    }
}
