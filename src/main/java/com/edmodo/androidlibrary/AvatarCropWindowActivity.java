/*
 * Crop screen for a new avatar image: the caller builds the intent with the image path, and the
 * use button uploads the cropped bitmap through UploadAvatarManager while a wait indicator shows.
 * Success returns the new avatar URL as an OK result and closes the screen; an error shows a toast
 * and leaves the screen open.
 */
package com.edmodo.androidlibrary;

import com.edmodo.app.page.common.BaseCropWindowActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ToastUtil;

import java.lang.ref.WeakReference;

public class AvatarCropWindowActivity extends BaseCropWindowActivity implements View.OnClickListener, UploadAvatarManager.UploadAvatarsCallback {

	public static Intent createIntent(Context fromContext, String mediaPath) {
		Intent intent = new Intent(fromContext, AvatarCropWindowActivity.class);
		intent.putExtra("file_path", mediaPath);
		return intent;
	}

	@Override
	protected boolean fixAspectRatio() {
		return true;
	}

	@Override
	protected int[] getAspectRatio() {
		return null;
	}

	@Override
	protected void onUseButtonClick(Bitmap bitmap) {
		ActivityExtension.showWaitIndicator(this, false);
		// Only a weak reference goes to the upload, so a pending upload does not keep a closed
		// screen reachable.
		UploadAvatarManager.uploadAvatars(bitmap, new WeakReference<>(this));
	}

	@Override
	public void onUploadAvatarsSuccess(String avatarUrl) {
		ActivityExtension.hideWaitIndicator(this);

		// Return the new avatar url
		Intent data = new Intent();
		data.putExtra("avatar_url", avatarUrl);
		setResult(RESULT_OK, data);

		finish();
	}

	@Override
	public void onUploadAvatarsError(NetworkError error, int errorMessageResId) {
		ActivityExtension.hideWaitIndicator(this);

		ToastUtil.showShort(errorMessageResId);
	}
}
