/*
 * Builds the profile header for the nav pane, which shows the current user's avatar, formal name
 * and user-type label, all read from Session. The entry returns ProfileActivity with Type.PROFILE
 * and places itself in the profile section. The inner item keeps the views it bound most recently,
 * so that refreshProfile can push a changed avatar and name into them without a rebind. Selection
 * is shown by a background resource before Honeycomb and by the activated state from Honeycomb on.
 */
package com.edmodo.navpane.toplevel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.navpane.NavPaneItem;
import com.edmodo.navpane.NavPaneItemType;
import com.edmodo.navpane.NavPaneSectionType;
import com.edmodo.app.page.profile.ProfileActivity;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.picasso.Picasso;

public class ProfileEntry extends TopLevelEntry {
    
    public ProfileEntry() {
        // createNavPaneItem must be static because it runs inside the super(...) argument, before
        // this instance exists.
        super(createNavPaneItem());
    }
    
    @Override
    public Class<?> getActivityClass() {
        return ProfileActivity.class;
    }

    @Override
    public Type getTopLevelEntryType() {
        return Type.PROFILE;
    }
    
    @Override
    public NavPaneSectionType getSectionType() {
        return NavPaneSectionType.PROFILE_NAV_PANE_SECTION_TYPE;
    }
    
    /**
     * The cast relies on getHeader returning the ProfileNavPaneItem that was passed to the
     * constructor.
     */
    public void refreshProfile() {
        ((ProfileNavPaneItem) getHeader()).refreshProfile();
    }
    
    private static ProfileNavPaneItem createNavPaneItem() {
        String fullName = Session.getCurrentUserFormalName();
        int userType = Session.getCurrentUserType();
        return new ProfileNavPaneItem(fullName, userType);
    }
    
    /**
     * Holds the name and a fixed user type. The view fields stay null until the first getView
     * call, and each later bind overwrites them.
     */
    private static class ProfileNavPaneItem extends NavPaneItem {
        
        private final static int LAYOUT_ID = R.layout.navpane_profile_item;
        
        private ImageView mProfilePicImageView;
        private TextView mNameView;
        /**
         * Set once at construction; refreshProfile re-reads the name but not the type, so the
         * label keeps the type the entry was built with.
         */
        private final int mUserType;
        private String mName;
        
        ProfileNavPaneItem(String name, int userType) {
            mName = name;
            mUserType = userType;
        }
        
        @Override
        public NavPaneItemType getType() {
            return NavPaneItemType.PROFILE_NAV_PANE_ITEM_TYPE;
        }
        
        @Override
        public String getText() {
            return mName;
        }
        
        @Override
        public View getView(View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; otherwise it inflates a new one.
            View view = convertView != null ? convertView : createView(parent);
            
            ImageView profilePicImageView = (ImageView) view.findViewById(R.id.imageview_profile_pic);
            // The avatar is reloaded on every bind, with the library's default profile picture as
            // the fallback image.
            ImageUtil.loadImageWithPicasso(
                    Session.getCurrentUserAvatarLargeImageUrl(),
                    com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                    profilePicImageView, Edmodo.getInstance());
            
            // Kept so that refreshProfile updates the row that was bound most recently.
            mProfilePicImageView = profilePicImageView;
            mNameView = (TextView) view.findViewById(R.id.textview_name);
            
            mNameView.setText(mName);
            
            TextView typeTextView = (TextView) view.findViewById(R.id.textview_user_type);
            typeTextView.setText(getUserTypeString(typeTextView.getContext()));
            
            // Reapplies the selection state on each bind, because a recycled view may still carry
            // the state of its last use.
            initSelectedState(view, isSelected());
            
            return view;
        }
        
        public void refreshProfile() {
            String avatarUrl = Session.getCurrentUserAvatarLargeImageUrl();
            // Before the first bind the views are null, so the avatar is skipped and only mName
            // changes; the next getView then shows the new name.
            if (avatarUrl != null && mProfilePicImageView != null) {
                Picasso.with(Edmodo.getInstance())
                .load(avatarUrl)
                .into(mProfilePicImageView);
            }
            
            mName = Session.getCurrentUserFormalName();
            if (mNameView != null) {
                mNameView.setText(mName);
            }
        }
        
        private static View createView(ViewGroup parent) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            
            // attachToRoot is false: the parent's layout params apply, but the caller that
            // receives the row attaches it.
            return inflater.inflate(LAYOUT_ID, parent, false);
        }
        
        private static void initSelectedState(View parent, boolean isSelected) {
            // setActivated exists only from API 11, so older devices swap the background between
            // the selected color and the normal drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                initSelectedStatePreV11(parent, isSelected);
            } else {
                initSelectedStateV11(parent, isSelected);
            }
        }
        
        private static void initSelectedStatePreV11(View parent, boolean isSelected) {
            parent.setBackgroundResource(isSelected ? R.color.navpane_background_selected
                    : R.drawable.navpane_background);
        }
        
        @TargetApi(11)
        private static void initSelectedStateV11(View parent, boolean isSelected) {
            parent.setActivated(isSelected);
        }
        
        private String getUserTypeString(Context context) {
            String string;
            switch (mUserType) {
            case User.TYPE_TEACHER:
                string = context.getString(R.string.teacher);
                break;
            case User.TYPE_STUDENT:
                string = context.getString(R.string.student);
                break;
            case User.TYPE_SCHOOL_ADMIN:
                string = context.getString(R.string.school_admin);
                break;
            case User.TYPE_DISTRICT_ADMIN:
                string = context.getString(R.string.district_admin);
                break;
            // An unknown type is logged to Crashlytics as a non-fatal error, and an empty label is
            // shown instead of a crash.
            default:
                Crashlytics.logException(new IllegalArgumentException("Invalid user type."));
                string = "";
            }
            return string;
        }
    }
}
