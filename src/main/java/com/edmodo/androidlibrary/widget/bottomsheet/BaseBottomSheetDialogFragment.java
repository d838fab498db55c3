/*
 * Gives bottom-sheet dialog fragments their content: each subclass supplies a layout through
 * getLayoutId, which is inflated without a parent and set as the dialog's content view.
 */
package com.edmodo.androidlibrary.widget.bottomsheet;

import android.app.Dialog;
import android.view.View;

public abstract class BaseBottomSheetDialogFragment extends ShowOnResumeBottomSheetDialogFragment {

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View contentView = View.inflate(getContext(), getLayoutId(), null);
        dialog.setContentView(contentView);
    }
}
