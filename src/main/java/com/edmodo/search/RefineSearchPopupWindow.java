/*
 * Builds a popup of search filter rows at the bottom of the screen and turns the user's choices
 * into the result-type string for a search request. Each row is a layout holding a checkbox, an
 * icon and a label. The checkboxes are made unclickable, so every change goes through the row
 * click handlers, which keep two rules. Everything and the four type options (people, posts,
 * groups, resources) are kept apart: checking Everything clears the types, and checking all four
 * types folds them back into Everything. My groups and My communities exclude each other and are
 * mirrored in two flags read through getters, while the Done text closes the popup and notifies
 * the owning SearchResultsFragment.
 */
package com.edmodo.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltadex.edmodo.R;

public class RefineSearchPopupWindow extends PopupWindow {

    private static final String TYPE_CONTENT = "content";
    /**
     * Everything sends all four types joined by commas, the same values the individual rows can
     * produce.
     */
    private static final String TYPE_EVERYTHING = "user,group,content,message";
    private static final String TYPE_GROUP = "group";
    private static final String TYPE_MESSAGE = "message";
    private static final String TYPE_USER = "user";

    private View mContentView;

    private RelativeLayout mEveryThingRelativeLayout;
    private RelativeLayout mPostsRelativeLayout;
    private RelativeLayout mPeopleRelativeLayout;
    private RelativeLayout mGroupRelativeLayout;
    private RelativeLayout mResourcesRelativeLayout;
    private RelativeLayout mMyGroupRelativeLayout;
    private RelativeLayout mMyCommunitiesRelativeLayout;

    private CheckBox mEveryThingCheckBox;
    private CheckBox mPostsCheckBox;
    private CheckBox mPeopleCheckBox;
    private CheckBox mGroupCheckBox;
    private CheckBox mResourcesCheckBox;
    private CheckBox mMyGroupCheckBox;
    private CheckBox mMyCommunitiesCheckBox;

    private SearchResultsFragment mSearchResultsFragment;

    /**
     * These flags mirror the My groups and My communities checkboxes for callers; after any row
     * click at most one of them is true.
     */
    private Boolean mIsGroupsChecked = false;
    private Boolean mIsCommunitiesChecked = false;

    public RefineSearchPopupWindow(Context context,
            SearchResultsFragment searchResultsFragment) {
        // The popup is tied to the fragment's activity, while the passed context is used only to
        // get the layout inflater.
        super(searchResultsFragment.getActivity());
        mSearchResultsFragment = searchResultsFragment;
        init(context);
    }

