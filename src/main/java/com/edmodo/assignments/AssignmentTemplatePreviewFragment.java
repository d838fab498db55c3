/*
 * Previews an assignment template: a header with the title and description, followed by its
 * attachments. The assignment arrives either in the cached arguments or through the library item
 * held by the base fragment, and refreshData decides whether to show it directly or fetch it by
 * id. Network results and draft-update events both feed showData, which pushes mAssignment into
 * the shared adapter. The fragment registers with the event bus in onCreate and unregisters in
 * onDestroy, so updates arrive for its whole lifetime. Menu actions open the assign, composer,
 * move-to-folder and save-to-library screens, or delete the library item after confirmation.
 */
package com.edmodo.assignments;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteLibraryItemRequest;
import com.edmodo.androidlibrary.network.get.GetAssignmentTemplateRequest;
import com.edmodo.androidlibrary.todo.priview.BaseTimelineItemPreviewFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.app.page.library.MoveToFolderActivity;
import com.edmodo.library.SaveToLibraryActivity;
import com.edmodo.library.util.cache.CacheHelper;
import com.edmodo.progress.AssignmentComposerActivity;
import com.seltadex.edmodo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignmentTemplatePreviewFragment extends BaseTimelineItemPreviewFragment {
    private static final int LAYOUT_ID = R.layout.assignment_template_preview_fragment;

    /**
     * Created together with the fragment and reattached in each onViewCreated, so the loaded data
     * survives view recreation.
     */
    private AssignmentTemplatePreviewAdapter mAdapter = new AssignmentTemplatePreviewAdapter();
    /**
     * Comes from the arguments in the direct route. It is replaced whole by each network result.
     */
    private Assignment mAssignment;

    public static AssignmentTemplatePreviewFragment newInstance(EdmodoLibraryItem libraryItem) {
        AssignmentTemplatePreviewFragment fragment = new AssignmentTemplatePreviewFragment();

        Bundle arg = new Bundle();
        CacheHelper.putParcelCache(arg, fragment, "library_item", libraryItem);
        arg.putBoolean("from_library", true);

        fragment.setArguments(arg);
        return fragment;
    }

    public static AssignmentTemplatePreviewFragment newInstance(Assignment assignment) {
        AssignmentTemplatePreviewFragment fragment = new AssignmentTemplatePreviewFragment();

        Bundle arg = new Bundle();
        CacheHelper.putParcelCache(arg, fragment, "assignment", assignment);
        arg.putBoolean("from_library", false);

        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the "assignment" key is read here. When the fragment was created from a library
            // item, mAssignment stays null until a fetch succeeds.
            mAssignment = (Assignment) CacheHelper.getParcelCache(getArguments(), "assignment");
        }

        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view_attachments);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(recyclerView.getContext(), R.dimen.guide_spacing_16));
        recyclerView.setAdapter(mAdapter);
        // The loading view stays up until refreshData settles on data or an error.
        showLoadingView();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setTitle is only called while the fragment is attached to an activity.
        if (isAdded() && getActivity() != null) {
            getActivity().setTitle(R.string.assignment);
        }
    }

    @Override
    public void refreshData() {
        long assignmentId;

        // A library item holding an Assignment always triggers a fetch, even if mAssignment is
        // set. Otherwise: no assignment shows the error view, an assignment with attachments is
        // shown as is, and one without attachments is fetched by its id.
        if (mEdmodoLibraryItem != null && mEdmodoLibraryItem.getItem() instanceof Assignment) {
            assignmentId = ((Assignment) mEdmodoLibraryItem.getItem()).getId();
        } else if (mAssignment == null) {
            showErrorView();
            setRefreshing(false);
            return;
        } else if (mAssignment.getAttachments() != null) {
            showData();
            setRefreshing(false);
            return;
        } else {
            assignmentId = mAssignment.getId();
        }

        // Both outcomes end the refresh indicator. Only success replaces mAssignment.
        new GetAssignmentTemplateRequest(assignmentId, new NetworkCallback<Assignment>() {
            @Override
            public void onSuccess(final Assignment result) {
                mAssignment = result;
                showData();
                setRefreshing(false);
            }

            @Override
            public void onError(final NetworkError error) {
                showErrorView();
                setRefreshing(false);
            }
        }).addToQueue(this);
    }

    @Override
    protected String getNoDataString() {
        // Returns an empty string as the no-data text.
        return "";
    }

    @Override
    protected void onAssignClick() {
        ActivityUtil.startActivity(getContext(), AssignmentComposerActivity.createIntent(getContext(), mEdmodoLibraryItem));
    }

    @Override
    protected void attachToNote() {
        launchComposerActivity();
    }

    @Override
    protected Attachable getAttachment() {
        return mAssignment;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    /**
     * The header is set first. Missing or empty attachments clear the list, so rows from an
     * earlier assignment do not remain.
     */
    private void showData() {
        showNormalView();
        mAdapter.setAssignment(mAssignment);
        final AttachmentsSet attachments = mAssignment.getAttachments();
        if (attachments != null && !Check.isNullOrEmpty(attachments.getAllAttachments())) {
            mAdapter.setList(attachments.getAllAttachments());
        } else {
            mAdapter.clear();
        }
    }

    protected void launchComposerActivity() {
        final ComposerData composerData = new ComposerData().setAttachment(mEdmodoLibraryItem);
        ActivityUtil.startActivity(this, ComposerActivity.createIntent(getContext(), composerData));
    }

    @Override
    protected void deleteLibraryItemAlertDialog() {
        super.deleteLibraryItemAlertDialog();
        // The delete request is sent only if the dialog's confirm callback fires.
        AlertDialogFactory.showDeleteLibraryItemDialog(getActivity(), (dialog, which) -> deleteLibraryItem());
    }

    private void deleteLibraryItem() {
        // On success the host activity finishes, but only if the fragment is still added. On error
        // only a toast is shown, and the preview stays open.
        new DeleteLibraryItemRequest(mEdmodoLibraryItem.getId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                ToastUtil.showShort(R.string.item_deleted);
                if (AssignmentTemplatePreviewFragment.this.isAdded() && getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(final NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
            }
        }).addToQueue(this);
    }

    @Override
    protected void moveToFolder() {
        super.moveToFolder();
        // MoveToFolderActivity takes the app model's library item type, so the held item is
        // converted through ModelBridge first.
        ActivityUtil.startActivity(this, MoveToFolderActivity.Companion.createIntent(ModelBridge.convert(mEdmodoLibraryItem, com.edmodo.app.model.datastructure.library.EdmodoLibraryItem.class)));
    }

    @Override
    protected void saveToLibraryActivity() {
        super.saveToLibraryActivity();
        // The item saved is getAttachment, that is, the current mAssignment.
        ActivityUtil.startActivity(getActivity(), SaveToLibraryActivity.createIntent(getActivity(), getAttachment()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAssignment(final SubscribeEvent.AssignmentDraftUpdated event) {
        // Only an assignment update is applied. The fields are copied into the current objects, so
        // the cached and library copies stay in step. mAssignment is updated and redrawn only once
        // it is set.
        if (event.getItem() == null || !(event.getItem().getItem() instanceof Assignment)) {
            return;
        }
        final Assignment assignment = (Assignment) event.getItem().getItem();
        if (mAssignment != null) {
            mAssignment.setTitle(assignment.getTitle());
            mAssignment.setDescription(assignment.getDescription());
            mAssignment.setAttachments(assignment.getAttachments());
        }

        if (mEdmodoLibraryItem != null && mEdmodoLibraryItem.getItem() instanceof Assignment) {
            Assignment edmodoLibraryItem = (Assignment) mEdmodoLibraryItem.getItem();
            if (edmodoLibraryItem != null) {
                edmodoLibraryItem.setTitle(assignment.getTitle());
                edmodoLibraryItem.setDescription(assignment.getDescription());
                edmodoLibraryItem.setAttachments(assignment.getAttachments());
            }
        }
        if (mAssignment != null) {
            showData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so no events are delivered
        // after destruction.
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
