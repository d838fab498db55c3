/*
 * Long-press menu dialog for a Google Drive item that hides the attach-to-note and move buttons
 * and carries out deletion. Delete first gets a Google access token through an OmniauthRequest,
 * then sends a delete request for the item from the dialog's arguments. On success the host
 * activity is told through GoogleDriveLibraryItemDialogListener and the dialog closes; on any
 * failure a toast is shown and the dialog stays open.
 */
package com.edmodo.library;

import android.content.Context;
import android.os.Bundle;

import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteGoogleDriveItemRequest;
import com.edmodo.androidlibrary.network.post.OmniauthRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.net.HttpURLConnection;

public class GoogleDriveLibraryItemDialog extends BaseLibraryItemMenuDialog {

    private static final Class<GoogleDriveLibraryItemDialog> CLASS = GoogleDriveLibraryItemDialog.class;

    public static final String TAG = GoogleDriveLibraryItemDialog.class.getSimpleName();

    private GoogleDriveLibraryItemDialogListener mCallback;

    /**
     * onDeleteButtonClick casts getLibraryItem() to GoogleDriveLibraryItem, so only Drive items
     * belong in this dialog.
     */
    public static GoogleDriveLibraryItemDialog newInstance(GoogleDriveLibraryItem webLibraryItem) {
        Bundle args = new Bundle();
        args.putParcelable("library_item", webLibraryItem);
        GoogleDriveLibraryItemDialog dialog = new GoogleDriveLibraryItemDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the listener is only logged; mCallback stays null, and a successful
        // delete then only shows the toast and closes the dialog.
        if (context instanceof GoogleDriveLibraryItemDialogListener) {
            mCallback = (GoogleDriveLibraryItemDialogListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString() +
                    " must implement the GoogleDriveLibraryItemDialogListener"));
        }
    }

    @Override
    protected boolean showAttachToNoteButton() {
        return false;
    }

    @Override
    protected void onAttachToNoteButtonClick() {
        // Do nothing.
    }

    @Override
    protected boolean showMoveButton() {
        return false;
    }

    @Override
    protected void onMoveButtonClick() {
        // Do nothing.
    }

    @Override
    protected void onDeleteButtonClick() {
        // Two requests run in order: the token request, then the delete that uses the token.
        getTokenAndExecuteCallback(new NetworkCallback<OmniauthResponse>() {
            @Override
            public void onSuccess(OmniauthResponse tokenResponse) {
                NetworkCallback<Void> deleteCallback = new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        ToastUtil.showShort(R.string.item_deleted);
                        if (mCallback != null) {
                            mCallback.onDeleteGoogleDriveItemSuccess();
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        // An HTTP 403 response means the user may not delete this Drive item and
                        // gets a specific message; any other status, or no response at all, gets
                        // the general error.
                        if (networkError != null && networkError.networkResponse != null &&
                                networkError.networkResponse.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.error_google_drive_no_permission);
                        } else {
                            ToastUtil.showShort(R.string.error_general);
                        }
                    }
                };
                GoogleDriveLibraryItem libraryItem = (GoogleDriveLibraryItem) getLibraryItem();
                new DeleteGoogleDriveItemRequest(tokenResponse.getAccessToken(), libraryItem.getId(), deleteCallback).addToQueue();
            }

            @Override
            public void onError(NetworkError networkError) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(networkError, () -> "Error getting Google Drive access token.");
            }
        });
    }

    /**
     * Like the fragment's helper, this sends a new token request on every call and caches nothing.
     */
    private void getTokenAndExecuteCallback(NetworkCallback<OmniauthResponse> tokenCallback) {
        new OmniauthRequest("google", tokenCallback).addToQueue(this);
    }

    public interface GoogleDriveLibraryItemDialogListener {
        void onDeleteGoogleDriveItemSuccess();
    }

}
