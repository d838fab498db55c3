/*
 * The profile-photo step of sync. It shows the current large avatar and lets the user pick a new
 * one through UploadAvatarManager, which calls onAvatarUpdated so the image is reloaded from
 * Session. Skip and continue run the same action: a request that disables sync merge. It opens the
 * main tab screen on success and shows a generic error toast otherwise.
 */
package com.edmodo.sync;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.UploadAvatarManager;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.DisableSyncMergeRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.seltadex.edmodo.R;

public class SyncProfilePhotoActivity extends BaseActivity implements UploadAvatarManager.UploadAvatarHelperListener {

    private UploadAvatarManager mUploadAvatarManager;

    private ImageView mAvatarImageView;
    private View mContinueButton;
    private View mSkipButton;
    private View mUploadImageTextView;
    private View mChangeImageTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager gets this activity as its listener; getUploadAvatarManager hands back this
        // same instance.
        mUploadAvatarManager = new UploadAvatarManager(this);

        mAvatarImageView = findViewById(R.id.profile_image_view);
        mContinueButton = findViewById(R.id.button_continue);
        mSkipButton = findViewById(R.id.button_skip);
        mUploadImageTextView = findViewById(R.id.upload_image_text_view);
        mChangeImageTextView = findViewById(R.id.change_image_text_view);

        String imageUrl = Session.getCurrentUserAvatarLargeImageUrl();

        // The avatar image and both image text views share this one listener.
        View.OnClickListener launchImageChooser = v -> mUploadAvatarManager.changeAvatar(false);

        // disable sync merge, then open the main screen
        View.OnClickListener loadStream = v -> {
            // On success the main screen opens without finishing this activity, so this activity
            // stays on the back stack.
            new DisableSyncMergeRequest(new NetworkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    startActivity(NavigationTabActivity.createIntent());
                }

                @Override
                public void onError(NetworkError error) {
                    ToastUtil.showShort(R.string.error_general);
                }
            }).addToQueue(this);
        };

        mAvatarImageView.setOnClickListener(launchImageChooser);
        mUploadImageTextView.setOnClickListener(launchImageChooser);
        mChangeImageTextView.setOnClickListener(launchImageChooser);
        mSkipButton.setOnClickListener(loadStream);
        mContinueButton.setOnClickListener(loadStream);

        // hide all buttons at first
        mUploadImageTextView.setVisibility(View.GONE);
        mChangeImageTextView.setVisibility(View.GONE);
        mSkipButton.setVisibility(View.GONE);
        mContinueButton.setVisibility(View.GONE);

        // populate avatar, with a default image
        ImageUtil.loadImage(this, imageUrl, R.drawable.default_profile_pic,
                ImageView.ScaleType.FIT_CENTER, mAvatarImageView);
        // After the hide-then-show steps, only the change-image text and continue button are
        // visible. The upload-image text and skip button stay gone even though they have
        // listeners.
        mChangeImageTextView.setVisibility(View.VISIBLE);
        mContinueButton.setVisibility(View.VISIBLE);
    }

    @Override
    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.activity_sync_profile_photo;
    }

    @Override
    public UploadAvatarManager getUploadAvatarManager() {
        return mUploadAvatarManager;
    }

    @Override
    public void onAvatarUpdated() {
        // The URL is read from Session again rather than reusing the one from onCreate, so the
        // newly uploaded avatar appears.
        ImageUtil.loadImage(this, Session.getCurrentUserAvatarLargeImageUrl(), R.drawable.default_profile_pic,
                ImageView.ScaleType.FIT_CENTER, mAvatarImageView);
    }
}
