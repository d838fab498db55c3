/*
 * Shows one group's weekly list of due work, with the group, the viewer's membership and an
 * optional hex color passed in through the intent that createIntent builds. onCreate reads those
 * extras, tints the toolbar and status bar when a color is given, and picks the close icon to
 * match. createMainContentFragment hands the group's id to WhatsDueWeeklyFragment. The menu
 * resource holding the create item is inflated only for owners and co-teachers, and choosing that
 * item opens the assignment composer with this group as the recipient.
 */
package com.edmodo.groups.whatsdue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.StatusBarCompat;
import com.edmodo.progress.AssignmentComposerActivity;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsDueGroupActivity extends BaseActivity
{
    private static final int MENU_LAYOUT = R.menu.whats_due_fragment_menu;

    private Group mGroup;

    private GroupMembership mGroupMembership;

    /**
     * The extra keys "group", "group_membership" and "hex_color" must match the keys read back in
     * onCreate and createMainContentFragment; null arguments are stored as null extras.
     */
    public static Intent createIntent(@NonNull  Context context,
                                      @Nullable Group group,
                                      @Nullable GroupMembership groupMembership,
                                      @Nullable String hexColor)
    {
        Intent i = new Intent(context, WhatsDueGroupActivity.class);
        i.putExtra("group", group);
        i.putExtra("group_membership", groupMembership);
        i.putExtra("hex_color", hexColor);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            String hexColor = getIntent().getStringExtra("hex_color");
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // non-empty color must be in a format Android accepts.
            if (!Check.isNullOrEmpty(hexColor)) {
                setStatusBarAndToolbarColor(Color.parseColor(hexColor));
                ActivityExtension.showBackButton(this, com.edmodo.androidlibrary.R.drawable.ic_header_close);
            } else {
                ActivityExtension.showBackButton(this, R.drawable.selector_svg_close_black);
            }
            mGroup = getIntent().getParcelableExtra("group");
            mGroupMembership = getIntent().getParcelableExtra("group_membership");
        }
        // An empty title keeps the toolbar free of title text.
        setTitle("");
    }

    private void setStatusBarAndToolbarColor(@ColorInt int color) {
        setToolbarColor(color);
        StatusBarCompat.setStatusBarStyle(this, color, false);
    }

    @Override
    protected Fragment createMainContentFragment()
    {
        // Stays 0 when there is no intent or no group, so the fragment is still created.
        long mClassId = 0;

        if (getIntent() != null) {
            // Reads the group from the intent directly, so the id does not depend on whether
            // onCreate has already filled mGroup.
            mGroup = getIntent().getParcelableExtra("group");

            if (mGroup != null) {
                mClassId = mGroup.getId();
            }
        }

        return WhatsDueWeeklyFragment.newInstance(mClassId);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The base result is returned whether or not the create menu is added.
        boolean result = super.onCreateOptionsMenu(menu);

        // Without a membership the role is unknown and no create item is shown.
        if (mGroupMembership != null) {
            Role role = GroupUserPermissionManager.parseRole(mGroupMembership.getUserTypeString(),
                    mGroupMembership.getTypeString());

            if (GroupUserPermissionManager.isOwner(role)
                    || GroupUserPermissionManager.isCoTeacher(role)) {
                getMenuInflater().inflate(MENU_LAYOUT, menu);
                MenuItem createMenuItem = menu.findItem(R.id.mnu_create);
                if (createMenuItem != null) {
                    createMenuItem.setIcon(R.drawable.btn_header_create);
                }
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // R.id.mnu_create exists only when the owner or co-teacher menu was inflated.
        if (item.getItemId() == R.id.mnu_create) {
            createAnAssignment();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @SuppressWarnings({"unchecked", "rawtype"})
    private void createAnAssignment() {
        // Without a group the list stays empty and the composer opens with no recipients.
        List<BaseRecipient> recipients = new ArrayList<>(1);
        if (mGroup != null) {
            recipients.add(mGroup);
        }
        Intent intent = AssignmentComposerActivity.createIntent(this, recipients, null);
        // Request code 1801 is what a result callback for this composer would match on.
        ActivityUtil.startActivityForResult(this, intent, 1801);
    }
}
