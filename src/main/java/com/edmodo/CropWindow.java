package com.edmodo;

import com.edmodo.app.page.common.BaseCropWindowActivity;

/**
 * A crop screen for a picture file (see {@link BaseCropWindowActivity}): the subclass says whether
 * the crop frame keeps a fixed (square) shape and what to do with the cropped picture.
 */
public abstract class CropWindow extends BaseCropWindowActivity {

    /**
     * A fixed crop frame is square; a free one has no proportions to keep.
     */
    @Override
    protected int[] getAspectRatio() {
        return fixAspectRatio() ? new int[]{1, 1} : null;
    }

    /**
     * @return the path of the picture file being cropped (the "file_path" extra)
     */
    protected String getSoureFilePath() {
        return getSourceFilePath();
    }
}
