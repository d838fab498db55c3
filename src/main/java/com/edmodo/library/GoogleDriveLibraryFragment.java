/*
 * Shows the signed-in user's Google Drive folders in a paged list. From it the user can open
 * folders, view files, or pass a file to the host activity for attaching. Before any listing, the
 * SSOHelper check chooses what comes next: a login message, a new Google sign-in, or the first
 * folder load, with a valid scope check putting "root" on a stack of folder ids. Each folder
 * listing, file open and permission change first gets a fresh access token through an
 * OmniauthRequest, then sends the Drive request with that token. The folder-id stack and the last
 * files response are saved with the instance state, so a recreated fragment reloads the same
 * folder.
 */
package com.edmodo.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.BaseGoogleActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.app.model.datastructure.Stack;
import com.edmodo.androidlibrary.datastructure.authentication.GoogleLoginResponse;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveFilesResponse;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.LibraryUserType;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGoogleDriveFolderRequest;
import com.edmodo.androidlibrary.network.post.ChangeGoogleDrivePermissionRequest;
import com.edmodo.androidlibrary.network.post.GoogleLoginRequest;
import com.edmodo.androidlibrary.network.post.OmniauthRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.SSOHelper;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.app.page.common.EndlessScrollListener;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.app.page.auth.OAuthActivity;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.List;

