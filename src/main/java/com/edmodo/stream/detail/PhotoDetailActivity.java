/*
 * Hosts the full-screen photo view of one message, opened at a given photo position, with a black
 * toolbar and status bar. The intent carries the message and position to PhotoDetailFragment.
 * Bottom-sheet choices are passed to that fragment's menu handler.
 */
package com.edmodo.stream.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.util.StatusBarCompat;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;

public class PhotoDetailActivity extends BaseActivity
        implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    public static Intent createIntent(Context context, Message message, int position) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        // Choices made while there is no content fragment are dropped.
        if (getMainContentFragment() == null) {
            return;
        }

        ((PhotoDetailFragment) getMainContentFragment()).onMenuOptionClick(option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
        // The second call sets the white left-arrow icon, so the back button shows against the
        // black toolbar set just below.
        ActivityExtension.showBackButton(this, com.edmodo.androidlibrary.R.drawable.svg_ic_left_arrow_2_white);
        setToolbarColor(Color.BLACK);
        StatusBarCompat.setStatusBarStyle(this, Color.BLACK, false);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        Message message = intent.getParcelableExtra("message");
        // A missing position opens the first photo, index 0.
        int position = intent.getIntExtra("position", 0);
        return PhotoDetailFragment.newInstance(message, position);
    }

}
