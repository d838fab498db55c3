package com.edmodo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.app.page.common.BaseCropWindowActivity;

import java.io.File;

/**
 * <p>
 * Please see {@link BaseCropWindowActivity} for details.
 * </p>
 */
public class CameraResultCropWindowActivity extends BaseCropWindowActivity
                                            implements View.OnClickListener {

    /**
     * The path is read back by the base crop activity, and the crop result later overwrites this
     * same file.
     */
    public static Intent createIntent(Context context, String filePath) {
        Intent intent = new Intent(context, CameraResultCropWindowActivity.class);
        intent.putExtra("file_path", filePath);

        return  intent;
    }

    @Override
    protected boolean fixAspectRatio() {
        return false;
    }

    /**
     * The crop window is free (no fixed aspect ratio), so there are no proportions to keep.
     */
    @Override
    protected int[] getAspectRatio() {
        return null;
    }

    @Override
    protected void onUseButtonClick(Bitmap croppedImage) {
        File sourceFile = new File(getSourceFilePath());

        //Turn the bitmap into a image then write it to a file.
        ImageUtil.writeImageToFile(croppedImage, sourceFile);
        Uri uri = Uri.fromFile(sourceFile);

        // Set and Finish the activity
        Intent result = new Intent();
        // The caller receives a file URI of the overwritten source file as the result data.
        result.setData(uri);
        setResult(RESULT_OK, result);

        finish();
    }
}