public class GoogleDriveLibraryFragment extends BaseFragment implements
        BaseRecyclerAdapter.BaseRecyclerAdapterListener, LibraryItemViewHolder.LibraryItemViewHolderListener, SSOHelper.SSOListener {

    private static final int LAYOUT_ID = R.layout.google_drive_library_fragment;

    private static final String KEY_ACTION_TYPE = "action_type";

    private static final String KEY_FILES_RESPONSE = "files_response";

    public static final int ACTION_VIEW = 0;

    public static final int ACTION_ATTACH = 1;

    private static final int ID_LOGIN_MESSAGE_VIEW = R.id.google_login_message_view;

    /**
     * Static, so all instances share it; onCreate rebuilds it whenever a context is present. It is
     * put first in the list whenever the folder on top of the stack is not "root".
     */
    private static GoogleDriveLibraryItem mUpOneLevelItem;

    /**
     * Created only in onViewCreated, so downloadInitialData must not run before the view exists;
     * it is reset on every fresh folder load so paging starts over.
     */
    private PagedScrollListener mScrollListener;

    /**
     * Only ACTION_VIEW enables the long-press menu; the host activity type, not this value,
     * decides between opening and attaching on click.
     */
    private int mActionType;

    private final GoogleDriveLibraryItemsAdapter mAdapter = new GoogleDriveLibraryItemsAdapter(this, /*listener*/this);

    private GoogleDriveLibraryFragmentListener mCallback;

    /**
     * Holds folder ids from "root" down to the folder being listed, whose id is on top. It is
     * empty until a scope check succeeds, and onViewCreated and refreshData use that to choose
     * between the sign-on check and a reload. Folder clicks push and the up-one-level item pops.
     */
    private Stack mParentIdStack = new Stack();

    /**
     * Last page fetched for the current folder; its next page token drives both the footer state
     * and downloadMoreData. It is null while a fresh load is in flight.
     */
    private GoogleDriveFilesResponse mGoogleDriveFilesResponse;

    private SSOHelper mSSOHelper = new SSOHelper(/*callback*/this);

    /**
     * The action type is used to distinguish between the GoogleDriveLibraryFragment's usage
     * as both a LibraryActivity menu item (ACTION_VIEW) and an AttachFromLibraryActivity menu item (ACTION_ATTACH).
     *
     * @param actionType Either ACTION_VIEW or ACTION_ATTACH.
     * @return A new instance of fragment GoogleDriveLibraryFragment.
     */
    public static GoogleDriveLibraryFragment newInstance(int actionType) {
        GoogleDriveLibraryFragment fragment = new GoogleDriveLibraryFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_ACTION_TYPE, actionType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so a recreated fragment keeps its folder
        // path and last page instead of starting over.
        if (savedInstanceState != null) {
            mActionType = savedInstanceState.getInt(KEY_ACTION_TYPE);
            mGoogleDriveFilesResponse = savedInstanceState.getParcelable(KEY_FILES_RESPONSE);
            mParentIdStack = savedInstanceState.getParcelable("parent_id_stack");
        } else if (getArguments() != null) {
            mActionType = getArguments().getInt(KEY_ACTION_TYPE);
            mGoogleDriveFilesResponse = null;
        }

        if (getContext() != null) {
            mUpOneLevelItem = GoogleDriveLibraryItem.createUpOneLevelItem(getContext());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerAllItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new EdmodoDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        mScrollListener = new PagedScrollListener();
        recyclerView.addOnScrollListener(mScrollListener);

        view.<Button>findViewById(R.id.button_log_in_with_google).setOnClickListener(v -> loginWithGoogle());

        // An empty stack means no folder has been confirmed yet, so the sign-on check runs first;
        // a restored stack skips straight to reloading its top folder.
        if (mParentIdStack.isEmpty()) {
            checkSingleSignOn();
        } else {
            downloadInitialData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement the listener, the mismatch is only logged and mCallback
        // stays null; each use checks for null, so attach results then go nowhere.
        if (context instanceof GoogleDriveLibraryFragmentListener) {
            mCallback = (GoogleDriveLibraryFragmentListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString() +
                    " must implement the GoogleDriveLibraryFragmentListener"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_FILES_RESPONSE, mGoogleDriveFilesResponse);
        outState.putParcelable("parent_id_stack", mParentIdStack);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Google sign-in flow.
        if (requestCode == 707) {
            // The returned intent is parsed by Google's sign-in API; handleSignInResult ignores a
            // null or failed result, leaving the current view as it is.
            GoogleSignInResult googleLoginResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(googleLoginResult);
        }
    }

    /* #Region Interface Callbacks */

    @Override
    public void onCheckingSingleSignOnStart() {
        showLoadingView();
    }

    @Override
    public void onCheckingSingleSignOnFailed() {
        setRefreshing(false);

        showErrorView();
    }

    @Override
    public void onSingleSignOnNotFound() {
        showStateView(ID_LOGIN_MESSAGE_VIEW);
    }

    @Override
    public void onGettingTokenFailed(NetworkError error) {
        handleTokenCallbackError(error);
    }

    @Override
    public void onCheckingScopeFailed(NetworkError networkError) {
        ToastUtil.showShort(R.string.error_general);
        LogUtil.e(networkError, () -> "Error getting Google Drive scopes.");
        showStateView(ID_LOGIN_MESSAGE_VIEW);
    }

    @Override
    public void onScopeInvalid() {
        // When the granted scopes are not enough, the Google sign-in flow is started again rather
        // than showing an error.
        loginWithGoogle();
    }

    @Override
    public void onScopeValid() {
        // Seeding "root" here makes the first listing the Drive root, which is why no up-one-level
        // item appears on it.
        mParentIdStack.push("root");
        downloadInitialData();
    }

    @Override
    public void onLibraryItemClick(Attachable attachable) {
        handleOnItemClick((GoogleDriveLibraryItem) attachable);
    }

    @Override
    public void onLibraryItemLongClick(Attachable attachable, int itemId) {
        FragmentActivity activity = getActivity();
        // The menu is only offered inside LibraryActivity; long presses in any other host do
        // nothing.
        if (activity instanceof LibraryActivity) {
            GoogleDriveLibraryItem googleLibraryItem = (GoogleDriveLibraryItem) attachable;
            int itemType = googleLibraryItem.getType();

            // Type 3 is the "up one level" item, which has no menu.
            if (mActionType == ACTION_VIEW && itemType != GoogleDriveLibraryItem.TYPE_UP_ONE_LEVEL) {
                GoogleDriveLibraryItemDialog.newInstance(googleLibraryItem).showOnResume(getActivity());
            }
        }
    }

    @Override
    public void onErrorHeaderRetryClicked() {
        downloadInitialData();
    }

    @Override
    public void onErrorFooterRetryClicked() {
        downloadMoreData();
    }

    @Override
    public void onUploadRetryButtonClick(EdmodoLibraryItem libraryItem) {
        // Do nothing.
    }

    /* #End Region */

    public void checkSingleSignOn() {
        mSSOHelper.checkSingleSignOn();
    }

    public void downloadInitialData() {
        // Clears the old page, the list and the paging state before the token request, so a retry
        // or folder change always restarts at the first page of the folder on top of the stack.
        mGoogleDriveFilesResponse = null;
        mAdapter.clear();
        mScrollListener.reset();
        setRefreshing(true);

        getTokenAndExecuteCallback(new NetworkCallback<OmniauthResponse>() {
            @Override
            public void onSuccess(OmniauthResponse tokenResponse) {
                NetworkCallback<GoogleDriveFilesResponse> changeFilesCallback = new NetworkCallback<GoogleDriveFilesResponse>() {
                    @Override
                    public void onSuccess(GoogleDriveFilesResponse response) {
                        setRefreshing(false);
                        mGoogleDriveFilesResponse = response;

                        // Add "up one level" if allowed.
                        if (!TextUtils.equals(mParentIdStack.getTopString(), "root")) {
                            mAdapter.add(mUpOneLevelItem);
                        }

                        mAdapter.add(response.getItems());
                        checkEndOfList();

                        // The count includes the up item, so an empty subfolder still shows the
                        // normal view holding only that item, while an empty root shows the
                        // no-data view.
                        if (mAdapter.getList().size() > 0) {
                            showNormalView();
                        } else {
                            showNoDataView();
                        }
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        setRefreshing(false);
                        LogUtil.e(networkError, () -> "Error downloading Google Drive files.");
                        showErrorView();
                    }
                };
                // A null page token requests the first page of the folder.
                new GetGoogleDriveFolderRequest(tokenResponse.getAccessToken(), mParentIdStack.getTopString(), null, changeFilesCallback).addToQueue(GoogleDriveLibraryFragment.this);
            }

            @Override
            public void onError(NetworkError networkError) {
                handleTokenCallbackError(networkError);
            }
        });
    }

    @Override
    protected String getNoDataString() {
        return getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items));
    }

    @Override
    protected List<Integer> getAllStateViewIds() {
        // Adds the login message view so showStateView can switch it on and off together with the
        // base class's state views.
        List<Integer> stateIds = super.getAllStateViewIds();
        stateIds.add(R.id.google_login_message_view);
        return stateIds;
    }

    private void checkEndOfList() {
        // Footer status 0: end of list, 1: more to load.
        if (Check.isNullOrEmpty(mGoogleDriveFilesResponse.getNextPageToken())) {
            mAdapter.setFooterStatus(BaseRecyclerAdapter.STATUS_HIDDEN);
        } else {
            mAdapter.setFooterStatus(BaseRecyclerAdapter.STATUS_LOADING);
        }
    }

    private void launchOAuthActivity() {
        Intent launchIntent = OAuthActivity.Companion.createIntent(1, Session.getCurrentUserType());
        ActivityUtil.startActivityForResult(getActivity(), launchIntent, 704);
    }

    private void loginWithGoogle() {
        // Does nothing unless the fragment is attached to a BaseGoogleActivity, which owns the
        // Google login helper.
        if (isAdded() && getActivity() instanceof BaseGoogleActivity) {
            ((BaseGoogleActivity) getActivity()).getGoogleLogin().loginGoogle(0, null, this);
        }
    }

    @Override
    public void refreshData() {
        // Same choice as onViewCreated: reload the current folder if one is known, otherwise start
        // again from the sign-on check.
        if (!mParentIdStack.isEmpty()) {
            downloadInitialData();
        } else {
            checkSingleSignOn();
        }
    }

    private void downloadMoreData() {
        // Fetches a token, then the next page of the same folder, and appends it without clearing.
        // A failed page request is only logged and the footer is left unchanged. A failed token
        // request switches the footer to its error state, whose retry button calls this method
        // again.
        getTokenAndExecuteCallback(new NetworkCallback<OmniauthResponse>() {
            @Override
            public void onSuccess(OmniauthResponse tokenResponse) {
                NetworkCallback<GoogleDriveFilesResponse> changeFilesCallback = new NetworkCallback<GoogleDriveFilesResponse>() {
                    @Override
                    public void onSuccess(GoogleDriveFilesResponse response) {
                        mGoogleDriveFilesResponse = response;

                        mAdapter.add(response.getItems());
                        checkEndOfList();
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        LogUtil.e(networkError, () -> "Error downloading Google Drive files.");
                    }
                };

                // With no stored response or no next page token, nothing is requested and the
                // footer stays as checkEndOfList left it.
                if (mGoogleDriveFilesResponse != null && !Check.isNullOrEmpty(mGoogleDriveFilesResponse.getNextPageToken())) {
                    new GetGoogleDriveFolderRequest(tokenResponse.getAccessToken(), mParentIdStack.getTopString(), mGoogleDriveFilesResponse.getNextPageToken(), changeFilesCallback).addToQueue(GoogleDriveLibraryFragment.this);
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // Footer status 2: error.
                mAdapter.setFooterStatus(BaseRecyclerAdapter.STATUS_ERROR);
            }
        });
    }

    private void handleOnItemClick(GoogleDriveLibraryItem googleLibraryItem) {
        // Each item type follows its own path. Folders and the up item change the stack and
        // reload. File types are either opened or passed on for attaching, depending on whether
        // the host is LibraryActivity or AttachFromLibraryActivity.
        int itemType = googleLibraryItem.getType();

        // Types: 0 folder, 1 file, 2 non-attachable file, 3 up one level.
        switch (itemType) {
            case GoogleDriveLibraryItem.TYPE_FOLDER:
                // Push then reload: the new folder id becomes the stack top that
                // downloadInitialData lists.
                mParentIdStack.push(googleLibraryItem.getId());
                downloadInitialData();
                break;
            case GoogleDriveLibraryItem.TYPE_FILE:
                FragmentActivity activity = getActivity();

                // Open the file if the user is viewing - otherwise attach to callback.
                if (activity instanceof LibraryActivity) {
                    getTokenAndOpenFile(googleLibraryItem);
                } else if (activity instanceof AttachFromLibraryActivity) {
                    // In attach mode an unshared file first has its permission changed, then
                    // reaches the callback from the permission response; a shared file goes to the
                    // callback at once. In view mode this type opens without a permission change.
                    if (googleLibraryItem.isShared()) {
                        if (mCallback != null) {
                            mCallback.onAttachGoogleDriveItem(googleLibraryItem);
                        }
                    } else {
                        changePermissionAndHandleFile(googleLibraryItem, false);
                    }
                }
                break;
            case GoogleDriveLibraryItem.TYPE_GOOGLE_FILE:
                activity = getActivity();

                // Open the file if the user is viewing - otherwise attach to callback.
                if (activity instanceof LibraryActivity) {
                    // Unlike TYPE_FILE, this type in view mode also needs sharing: an unshared
                    // item has its permission changed before it is opened.
                    if (googleLibraryItem.isShared()) {
                        getTokenAndOpenFile(googleLibraryItem);
                    } else {
                        changePermissionAndHandleFile(googleLibraryItem, true);
                    }
                } else if (activity instanceof AttachFromLibraryActivity) {
                    if (googleLibraryItem.isShared()) {
                        if (mCallback != null) {
                            mCallback.onAttachGoogleDriveItem(googleLibraryItem);
                        }
                    } else {
                        changePermissionAndHandleFile(googleLibraryItem, false);
                    }
                }
                break;
            case GoogleDriveLibraryItem.TYPE_UP_ONE_LEVEL:
                // Pops the current folder so its parent becomes the top; the up item only appears
                // when the top is not "root", so this never pops the root.
                mParentIdStack.popString();
                downloadInitialData();
                break;
        }
    }

    private void getTokenAndOpenFile(GoogleDriveLibraryItem googleLibraryItem) {
        getTokenAndExecuteCallback(new NetworkCallback<OmniauthResponse>() {
            @Override
            public void onSuccess(OmniauthResponse tokenResponse) {
                // The token is stored on the item itself before showAttachment opens it.
                googleLibraryItem.setAccessToken(tokenResponse.getAccessToken());
                if (isAdded()) {
                    AttachmentsUtil.showAttachment(getActivity(), googleLibraryItem, 1);
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                handleTokenCallbackError(networkError);
            }
        });
    }

    /**
     * Fetches a token, stores it on the item and sends the permission change for the item id; only
     * after that succeeds is the item opened or handed to the callback. Either failure shows a
     * general error toast and logs it, and nothing is opened or attached.
     */
    private void changePermissionAndHandleFile(GoogleDriveLibraryItem webLibraryItem, boolean openFile) {
        NetworkCallback<OmniauthResponse> tokenCallback = new NetworkCallback<OmniauthResponse>() {
            @Override
            public void onSuccess(OmniauthResponse response) {
                webLibraryItem.setAccessToken(response.getAccessToken());

                new ChangeGoogleDrivePermissionRequest(response.getAccessToken(), webLibraryItem.getId(), new NetworkCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // When openFile is true but the fragment is no longer added, this
                        // condition is false and the item goes to mCallback instead of being
                        // opened.
                        if (openFile && isAdded()) {
                            AttachmentsUtil.showAttachment(getActivity(), webLibraryItem, 1);
                        } else {
                            if (mCallback != null) {
                                mCallback.onAttachGoogleDriveItem(webLibraryItem);
                            }
                        }
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(networkError, () -> "Error changing Google Drive file permission.");
                    }
                }).addToQueue(GoogleDriveLibraryFragment.this);
            }

            @Override
            public void onError(NetworkError networkError) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(networkError, () -> "Error getting Google Drive access token.");
            }
        };

        getTokenAndExecuteCallback(tokenCallback);
    }

    /**
     * Shared by the initial load, the sign-on check and file opening; it stops the refresh spinner
     * and shows the error view, whose retry header calls downloadInitialData.
     */
    private void handleTokenCallbackError(NetworkError networkError) {
        setRefreshing(false);

        LogUtil.e(networkError, () -> "Error getting Google Drive access token.");
        showErrorView();
    }

    /**
     * Sends a new token request every time with nothing cached, so each Drive action costs an
     * extra round trip before the real request.
     */
    private void getTokenAndExecuteCallback(NetworkCallback<OmniauthResponse> tokenCallback) {
        new OmniauthRequest("google", tokenCallback).addToQueue(this);
    }

    /**
     * On a successful sign-in, sends the account's id token and server auth code to the backend
     * with the current user id. A response user matching that id leads back to the sign-on check.
     * A missing or different user shows the login message and a toast, then logs out of Google.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                showLoadingView();

                new GoogleLoginRequest(Session.getCurrentUserId(), account.getIdToken(), account.getServerAuthCode(), new NetworkCallback<GoogleLoginResponse>() {
                    @Override
                    public void onSuccess(GoogleLoginResponse response) {
                        User user = response.getUser();

                        // A missing user or a user id that differs from the session's takes the
                        // else branch.
                        if (user != null && Session.getCurrentUserId() == user.getId()) {
                            checkSingleSignOn();
                        } else {
                            showStateView(ID_LOGIN_MESSAGE_VIEW);
                            ToastUtil.showLong(R.string.account_already_merged_message);

                            FragmentActivity activity = getActivity();
                            if (activity instanceof BaseGoogleActivity) {
                                ((BaseGoogleActivity) activity).getGoogleLogin().logoutGoogle();
                            }
                        }
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        showStateView(ID_LOGIN_MESSAGE_VIEW);
                        ToastUtil.showShort(R.string.error_authenticating_user);
                        LogUtil.e(networkError, () -> "Google login failed.");
                    }
                }).addToQueue(this);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    public interface GoogleDriveLibraryFragmentListener {
        void onAttachGoogleDriveItem(GoogleDriveLibraryItem library);
    }

    /**
     * Connects endless scrolling to downloadMoreData; the page number is ignored because the
     * stored next page token decides what to fetch.
     */
    private class PagedScrollListener extends EndlessScrollListener {

        @Override
        protected void onLoadingMoreData(int page) {
            downloadMoreData();
        }

        @Override
        protected int getItemCount() {
            // Reports the adapter's list size, which includes the up-one-level item when it is
            // shown.
            return mAdapter.getListSize();
        }

    }

}