    /**
     * This method shows the filter options popup window at bottom of the screen.
     */
    public void showPopupAtLocation() {
        // Anchoring to the activity's decor view makes Gravity.BOTTOM place the popup at the
        // bottom of the whole window.
        showAtLocation(mSearchResultsFragment.getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * This method return true if MyCommunities option is checked , else returns false.
     */
    public Boolean getIsCommunitiesChecked() {
        return mIsCommunitiesChecked;
    }

    /**
     * This method return true if MyGroups option is checked, else returns false.
     */
    public Boolean getIsGroupsChecked() {
        return mIsGroupsChecked;
    }

    /**
     * This method return string argument to the server request according to what filter options the user checked.
     */
    public String getResultType() {
        // Everything returns TYPE_EVERYTHING at once; otherwise the checked types are joined in
        // the fixed order user, content, message, group. For example, People and Posts checked
        // gives "user,message", and only Groups checked gives "group".
        StringBuilder sb = new StringBuilder();

        if (mEveryThingCheckBox.isChecked()) {
            sb.append(TYPE_EVERYTHING);
            return sb.toString();
        }

        // People is appended directly because it comes first, so the builder is still empty at
        // this point.
        if (mPeopleCheckBox.isChecked()) {
            sb.append(TYPE_USER);
        }

        if (mResourcesCheckBox.isChecked()) {
            sb = updateResultType(sb, TYPE_CONTENT);
        }

        if (mPostsCheckBox.isChecked()) {
            sb = updateResultType(sb, TYPE_MESSAGE);
        }

        if (mGroupCheckBox.isChecked()) {
            sb = updateResultType(sb, TYPE_GROUP);
        }

        return sb.toString();
    }

    /**
     * This method updates empty StringBuilder type by appending the passed string, if StringBuilder already
     * contains string it appends using "," in between Strings
     */
    private StringBuilder updateResultType(StringBuilder sb, String type) {
        // The comma is added only when something is already present, so the first type never gets
        // a leading comma.
        if (!sb.toString().isEmpty()) {
            sb.append(",").append(type);
        } else {
            sb.append(type);
        }

        return sb;
    }

    /**
     * This method initializes the components
     */
    private void init(Context context) {
        // The row references must be set before the checkbox, icon and text lookups, which search
        // inside each row. The click listeners are attached before the checkbox fields are filled,
        // which works because the listeners read those fields only when a row is clicked.
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup's size comes from the setWidth and setHeight calls
        // below.
        mContentView = inflater.inflate(R.layout.search_filter_options_popup_window_layout, null);

        setContentView(mContentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());

        // Creates a popup window at bottom of the screen
        showPopupAtLocation();

        // Initializes filter option row reference
        getFilterOptionRowHandle(mContentView);

        // Setting relative layout properties
        setRelativeLayoutProperties();

        // Initializes checkBox reference
        getCheckBoxHandle();

        // Sets image background
        setImageBackground();

        // Set filter option text
        setFilterOptionsText();

        // Set checkBox properties
        setCheckBoxProperties();

        // Sets property to Done
        showDoneTextView();
    }

    /**
     * This method initializes filter options row reference
     */
    private void getFilterOptionRowHandle(View contentView) {
        // Every row uses the same child IDs, so the checkbox, icon and text are later found by
        // searching inside the specific row, not the whole content view.
        mEveryThingRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.filter_everything_relative_layout);
        mPostsRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.filter_posts_relative_layout);
        mPeopleRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.filter_people_relative_layout);
        mGroupRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.filter_groups_relative_layout);
        mResourcesRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.filter_resources_relative_layout);
        mMyGroupRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.filter_mygroups_relative_layout);
        mMyCommunitiesRelativeLayout = (RelativeLayout) contentView
                .findViewById(R.id.filter_mycommunities_relative_layout);
    }

    /**
     * This method sets OnClicklListener on filter option rows
     */
    private void setRelativeLayoutProperties() {

        // EveryThing option row clicked
        mEveryThingRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When fewer than four types are checked, the first call takes its else branch and
                // unchecks Everything. The toggle then turns it back on, and isEverythingChecked
                // clears the four types. In that case this row always ends with only Everything
                // selected among these five options.
                isAllFilterOptionsChecked();
                mEveryThingCheckBox.toggle();
                isEverythingChecked();
            }
        });

        // Post option row clicked
        mPostsRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type rows toggle first and then check whether all four are on. For example, with
                // People, Resources and Posts already checked, clicking Groups unchecks all four
                // and toggles Everything back on; the earlier clicks had turned Everything off.
                mPostsCheckBox.toggle();
                isAllFilterOptionsChecked();
            }
        });

        // People option row clicked
        mPeopleRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPeopleCheckBox.toggle();
                isAllFilterOptionsChecked();
            }
        });

        // Group option row clicked
        mGroupRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mGroupCheckBox.toggle();
                isAllFilterOptionsChecked();
            }
        });

        // Resource option row clicked
        mResourcesRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mResourcesCheckBox.toggle();
                isAllFilterOptionsChecked();
            }
        });

        // MyGroup option row clicked
        mMyGroupRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isMyCommunitiesChecked is the handler that flips the My groups box and clears My
                // communities.
                isMyCommunitiesChecked();
            }
        });

        // MyCommunities option row clicked
        mMyCommunitiesRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isMyGroupsChecked is the handler that flips the My communities box and clears My
                // groups.
                isMyGroupsChecked();
            }
        });
    }

    /**
     * This method initializes all CheckBox component of filter options rows
     */
    private void getCheckBoxHandle() {
        // setCheckBoxProperties runs at the end of this method and again from init; both calls set
        // the same state, so Everything starts checked either way.
        mEveryThingCheckBox =
                (CheckBox) mEveryThingRelativeLayout
                        .findViewById(R.id.search_filter_option_row_check_box);
        mPostsCheckBox =
                (CheckBox) mPostsRelativeLayout.findViewById(R.id.search_filter_option_row_check_box);
        mPeopleCheckBox =
                (CheckBox) mPeopleRelativeLayout
                        .findViewById(R.id.search_filter_option_row_check_box);
        mGroupCheckBox =
                (CheckBox) mGroupRelativeLayout
                        .findViewById(R.id.search_filter_option_row_check_box);
        mResourcesCheckBox =
                (CheckBox) mResourcesRelativeLayout
                        .findViewById(R.id.search_filter_option_row_check_box);
        mMyGroupCheckBox =
                (CheckBox) mMyGroupRelativeLayout
                        .findViewById(R.id.search_filter_option_row_check_box);
        mMyCommunitiesCheckBox =
                (CheckBox) mMyCommunitiesRelativeLayout
                        .findViewById(R.id.search_filter_option_row_check_box);

        // Set check box properties
        setCheckBoxProperties();

    }

    /**
     * This method sets ImageView background
     */
    private void setImageBackground() {
        ImageView everythingImageView =
                (ImageView) mEveryThingRelativeLayout
                        .findViewById(R.id.search_filter_option_row_image_view);
        everythingImageView.setImageResource(R.drawable.search_filter_everything);

        ImageView postImageView =
                (ImageView) mPostsRelativeLayout.findViewById(R.id.search_filter_option_row_image_view);
        postImageView.setImageResource(R.drawable.search_filter_posts);

        ImageView peopleImageView =
                (ImageView) mPeopleRelativeLayout.findViewById(R.id.search_filter_option_row_image_view);
        peopleImageView.setImageResource(R.drawable.search_filter_people);

        ImageView groupImageView =
                (ImageView) mGroupRelativeLayout.findViewById(R.id.search_filter_option_row_image_view);
        groupImageView.setImageResource(R.drawable.search_filter_groups);

        ImageView resourceImageView =
                (ImageView) mResourcesRelativeLayout.findViewById(R.id.search_filter_option_row_image_view);
        resourceImageView.setImageResource(R.drawable.search_filter_resources);

        ImageView myGroupImageView =
                (ImageView) mMyGroupRelativeLayout.findViewById(R.id.search_filter_option_row_image_view);
        myGroupImageView.setImageResource(R.drawable.search_filter_group_toggle);

        ImageView myCommunityImageView =
                (ImageView) mMyCommunitiesRelativeLayout.findViewById(R.id.search_filter_option_row_image_view);
        myCommunityImageView.setImageResource(R.drawable.search_filter_community_toggle);
    }

    /**
     * This method sets the filter options text
     */
    private void setFilterOptionsText() {
        TextView everythingTextView =
                (TextView) mEveryThingRelativeLayout
                        .findViewById(R.id.search_filter_option_row_text_view);
        everythingTextView.setText(R.string.filterType_everything);

        TextView postTextView =
                (TextView) mPostsRelativeLayout.findViewById(R.id.search_filter_option_row_text_view);
        postTextView.setText(R.string.filterType_posts);

        TextView peopleTextView =
                (TextView) mPeopleRelativeLayout.findViewById(R.id.search_filter_option_row_text_view);
        peopleTextView.setText(R.string.filterType_people);

        TextView groupTextView =
                (TextView) mGroupRelativeLayout.findViewById(R.id.search_filter_option_row_text_view);
        groupTextView.setText(R.string.filterType_group);

        TextView resourceTextView =
                (TextView) mResourcesRelativeLayout.findViewById(R.id.search_filter_option_row_text_view);
        resourceTextView.setText(R.string.filterType_resources);

        TextView myGroupTextView =
                (TextView) mMyGroupRelativeLayout.findViewById(R.id.search_filter_option_row_text_view);
        myGroupTextView.setText(R.string.filterType_mygroup);

        TextView myCommunityTextView =
                (TextView) mMyCommunitiesRelativeLayout.findViewById(R.id.search_filter_option_row_text_view);
        myCommunityTextView.setText(R.string.filterType_mycommnunities);
    }

    /**
     * This method sets check box properties
     */
    private void setCheckBoxProperties() {
        // Unclickable checkboxes let taps fall through to the row listeners, which apply the
        // selection rules. Everything starts checked, so getResultType returns every type until
        // the user narrows it.
        mEveryThingCheckBox.setClickable(false);
        mEveryThingCheckBox.setChecked(true);

        mPostsCheckBox.setClickable(false);
        mPeopleCheckBox.setClickable(false);
        mGroupCheckBox.setClickable(false);
        mResourcesCheckBox.setClickable(false);
        mMyGroupCheckBox.setClickable(false);
        mMyCommunitiesCheckBox.setClickable(false);
    }

    private void showDoneTextView() {
        TextView searchFilterOptionsDoneTextView =
                (TextView) mContentView.findViewById(R.id.filter_options_done_text_view);

        searchFilterOptionsDoneTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a showing popup is dismissed, and the fragment is told after the dismissal.
                if (isShowing()) {
                    dismiss();
                    mSearchResultsFragment.onHideFilterOptionsPopup();
                }
            }
        });
    }

    /**
     * Checks if all filter options(People, Group, Post, Resource) are checked, if all filter options are checked it
     * deselects every option and toggles the EveryThing option; otherwise it unchecks the EveryThing option.
     */
    private void isAllFilterOptionsChecked() {
        // Everything is toggled, not set, so the result depends on its current state. The type-row
        // handlers uncheck it whenever fewer than four types are on, so reaching this branch from
        // them turns it on.
        if (mPeopleCheckBox.isChecked()
                && mResourcesCheckBox.isChecked()
                && mPostsCheckBox.isChecked()
                && mGroupCheckBox.isChecked()) {

            mEveryThingCheckBox.toggle();

            mPostsCheckBox.toggle();
            mPeopleCheckBox.toggle();
            mGroupCheckBox.toggle();
            mResourcesCheckBox.toggle();

        } else {
            // Any partial selection of types means the search is no longer for everything.
            mEveryThingCheckBox.setChecked(false);
        }
    }

    /**
     * If the EveryThing option is checked, deselects the other options (People, Group, Post, Resource).
     */
    private void isEverythingChecked() {
        // Only checked boxes are toggled, which here has the same effect as unchecking all four.
        if (mEveryThingCheckBox.isChecked()) {

            if (mPeopleCheckBox.isChecked()) {
                mPeopleCheckBox.toggle();
            }

            if (mPostsCheckBox.isChecked()) {
                mPostsCheckBox.toggle();
            }

            if (mGroupCheckBox.isChecked()) {
                mGroupCheckBox.toggle();
            }

            if (mResourcesCheckBox.isChecked()) {
                mResourcesCheckBox.toggle();
            }

        }
    }

    /**
     * Called when the MyCommunities option is clicked. Deselects MyGroup if it is checked, toggles the
     * MyCommunities CheckBox and updates the MyCommunities flag.
     */
    private void isMyGroupsChecked() {

        // Clearing My groups first keeps the two scope options exclusive. The flag is read back
        // after the toggle, so a second click on My communities leaves both flags false.
        if (mMyGroupCheckBox.isChecked()) {
            mMyGroupCheckBox.toggle();
            mIsGroupsChecked = false;
        }

        mMyCommunitiesCheckBox.toggle();
        mIsCommunitiesChecked = mMyCommunitiesCheckBox.isChecked();
    }

    /**
     * Called when the MyGroup option is clicked. Deselects MyCommunities if it is checked, toggles the
     * MyGroup CheckBox and updates the MyGroup flag.
     */
    private void isMyCommunitiesChecked() {
        // Mirror of isMyGroupsChecked with the two options swapped.
        if (mMyCommunitiesCheckBox.isChecked()) {
            mMyCommunitiesCheckBox.toggle();
            mIsCommunitiesChecked = false;
        }

        mMyGroupCheckBox.toggle();
        mIsGroupsChecked = mMyGroupCheckBox.isChecked();
    }
}
