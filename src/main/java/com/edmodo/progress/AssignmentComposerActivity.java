/*
 * Opens the assignment composer in one of five modes, chosen by which extra the launching intent
 * carries: an existing message to edit, a timeline item, recipients and attachments, a library
 * item, or nothing. createMainContentFragment converts that extra with ModelBridge and builds the
 * matching AssignmentComposerFragment. The message extra also decides edit mode, which sets the
 * title and the dialog shown on back. Attachment picks from the co-authoring bottom sheet are
 * converted and forwarded to the same fragment.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.page.todo.assignment.AssignmentComposerFragment;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.widget.CoAuthoringPermissionBottomSheet;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class AssignmentComposerActivity extends BaseActivity implements CoAuthoringPermissionBottomSheet.CoAuthoringPermissionBottomSheetListener {

    /**
     * True only when the intent carries a "message" extra; it is read once in onCreate.
     */
    private boolean isEdit;

    public static Intent createIntent(Context context) {
        return new Intent(context, AssignmentComposerActivity.class);
    }

    public static Intent createIntent(Context context, List<BaseRecipient> recipients, List<Attachable> attachables) {
        Intent intent = createIntent(context);
        // Both lists are cast to ArrayList, so callers must pass ArrayList instances or null. A
        // null list still sets the key, so hasExtra reports it.
        intent.putParcelableArrayListExtra("recipients", (ArrayList<? extends Parcelable>) recipients);
        intent.putParcelableArrayListExtra("attachments", (ArrayList<? extends Parcelable>) attachables);
        return intent;
    }

    public static Intent createIntent(Context context, Message message) {
        Intent intent = createIntent(context);
        intent.putExtra("message", message);
        return intent;
    }

    public static Intent createIntent(Context context, TimelineItem item) {
        Intent intent = createIntent(context);
        intent.putExtra("timeline_item", item);
        return intent;
    }

    public static Intent createIntent(Context context, EdmodoLibraryItem libraryItem) {
        Intent intent = createIntent(context);
        intent.putExtra("library_item", libraryItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        Intent intent = getIntent();
        isEdit = intent.hasExtra("message");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Edit mode shows the edit-post title with the assignment name filled in; otherwise the
        // new-assignment title is shown.
        setTitle(isEdit
                ? getString(R.string.edit_post_type, getString(R.string.assignment))
                : getString(R.string.new_assignment));
    }

    @Override
    public void onBackPressed() {
        AssignmentComposerFragment fragment = (AssignmentComposerFragment) getMainContentFragment();

        // With no content fragment, the back press is swallowed and the activity stays open.
        if (fragment == null) {
            return;
        }

        // When editing, the dialog asks before discarding any content, and confirming finishes
        // through the base back handling. For a new assignment, the dialog offers to save the
        // draft: one choice saves it and the other leaves.
        if (isEdit) {
            if (fragment.hasContent()) {
                AlertDialogFactory.showDeleteDraftDialog(this,
                        (dialog, which) -> AssignmentComposerActivity.super.onBackPressed());
            } else {
                super.onBackPressed();
            }
        } else {
            if (fragment.hasDraftContent()) {
                AlertDialogFactory.showSaveToDraftDialog(this,
                        (dialog, which) -> fragment.saveAssignmentDraft(),
                        (dialog, which) -> super.onBackPressed());
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCoAuthAttachFileClick(Object attachable) {
        // Ignored until the fragment exists; otherwise the picked item is converted to the app's
        // attachable type before it is forwarded.
        if (getMainContentFragment() == null) {
            return;
        }

        ((AssignmentComposerFragment) getMainContentFragment()).onCoAuthAttachFileClick(
                ModelBridge.toAppAttachable(attachable));
    }

    @Override
    protected Fragment createMainContentFragment() {
        Fragment fragment;

        Intent intent = getIntent();

        // Extras are checked in a fixed order, so an intent holding both a message and a timeline
        // item opens the message for editing.
        if (intent.hasExtra("message")) {
            Message msg = intent.getParcelableExtra("message");
            fragment = AssignmentComposerFragment.newInstance(
                    ModelBridge.convert(msg, com.edmodo.app.model.datastructure.stream.Message.class));
        } else if (intent.hasExtra("timeline_item")) {
            TimelineItem item = intent.getParcelableExtra("timeline_item");
            fragment = AssignmentComposerFragment.newInstance(
                    ModelBridge.convert(item, com.edmodo.app.model.datastructure.stream.TimelineItem.class));
        } else if (intent.hasExtra("recipients") || intent.hasExtra("attachments")) {
            // Either list may be null here. A null attachment list is passed on as null; otherwise
            // items that ModelBridge cannot convert are dropped.
            ArrayList<BaseRecipient> recipients = intent.getParcelableArrayListExtra("recipients");
            ArrayList<Attachable> attachments = intent.getParcelableArrayListExtra("attachments");

            fragment = AssignmentComposerFragment.newInstance(recipients,
                    attachments == null ? null : com.annimon.stream.Stream.of(attachments)
                            .map(ModelBridge::toAppAttachable).withoutNulls().toList());
        } else if (intent.hasExtra("library_item")) {
            EdmodoLibraryItem libraryItem = intent.getParcelableExtra("library_item");
            fragment = AssignmentComposerFragment.newInstance(
                    ModelBridge.convert(libraryItem, com.edmodo.app.model.datastructure.library.EdmodoLibraryItem.class));
        } else {
            fragment = new AssignmentComposerFragment();
        }

        return fragment;
    }

    @Override
    public String getPath() {
        return "assignment/template-edit";
    }

}
