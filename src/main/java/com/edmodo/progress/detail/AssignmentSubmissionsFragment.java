/*
 * Shows the submissions for one assignment post in three recipient lists, by status: not graded,
 * graded and assigned. A full refresh clears all three lists and resets paging, then sends one
 * bundled request that reloads the timeline item and the first page of each status, and renders
 * once in the bundle's callback. A load-more tap fetches the next page of one status and appends
 * it. The post's creator also gets a menu to edit or delete the assignment. The edit and
 * submission-detail screens report back through onActivityResult, which either re-renders or
 * refreshes.
 */
package com.edmodo.progress.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteAssignmentRequest;
import com.edmodo.androidlibrary.network.get.GetAssignmentRecipientsRequest;
import com.edmodo.androidlibrary.network.get.GetTimelineItemRequest;
import com.edmodo.androidlibrary.network.params.Sort;
import com.edmodo.androidlibrary.network.params.SortDirection;
import com.edmodo.androidlibrary.network.params.Status;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.datastructure.IdentifiableKt;
import com.edmodo.library.util.cache.CacheHelper;
import com.edmodo.progress.AssignmentComposerActivity;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssignmentSubmissionsFragment extends BaseFragment implements AssignmentSubmissionsAdapter.AssignmentSubmissionsAdapterListener,
                                                         ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    private static final int LAYOUT_ID = R.layout.fragment_assignment_submissions;

    /**
     * Ids of the three bottom-sheet options, which onBottomSheetOptionSelected switches on; cancel
     * has no case there, so choosing it does nothing.
     */
    private static final int OPTION_EDIT_ASSIGNMENT = 98;
    private static final int OPTION_DELETE_ASSIGNMENT = 99;
    private static final int OPTION_CANCEL = 100;

    /**
     * Built when the field is initialised, with this fragment as its listener, so row taps and
     * load-more taps come back to the callbacks below; it receives the full state on each setData
     * call.
     */
    private AssignmentSubmissionsAdapter mAdapter = new AssignmentSubmissionsAdapter(this);
    
    /**
     * The post being shown. It is restored in onCreate and replaced by both the refresh response
     * and the composer result, and it is read by every request and by the menu check.
     */
    private TimelineItem mTimelineItem;
    
    /**
     * Rows for the not-graded status. Each status keeps the same trio: rows gathered across pages,
     * the last page requested (starting at 1), and a total count that only a full refresh sets,
     * from the response headers.
     */
    private List<AssignmentRecipient> mNotGradedAssignmentRecipients = new ArrayList<>();
    private int mNotGradedCurrentPage = 1;
    private int mNotGradedTotalCount;
    
    private List<AssignmentRecipient> mGradedAssignmentRecipients = new ArrayList<>();
    private int mGradedCurrentPage = 1;
    private int mGradedTotalCount;
    
    private List<AssignmentRecipient> mAssignedAssignmentRecipients = new ArrayList<>();
    private int mAssignedCurrentPage = 1;
    private int mAssignedTotalCount;

    /**
     * Stores the timeline item through CacheHelper under the same key that onCreate and
     * onSaveInstanceState use, so all three must keep using that key.
     */
    public static AssignmentSubmissionsFragment newInstance(TimelineItem timelineItem) {
        AssignmentSubmissionsFragment fragment = new AssignmentSubmissionsFragment();
        Bundle args = new Bundle();
        CacheHelper.putParcelCache(args, fragment, "timeline_item", timelineItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is preferred over the arguments, so after recreation the item reflects later
        // updates, such as the edited post returned by the composer.
        if (savedInstanceState != null) {
            mTimelineItem = (TimelineItem) CacheHelper.getParcelCache(savedInstanceState, "timeline_item");

        } else if (getArguments() != null) {
            mTimelineItem = (TimelineItem) CacheHelper.getParcelCache(getArguments(), "timeline_item");
        }
        // Without this the fragment would not get onCreateOptionsMenu, and the more-info action
        // would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView studentList = (RecyclerView) view.findViewById(R.id.student_list);
        studentList.setLayoutManager(new LinearLayoutManager(getContext()));
        studentList.addItemDecoration(
                new EdmodoDividerItemDecoration(getContext(), 1));
        studentList.setAdapter(mAdapter);


        // Each view creation starts a fresh load, so pages appended before the view was recreated
        // are discarded.
        refreshData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The more-info action appears only when the signed-in user created the post; a null item
        // or a null creator hides it.
        if (mTimelineItem != null
                && mTimelineItem.getCreator() != null
                && mTimelineItem.getCreator().getId() == Session.getCurrentUserId()) {
            inflater.inflate(R.menu.menu_more_info, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more_info) {
            ArrayList<BottomSheetOption> optionList = new ArrayList<>();
            String assignmentType = getString(R.string.assignment);
            optionList.add(new BottomSheetOption(
                    OPTION_EDIT_ASSIGNMENT,
                    getString(R.string.edit_post_type, assignmentType)
            ));
            optionList.add(new BottomSheetOption(
                    OPTION_DELETE_ASSIGNMENT,
                    getString(R.string.delete_post_type, assignmentType)
            ));
            optionList.add(new BottomSheetOption(
                    OPTION_CANCEL,
                    getString(R.string.cancel)
            ));

            // The title is empty; the chosen option comes back to this fragment in
            // onBottomSheetOptionSelected.
            ListSelectionBottomSheetFragment fragment =
                    ListSelectionBottomSheetFragment.newInstance("", optionList);
            fragment.setListener(this);
            fragment.showOnResume(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the latest item, which may be newer than the one in the arguments.
        CacheHelper.putParcelCache(outState, this, "timeline_item", mTimelineItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 904 is the request code used when opening a submission's detail screen. A success
            // there triggers a full refresh rather than a local update.
            case 904 :
                if (resultCode == Activity.RESULT_OK) {
                    refreshData();
                }
                break;
            // 905 comes back from the composer opened for editing. The edited item is shown
            // directly, without a network reload, and 905 is forwarded as this fragment's own
            // result so the screen that opened it can update too.
            case 905:
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getParcelableExtra("timeline_item") != null) {
                    mTimelineItem = data.getParcelableExtra("timeline_item");
                    setData();
                    FragmentExtension.setResult(this, 905);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onSubmissionClick(AssignmentRecipient assignmentRecipient) {
        // Verify data
        if (assignmentRecipient == null || assignmentRecipient.getAssignment() == null
                || assignmentRecipient.getRecipient() == null) {
            ToastUtil.showShort(R.string.error_general);
            return;
        }

        Intent intent = AssignmentDetailTeacherActivity.createIntent(getActivity(), assignmentRecipient);
        ActivityUtil.startActivityForResult(this, intent, 904);
    }

    /**
     * The page counter is advanced before the request is sent. If the request fails it is
     * rolled back, so the next tap requests the failed page again. Results are appended,
     * so the order of responses decides the row order.
     */
    @Override
    public void onNotGradedLoadMoreClick() {
        mNotGradedCurrentPage++;
        // Captured so the error handler can tell whether another tap has moved the counter since
        // this request was sent.
        final int requestedPage = mNotGradedCurrentPage;
        getAssignmentRecipientsRequest(
                Status.NOT_GRADED,
                mNotGradedCurrentPage,
                new NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                    @Override
                    public void onSuccess(
                            List<AssignmentRecipient> data,
                            Map<String, String> headers) {
                        // Appends the rows without touching the total count, which keeps the value
                        // from the last full refresh.
                        mNotGradedAssignmentRecipients.addAll(data);
                        setData();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // Rolls back only if this was still the latest page requested. For
                        // example, with taps for pages 2 and 3 in flight, a failure of page 2
                        // leaves the counter at 3.
                        if (mNotGradedCurrentPage == requestedPage) {
                            mNotGradedCurrentPage--;
                        }
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(error, () -> "Error retrieving not_graded AssignmentRecipients.");
                    }
                }
        ).addToQueue(this);
    }

    @Override
    public void onGradedLoadMoreClick() {
        // Follows the same flow as the not-graded case, except that its error handler decrements
        // the counter without checking which request failed.
        mGradedCurrentPage++;
        getAssignmentRecipientsRequest(
                Status.GRADED,
                mGradedCurrentPage,
                new NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                    @Override
                    public void onSuccess(
                            List<AssignmentRecipient> data,
                            Map<String, String> headers) {
                        mGradedAssignmentRecipients.addAll(data);
                        setData();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        mGradedCurrentPage--;
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(error, () -> "Error retrieving graded AssignmentRecipients.");
                    }
                }
        ).addToQueue(this);
    }

    @Override
    public void onNotTurnedInLoadMoreClick() {
        // This callback pages through the ASSIGNED status; otherwise it matches the graded case.
        mAssignedCurrentPage++;
        getAssignmentRecipientsRequest(
                Status.ASSIGNED,
                mAssignedCurrentPage,
                new NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                    @Override
                    public void onSuccess(
                            List<AssignmentRecipient> data,
                            Map<String, String> headers) {
                        mAssignedAssignmentRecipients.addAll(data);
                        setData();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        mAssignedCurrentPage--;
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(error, () -> "Error retrieving assigned AssignmentRecipients.");
                    }
                }
        ).addToQueue(this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.assignment);
    }

    /**
     * Returns every status to page 1, with no rows and a zero total. refreshData calls this before
     * building its requests because they read the current page fields.
     */
    private void resetData() {
        mNotGradedAssignmentRecipients.clear();
        mNotGradedTotalCount = 0;
        mNotGradedCurrentPage = 1;

        mGradedAssignmentRecipients.clear();
        mGradedTotalCount = 0;
        mGradedCurrentPage = 1;

        mAssignedAssignmentRecipients.clear();
        mAssignedTotalCount = 0;
        mAssignedCurrentPage = 1;
    }

    @Override
    public void refreshData() {
        // Without an item there is no id to load, so only the error view is shown.
        if (mTimelineItem == null) {
            showErrorView();
            return;
        }

        showLoadingView();
        resetData();

        // The sub-request callbacks below only fill fields. The adapter is updated once, here, and
        // only when the bundle reports no error; otherwise the error view replaces the list.
        BundleRequest request = new BundleRequest((result, hasError) -> {
            setRefreshing(false);
            if (!hasError) {
                setData();
                showNormalView();
            } else {
                showErrorView();
            }
        });

        request.addRequest(new GetTimelineItemRequest(mTimelineItem.getId(), new NetworkCallback<TimelineItem>() {
            @Override
            public void onSuccess(TimelineItem data) {
                // Replaces the held item with the server copy, which setData then passes to the
                // adapter.
                mTimelineItem = data;
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Error retrieving not_graded AssignmentRecipients.");
            }
        }));
        request.addRequest(getAssignmentRecipientsRequest(
                Status.NOT_GRADED,
                mNotGradedCurrentPage,
                new NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                    @Override
                    public void onSuccess(
                            List<AssignmentRecipient> data,
                            Map<String, String> headers) {
                        mNotGradedAssignmentRecipients.addAll(data);
                        // Only the full refresh sets the total counts, which NetworkUtil reads
                        // from the response headers.
                        mNotGradedTotalCount = NetworkUtil.getTotalCountFromHeaders(headers);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error retrieving not_graded AssignmentRecipients.");
                    }
                }
        ));
        request.addRequest(getAssignmentRecipientsRequest(
                Status.GRADED,
                mGradedCurrentPage,
                new NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                    @Override
                    public void onSuccess(
                            List<AssignmentRecipient> data,
                            Map<String, String> headers) {
                        mGradedAssignmentRecipients.addAll(data);
                        mGradedTotalCount = NetworkUtil.getTotalCountFromHeaders(headers);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error retrieving graded AssignmentRecipients.");
                    }
                }
        ));
        request.addRequest(getAssignmentRecipientsRequest(
                Status.ASSIGNED,
                mAssignedCurrentPage,
                new NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                    @Override
                    public void onSuccess(
                            List<AssignmentRecipient> data,
                            Map<String, String> headers) {
                        mAssignedAssignmentRecipients.addAll(data);
                        mAssignedTotalCount = NetworkUtil.getTotalCountFromHeaders(headers);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error retrieving assigned AssignmentRecipients.");
                    }
                }
        ));
        // Only the bundle is queued; the requests inside it are not queued on their own.
        request.addToQueue(this);
    }

    /**
     * Builds, but does not queue, a request for one page of one status, sorted by last name
     * ascending. Callers either add it to the bundle or queue it themselves. When no item is held,
     * null content is passed to getLongIdOrZero.
     */
    private GetAssignmentRecipientsRequest getAssignmentRecipientsRequest(
            Status status,
            int page,
            NetworkCallbackWithHeaders<List<AssignmentRecipient>> callback) {
        return new GetAssignmentRecipientsRequest(
                IdentifiableKt.getLongIdOrZero(mTimelineItem != null ? mTimelineItem.getContent() : null),
                status,
                Sort.LAST_NAME,
                SortDirection.ASCENDING,
                page,
                callback);
    }

    /**
     * Passes the item and all six list and count values to the adapter together; each change to
     * those fields is followed by a call here so that it shows on screen.
     */
    private void setData() {
        mAdapter.setData(
                mTimelineItem,
                mNotGradedAssignmentRecipients,
                mNotGradedTotalCount,
                mGradedAssignmentRecipients,
                mGradedTotalCount,
                mAssignedAssignmentRecipients,
                mAssignedTotalCount);
    }

    @Override
    public String getPath() {
        // Returns a path only for Assignment content with a non-zero id; for example, id 42 gives
        // assignment/main/42. In every other case it returns null.
        if (mTimelineItem != null && mTimelineItem.getContent() instanceof Assignment) {
            Assignment assignment = (Assignment) mTimelineItem.getContent();
            if (assignment.getId() != 0) {
                return "assignment/main/" + assignment.getId();
            }
        }
        return null;
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        switch (option.getId()) {
            case OPTION_EDIT_ASSIGNMENT:
                // The composer's result comes back with request code 905 in onActivityResult.
                Intent assignmentIntent =
                        AssignmentComposerActivity.createIntent(getContext(), mTimelineItem);
                ActivityUtil.startActivityForResult(this, assignmentIntent, 905);
                break;
            case OPTION_DELETE_ASSIGNMENT:
                // Deletion needs the content to be an Assignment; otherwise the option does
                // nothing.
                if (mTimelineItem != null && mTimelineItem.getContent() instanceof Assignment) {
                    Assignment assignment = (Assignment)mTimelineItem.getContent();
                    new DeleteAssignmentRequest(assignment.getId(), new NetworkCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showShort(getString(com.edmodo.androidlibrary.R.string.delete_assignment_successfully));
                            // On success the deleted assignment is posted on the event bus, result
                            // 906 is set for the caller and the screen closes.
                            EventBusUtil.post(new SubscribeEvent.AssignmentOpr(0, assignment));
                            FragmentExtension.setResult(AssignmentSubmissionsFragment.this, 906);
                            FragmentExtension.finish(AssignmentSubmissionsFragment.this);
                        }

                        @Override
                        public void onError(NetworkError error) {
                            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.fail_to_delete_assignment);
                            LogUtil.e(error, () -> "Could not delete assignment.");
                        }
                    }).addToQueue(this);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }
}
