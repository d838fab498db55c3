/*
 * Crops a library item image without a fixed aspect ratio, writes the result over the source file,
 * and returns that file's URI to the caller as an OK result.
 */
package com.edmodo.library;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.edmodo.CropWindow;
import com.edmodo.app.util.BitmapUtil;

import java.io.File;

public class LibraryItemCropWindow extends CropWindow implements View.OnClickListener {
	@Override
	protected void onUseButtonClick(Bitmap croppedImage) {
		File file = new File(getSoureFilePath());
		BitmapUtil.writeImageToFile(croppedImage, file);

		Uri uri = Uri.fromFile(file);

		Intent data = new Intent();
		data.setData(uri);

		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected boolean fixAspectRatio() {
		return false;
	}
}
