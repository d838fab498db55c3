/*
 * Copies an attachment into the user's library from a short-lived screen with no title bar. The
 * attachment arrives as the parcelable extra that createIntent stores. onCreate refuses local
 * files at once; for anything else it shows a wait indicator and queues a clone request. Both
 * callbacks hide the indicator, finish the activity and show a toast, and only the success path
 * sets RESULT_OK.
 */
package com.edmodo.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.LibraryUserType;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CloneLibraryResourceRequest;
import com.edmodo.app.util.ToastUtil;
import com.seltadex.edmodo.R;

public class SaveToLibraryActivity extends BaseActivity
{
    /**
     * The "attachment" key must match the one onCreate reads back with getParcelableExtra.
     */
    public static Intent createIntent(Context context, Attachable attachable)
    {
        Intent intent = new Intent(context, SaveToLibraryActivity.class);
        intent.putExtra("attachment", attachable);
        return intent;
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.save_to_library_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Requested before super.onCreate because Android window features must be set before any
        // content view is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final Attachable attachable = getIntent().getParcelableExtra("attachment");
        // A LocalFile is refused with a toast, and the return stops onCreate before any wait
        // indicator or request is started.
        if (attachable instanceof LocalFile) {
            ToastUtil.showShort(R.string.local_file_cannot_save_to_library);
            finish();
            return;
        }
        ActivityExtension.showWaitIndicator(this, true, getString(R.string.saving_to_your_library));
        CloneLibraryResourceRequest request = new CloneLibraryResourceRequest(attachable,
            new NetworkCallback<EdmodoLibraryItem>()
            {
                @Override
                public void onSuccess(EdmodoLibraryItem libraryItem)
                {
                    ActivityExtension.hideWaitIndicator(SaveToLibraryActivity.this);
                    // The result is set before finish so the caller receives RESULT_OK. The
                    // toast's string resource is chosen through LibraryUserType and formatted with
                    // the attachment's title.
                    setResult(Activity.RESULT_OK);
                    finish();
                    ToastUtil.showShort(
                        LibraryUserType.libraryOrBackpackRes(R.string.x_downloaded_to_library),
                        attachable.getTitle());
                }

                @Override
                public void onError(NetworkError networkError)
                {
                    ActivityExtension.hideWaitIndicator(SaveToLibraryActivity.this);
                    // No result is set on error, so the caller gets Android's default
                    // RESULT_CANCELED.
                    finish();
                    ToastUtil.showShort(R.string.error_general);
                }
            });

            // The request is queued with this activity as its owner.
            request.addToQueue(this);
    }
}
