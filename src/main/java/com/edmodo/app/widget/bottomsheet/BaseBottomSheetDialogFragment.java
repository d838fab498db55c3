/*
 * Bottom sheet base that, after the parent's dialog setup, sets the dialog content to a view
 * inflated from getLayoutId().
 */
package com.edmodo.app.widget.bottomsheet;

import android.app.Dialog;
import android.view.View;

public abstract class BaseBottomSheetDialogFragment extends ShowOnResumeBottomSheetDialogFragment {
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(View.inflate(getContext(), getLayoutId(), null));
    }
}
