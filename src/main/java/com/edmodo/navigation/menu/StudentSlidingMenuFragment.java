/*
 * Student drawer menu. It adds the backpack entry, which opens the library through the listener,
 * supplies the student layout, and adds the notifications menu where hasUSLocale holds.
 */
package com.edmodo.navigation.menu;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.seltadex.edmodo.R;

public class StudentSlidingMenuFragment extends BaseSlidingMenuFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates; the base class registers with the event bus.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View libraryTextView = view.findViewById(R.id.backpack_text_view);
        // Wired after the base setup, so the shared header and rows are already in place.
        libraryTextView.setOnClickListener((v) -> mListener.onGoToLibrary());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_sliding_menu_fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The notifications menu is inflated only when hasUSLocale returns true. The first item in
        // the menu then gets the gray bell icon.
        if (UserPermissionUtil.hasUSLocale()) {
            inflater.inflate(com.edmodo.androidlibrary.R.menu.menu_notifications, menu);
            menu.getItem(0).setIcon(com.edmodo.androidlibrary.R.drawable.ic_notifications_bell_gray);
        }
    }
}
