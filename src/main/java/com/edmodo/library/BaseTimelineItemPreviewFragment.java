/*
 * Common base for screens that preview one library item: it holds the item and a from-library
 * flag, builds the options menu, and routes menu actions to other activities or to a delete
 * request. The item and flag come from the fragment arguments on first creation and from the saved
 * state after recreation. Subclasses supply the layout, the Attachable used for saving, the data
 * reload and the attach-to-note action, and both pull-to-refresh and the retry button call
 * refreshData. Deleting takes two steps: the menu opens a confirm dialog, and that dialog's
 * positive click, received through OnSimpleDialogFragmentClickListener, sends the delete request
 * and closes the screen on success.
 */
package com.edmodo.library;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.page.library.MoveToFolderActivity;
import com.edmodo.androidlibrary.util.ModelBridge;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.edmodo.DialogFragmentFactory;
import com.edmodo.Session;
import com.edmodo.SimpleDialogFragment;
import com.edmodo.ViewStateFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.assignments.AssignAssignmentActivity;
import com.edmodo.network.delete.DeleteLibraryItemRequest;
import com.edmodo.newpost.NewPostActivity;
import com.edmodo.quizzes.preview.AssignQuizActivity;
import com.seltadex.edmodo.R;

import org.json.JSONObject;

/**
 * Base class for library item preview fragments.
 */
public abstract class BaseTimelineItemPreviewFragment extends ViewStateFragment
        implements SimpleDialogFragment.OnSimpleDialogFragmentClickListener {

    /**
     * Menu with the assign, attach, move and delete actions, shown when the preview was opened
     * from the library.
     */
    private static final int MENU_ID_FROM_LIBRARY = R.menu.timeline_item_preview_menu;
    /**
     * Menu with the save-to-library action, shown for previews opened from elsewhere.
     */
    private static final int MENU_ID_SAVE = R.menu.save_from_preview_menu;

    // Arguments
    private boolean mFromLibrary;
    /**
     * Protected so subclasses can read the previewed item; it stays null if the arguments carried
     * no library_item.
     */
    protected EdmodoLibraryItem mEdmodoLibraryItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null state means first creation, so the values come from the arguments; after
        // recreation the copies written by onSaveInstanceState are used instead.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args.containsKey("library_item")) {
                mEdmodoLibraryItem = args.getParcelable("library_item");
            }
            mFromLibrary = args.getBoolean("from_library");
        } else {
            mEdmodoLibraryItem = savedInstanceState.getParcelable("library_item");
            mFromLibrary = savedInstanceState.getBoolean("from_library");
        }

        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("library_item", mEdmodoLibraryItem);
        outState.putBoolean("from_library", mFromLibrary);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // User type 2 gets no menu
        if (Session.getCurrentUserType() != User.TYPE_STUDENT) {
            // Only reached for non-student users. The from-library menu takes priority, and
            // otherwise the save menu appears only when the subclass allows it.
            if (mFromLibrary) {
                inflater.inflate(MENU_ID_FROM_LIBRARY, menu);
            }
            else if (shouldShowSaveButton()){
                inflater.inflate(MENU_ID_SAVE, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true and is replaced only in the default branch, so every id listed here
        // counts as handled.
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.mnu_save_to_library:
                ActivityUtil.startActivity(getActivity(),
                                           SaveToLibraryActivity.createIntent(
                                                getActivity(),
                                                getAttachment()));
                break;
            case R.id.mnu_assign:
                assign();
                break;
            case R.id.mnu_attach_to_note:
                attachToNote();
                break;
            case R.id.menu_move_to_folder:
                // The move screen takes the app-model item class, so the item is first converted
                // through ModelBridge.
                ActivityUtil.startActivity(this,
                        MoveToFolderActivity.Companion.createIntent(
                                ModelBridge.convert(mEdmodoLibraryItem,
                                com.edmodo.app.model.datastructure.library.EdmodoLibraryItem.class)));
                break;
            case R.id.menu_delete_item:
                // This only opens the confirmation; the request is sent from
                // onPositiveButtonClicked once the user agrees.
                DialogFragmentFactory.showConfirmDeleteLibraryItemDialog(this, mEdmodoLibraryItem);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle arguments) {
        switch(id) {
            case CONFIRM_DELETE_LIBRARY_ITEM:
                // Reads the item from the dialog arguments, which carry the item the dialog was
                // shown for, rather than from the field.
                EdmodoLibraryItem libraryItem = arguments.getParcelable("delete_item");

                DeleteLibraryItemRequest request = new DeleteLibraryItemRequest(
                        libraryItem.getId(),
                        new NetworkCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                       ToastUtil.showShort(R.string.item_deleted);
                        // The request can finish after the fragment is detached, when
                        // getActivity() would return null, so the screen is closed only while the
                        // fragment is still added.
                        if (isAdded()) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure the screen stays open and only a toast is shown.
                        ToastUtil.showShort(R.string.error_general);
                    }
                });
                request.addToQueue();
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId id, Bundle arguments) {

    }

    @Override
    public void onNeutralButtonClicked(DialogFragmentFactory.DialogId id, Bundle arguments) {

    }

    @Override
    protected abstract @LayoutRes int getLayoutId();
    protected abstract Attachable getAttachment();
    protected abstract void refreshData();
    protected abstract void attachToNote();

    /**
     * Subclasses override this to hide the save menu for previews opened outside the library; by
     * default the save menu is shown.
     */
    protected boolean shouldShowSaveButton() {
        return true;
    }

    @Override
    protected void setupNoDataView(View view) {}

    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    @Override
    protected View.OnClickListener getRetryButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        };
    }

    /**
     * Show New Post Activity with current library file attached.
     */
    protected void showNewPostActivity() {
        Intent intent = NewPostActivity.createIntent(getActivity(), mEdmodoLibraryItem);
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Opens activity to assign current library item.
     */
    private void assign() {
        Intent intent;

        // Only quiz and assignment items lead to an assign screen; any other type throws
        // IllegalArgumentException.
        switch (mEdmodoLibraryItem.getTypeInt()) {
            case EdmodoLibraryItem.TYPE_QUIZ_CONTENT: // quiz
                // Casting through Object lets the content, whose declared type is unrelated to
                // QuizContent, pass the compile-time check; the cast fails at runtime if the
                // content is not a QuizContent.
                QuizContent quizContent = (QuizContent) (Object) mEdmodoLibraryItem.getContent();
                intent = AssignQuizActivity.createIntent(getActivity(), quizContent);
                ActivityUtil.startActivity(getActivity(), intent);
                break;
            case EdmodoLibraryItem.TYPE_ASSIGNMENT: // assignment
                intent = AssignAssignmentActivity.createIntent(getActivity(),
                        mEdmodoLibraryItem);
                ActivityUtil.startActivity(getActivity(), intent);
                break;
            default:
                throw new IllegalArgumentException("Invalid library item type.");
        }
    }
}
