/*
 * Shows the shared add-link dialog pre-filled with a URL and, when the user confirms, saves the
 * link as a new item under a given library folder. newInstance packs the parent id and URL into
 * the arguments, onCreate unpacks them, and onCreateView writes the URL into the inherited form.
 * onAddClick sends a create request. Its callback closes the dialog, tells the host activity if it
 * implements the listener, posts AddLinkToLibrarySuccessEvent and shows a toast. On failure the
 * dialog stays open so the user can try again.
 */
package com.edmodo.library;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItemType;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.EventBus;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.post.CreateLibraryItemRequest;
import com.edmodo.newpost.AddLinkDialog;
import com.seltadex.edmodo.R;

public class AddLinkToLibraryDialog extends AddLinkDialog {
    /**
     * Tag passed to LogUtil when the create request fails.
     */
    private static final Class CLASS = AddLinkToLibraryDialog.class;
    // Arguments
    private long mParentId;
    private String mLinkUrl;
    /**
     * Host activity, kept only if it implements the listener and null otherwise, so the success
     * path checks it before calling.
     */
    private AddLinkToLibraryListener mCallback;

    public interface AddLinkToLibraryListener {
        void onAddLinkToLibrarySuccess();
    }

    /**
     * Posted on the {@link EventBus} once a link is added to the library.
     */
    public static final class AddLinkToLibrarySuccessEvent {
        public AddLinkToLibrarySuccessEvent() {
        }
    }

    /**
     * The values go through the argument Bundle so they survive the fragment being recreated;
     * onCreate reads them back under the same keys.
     */
    public static AddLinkToLibraryDialog newInstance(long parentId,
                                                     String linkUrl) {
        AddLinkToLibraryDialog addLinkDialog = new AddLinkToLibraryDialog();
        Bundle args = new Bundle();
        args.putLong("parent_id", parentId);
        args.putString("link_url", linkUrl);
        addLinkDialog.setArguments(args);
        return addLinkDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddLinkToLibraryListener) {
            mCallback = (AddLinkToLibraryListener) context;
        }
        else {
            // Cleared explicitly so that re-attaching to a host without the listener does not keep
            // a listener from an earlier host.
            mCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mParentId = args.getLong("parent_id");
        mLinkUrl = args.getString("link_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout =
                super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the parent has inflated its layout, so the form fields exist when the URL is
        // written into them.
        setLinkUrl(mLinkUrl);

        return layout;
    }

    @Override
    protected void onAddClick(String link, String description) {
        // The loading state stays on until one of the two callbacks below turns it off.
        setPositiveButtonLoading(true);

        NetworkCallback<EdmodoLibraryItem> callback =
                new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem response) {
                setPositiveButtonLoading(false);
                dismiss();

                if (mCallback != null) {
                    mCallback.onAddLinkToLibrarySuccess();
                }
                // The library's item lists listen for this to reload.
                EventBus.post(new AddLinkToLibrarySuccessEvent());

                ToastUtil.showShort(R.string.link_successfully_added);
            }

            @Override
            public void onError(NetworkError error) {
                // The dialog is not dismissed here, so the user can retry with the same input.
                setPositiveButtonLoading(false);
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(CLASS, "Error adding link.", error);
            }
        };

        // Link takes the description first and the URL second, the reverse of this method's
        // parameter order.
        Link linkContent = new Link(description, link);
        // Type 2: link item
        EdmodoLibraryItem linkItem =
                new EdmodoLibraryItem(mParentId,
                                      EdmodoLibraryItemType.Companion.getItemTypeString(2),
                                      linkContent);
        CreateLibraryItemRequest request =
                new CreateLibraryItemRequest(linkItem, callback);
        request.addToQueue();
    }
}
