package com.edmodo.navpane;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.edmodo.BaseEdmodoActivity;
import com.edmodo.BaseFragment;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.Session;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.navpane.toplevel.ProfileEntry;
import com.edmodo.navpane.toplevel.TopLevelEntry;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.snapshot.SnapshotUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

/**
 * This is an abstract Fragment class that controls the viewing module for {@link NavPaneActivity}. Top level navigation 
 * items are view types and are inserted as view items on the top level list item. After the top level navigation has 
 * been created, navpane items will be viewed. Navpane items are either top level items or sub-level items. Item's relationship 
 * are handled by {@link NavPaneSection}. 
 */
public abstract class NavPaneFragment extends BaseFragment  implements 
                ExpandableListView.OnGroupClickListener,
                ExpandableListView.OnChildClickListener,
                NavPaneSection.OnDataSetChangeListener {

	private static final Class CLASS = NavPaneFragment.class;

	/**
	 * The adapter is created with the fragment, so sections added before onCreateView are kept and
	 * shown once the list binds.
	 */
	private NavPaneListAdapter mAdapter = new NavPaneListAdapter();
	
    private static final int LAYOUT_ID = R.layout.fragment_navpane;
    /**
     * -1 means nothing is selected. A group id with a child id of -1 means the group's header is
     * the selected item.
     */
    private int mSelectedGroupId = -1;
    private int mSelectedChildId = -1;

    private boolean mEnableTopNavigation = true;
    public static final String BUNDLE_ENABLE_TOP_NAVIGATION = "top_navigation";

    // For saving the previous state
    private static final String EXPANDED_GROUPS_KEY = "arrayOfExpandedStateForEachGroup";
    private static final String SELECTED_INDICES_KEY = "arrayOfSelectedChildIndexPerGroup";
    
    private boolean[] mExpandedGroups;
    
    private ProfileEntry mProfileEntry;
    private ExpandableListView mExpandableListView;

    /**
     * Set in onCreate and cleared in onDetach. isRetainedInstance reads it to tell whether
     * onCreate has run since the last detach.
     */
    private boolean mOnCreateCalled;

    /*
    * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOnCreateCalled = true;

        // Read once here. A call to addTopLevelNavigation before onCreate sees the default of
        // true.
        mEnableTopNavigation = isTopNavigationEnabled();
    }

    /*
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater,
     *          android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        View v = inflater.inflate(LAYOUT_ID, container, false);

        mExpandableListView = (ExpandableListView) v.findViewById(R.id.navpane_content_list_view);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setAdapter(mAdapter);
        int dividerColorRgb = Edmodo.getColorById(R.color.navpane_divider);
        ColorDrawable dividerDrawable = new ColorDrawable(dividerColorRgb);
        mExpandableListView.setDivider(dividerDrawable);
        mExpandableListView.setDividerHeight(1);
        mExpandableListView.setOnGroupClickListener(this);
        mExpandableListView.setOnChildClickListener(this);

        // Expansion is restored before selection, and selection before the title, so the title
        // shows the restored item. Both restores index into the adapter. The same sections must
        // therefore already be added in the same order, or the saved positions point at other
        // items.
        restoreGroupExpandedState(savedInstanceState);
        restoreSelectedState(savedInstanceState);

        initActionBarTitle();
        
        v.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            		DialogFragmentFactory.showLogOutDialogFragment(getActivity());
	            }
            });

        return v;
    }

    /**
     * Store selection and expanded state so it can be retrieved when the application 
     * needs to recreate the activity (ie. rotation change) 
     * 
     * @see androidx.fragment.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    		// State is written before super.onSaveInstanceState.
    		onSaveExpandedState(outState);
    		onSaveSelectedState(outState);
        super.onSaveInstanceState(outState);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Override Fragment lifecycle methods
    // /////////////////////////////////////////////////////////////////////////
    
    /*
    * @see androidx.fragment.app.Fragment#onDetach()
    */
    @Override
    public void onDetach() {
        mOnCreateCalled = false;

        super.onDetach();
    }
    
    // /////////////////////////////////////////////////////////////////////////
    // Override click event listeners
    // /////////////////////////////////////////////////////////////////////////
    
    /*
    * @see android.widget.ExpandableListView.OnGroupClickListener#onGroupClick(android.widget.ExpandableListView,
    *          android.view.View, int, long)
    */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        final NavPaneSection section = mAdapter.getGroup(groupPosition);
        final NavPaneItem header = section.getHeader();
        onClick(header, groupPosition, -1);
        // Returning false lets the list still expand or collapse the group after the click is
        // handled.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
    		final NavPaneSection section = mAdapter.getGroup(groupPosition);
        final NavPaneItem child = section.getChild(childPosition);
        onClick(child, groupPosition, childPosition);
        return false;
    }
    
    /*
    * @see com.edmodo.navpane.NavPaneSection.OnDataSetChangeListener#onDataSetChanged()
    */
    @Override
    public void onDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Public Interface
    // /////////////////////////////////////////////////////////////////////////
    
    /**
     * @return Returns true while onCreate has not been called since the fragment was last detached
     */
    public boolean isRetainedInstance() {
        return !mOnCreateCalled;
    }

    
    /**
     * Add TopLevelEntry items that the application supports in {@link TopLevelEntry#Type}. 
     * Each application has the option of choosing the highlighted item once the fragment 
     * is populated.
     * @param selectedType 		Highlighted item in nav pane
     */
    public void addTopLevelNavigation(TopLevelEntry.Type selectedType) {
        if (mEnableTopNavigation) {
        		// Each entry gets its own listener that captures that entry, so the intent and
        		// tracking match the clicked item.
        		for(final TopLevelEntry entry : TopLevelEntry.createEntries()) {
        			entry.setOnItemClickListener(new NavPaneItem.OnItemClickListener() {

	                @Override
	                public void onItemClicked(NavPaneItem item) {
		                Intent intent;
		                /* Create special intent for PROFILE */
		                if (entry instanceof ProfileEntry) {
		                    intent = ProfileActivity.createIntent(Session.getCurrentUserId());
		                } else {
		                		/* Grabs the activity associated to entry item */
		                    intent = new Intent(getActivity(), entry.getActivityClass());
		                }
		                
		                switch(entry.getTopLevelEntryType()) {
			                case POSTS:
			                		MixpanelManager.track("home", "navbar", "latest-posts-click", null);
			                		break;
			                case GROUPS:
			                		MixpanelManager.track("home", "navbar", "groups-click", null);
			                		break;
			                case PROGRESS:
			                		MixpanelManager.track("home", "navbar", "progress-click", null);
			                		break;
			                case LIBRARY:
			                		MixpanelManager.track("home", "navbar", "library-click", null);
			                		break;
			                case PROFILE:
			                		MixpanelManager.track("home", "navbar", "account-click", null);
			                		break;
			                case MATH_PLAYGROUND:
			                		MixpanelManager.track("home", "navbar", "math-playground-click", null);
			                		break;
			                case SNAPSHOT:
			                		// When snapshot is disabled the click returns early. No
			                		// activity is started and the current one stays open.
			                		if (!SnapshotUtil.isSnapshotEnabled(getActivity())) {
			                			return;
			                		}

			                		break;
			                default:
			                		break;
		                }
		                
		                // The current activity finishes after starting the next, so Back does not
		                // return to it.
		                startActivity(intent);
		                getActivity().finish();
	                }
		        });
		        // The selected flag is set before addSection, because addSection reads it to
		        // record the selected group index.
		        entry.setSelected(entry.getTopLevelEntryType() == selectedType);
		        addSection(entry);
		        if (entry instanceof ProfileEntry) {
		            mProfileEntry = (ProfileEntry) entry;
		        }
        		}
        }
    }

    /**
     * Add a new section to the {@link NavPaneListView}.
     * 
     * @param section Adds section from current {@link NavPaneListView}.
     */
    public void addSection(NavPaneSection section) {
        section.setOnDataSetChangedListener(this);
        mAdapter.addSection(section);
        if(section.getHeader().isSelected()) {
        		// The section was just appended, so its group index is the last one. For example,
        		// with 3 groups now present it is 2.
        		mSelectedGroupId = mAdapter.getGroupCount() - 1;
        		mSelectedChildId = -1;
        }
    }
    
    /**
     * Add multi-section to the {@link NavPaneListView}.
     * 
     * @param multiSection {@link NavPaneListView} already created and populated.
     */
    public void addMultiSection(NavPaneMultiSection multiSection) {
    		multiSection.setOnDataSetChangeListener(this);
        final ArrayList<NavPaneSection> sections = multiSection.getSections();
        for(NavPaneSection section: sections) {
        		addSection(section);
        }
    }
    
    /**
     * Create separator for {@link NavPaneListView}. Separator is populated similar as other items in {@link NavPaneListView}, 
     * but it is disabled. 
     */
    public void addSeparator() {
    		final SingleNavPaneEntry divider = new SingleNavPaneEntry();
    		divider.setEnabled(false);
    		addSection(divider);
    }
    
    /**
     * Refreshes the ProfileEntry.
     */
    public void refreshProfile() {
        if (mProfileEntry != null) {
            mProfileEntry.refreshProfile();
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods to be overridden by subclasses
    // /////////////////////////////////////////////////////////////////////////

    /**
     * If true, top navigation will be included where user can choose profile, latest post, groups, messages etc.
     */
    protected boolean isTopNavigationEnabled() {
        // With no arguments or no such key, top navigation is enabled.
        return getArguments() != null ? getArguments().getBoolean(BUNDLE_ENABLE_TOP_NAVIGATION, true) : true;
    }

    /**
     * Updates the selected group and child ids from the items currently marked as selected.
     */
    protected void notifySelectedItemUpdated() {
        // Groups are scanned in order, and a selected, selectable header ends the scan.
        final int sectionCount =  mAdapter.getGroupCount();
        for(int i = 0; i < sectionCount; i++) {
        		final NavPaneSection section = mAdapter.getGroup(i);
            final NavPaneItem header = section.getHeader();

            /* Checks to see if the header is selected */
            if(header.isSelectable() && header.isSelected()) {
            		mSelectedGroupId = i;
                mSelectedChildId = -1;
                break;
            }
            
            /* Check if there exist any additional views in the group  */
            final int childCount = section.getChildrenCount();
            for(int j = 0; j < childCount; j++) {
            		final NavPaneItem child = section.getChild(j);
                if(child.isSelectable() && child.isSelected()) {
                		mSelectedGroupId = i;
                    mSelectedChildId = j;
                    break;
                }
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Private Methods 
    // /////////////////////////////////////////////////////////////////////////
    
    /**
     * Handles a click on an item in the {@link NavPaneListView}.
     * 
     * @param clickedItem 	Current item {@link NavPaneItem}
     * @param groupId		Group or item index of {@link NavPaneItem}
     * @param childId		Sub item index of a {@link NavPaneItem}
     */
    private void onClick(NavPaneItem clickedItem, int groupId, int childId) {

    			/* 
    			 * Only enabled, selectable items become highlighted.
    			 * Example separators are never highlighted.
    			 */
        if (clickedItem.isEnabled() && clickedItem.isSelectable()) {
            // Only enabled, selectable items change the selection and title. The item's own
            // onClick runs on every click, including on disabled items.
            updateSelectedItem(clickedItem, groupId, childId);
            updateActionBarTitle(clickedItem);
            mAdapter.notifyDataSetChanged();
        }
        /* Checks child item for any applied events */
        clickedItem.onClick();
    }

    /**
     * Updated highlighted item.
     * 
     * @param newSelectedItem 	New item applied.
     * @param groupId			Group or item index of {@link NavPaneItem}
     * @param childId			Sub item index of a {@link NavPaneItem}
     */
    private void updateSelectedItem(NavPaneItem newSelectedItem, int groupId, int childId) {
    		// The previous item is deselected first, so this path leaves only one item
    		// highlighted.
    		final NavPaneItem currentSelectedItem = getCurrentSelectedItem();
        if(currentSelectedItem != null) {
        		currentSelectedItem.setSelected(false);
        }
        newSelectedItem.setSelected(true);
        mSelectedGroupId = groupId;
        mSelectedChildId = childId;
    }

    /**
     * Grabs the current selected item.
     * 
     * @return 	The selected item, or null if no item is selected.
     */
    private NavPaneItem getCurrentSelectedItem() {
    		NavPaneItem currentSelectedItem = null;
        if(mSelectedGroupId != -1) {
            if(mSelectedChildId != -1) {
                currentSelectedItem = mAdapter.getChild(mSelectedGroupId, mSelectedChildId);
            } 
            else {
                currentSelectedItem = mAdapter.getGroup(mSelectedGroupId).getHeader();
            }
        }
        return currentSelectedItem;
    }

    /**
     * Sets the {@link ActionBar} title.
     * 
     * @param clickedItem 	Item whose text becomes the title.
     */
    private void updateActionBarTitle(NavPaneItem clickedItem) {
        final FragmentActivity activity = getActivity();
        if (activity instanceof BaseEdmodoActivity) {
        		final BaseEdmodoActivity baseActivity = (BaseEdmodoActivity) getActivity();
        		baseActivity.setTitle((clickedItem == null) ? "" : clickedItem.getText());
        }
    }

    /**
     * Sets the title of {@link ActionBar} to the currently selected item, if any.
     */
    private void initActionBarTitle() {
        final NavPaneItem currentSelectedItem = getCurrentSelectedItem();
        /* No item selected */
        if (currentSelectedItem != null) {
            updateActionBarTitle(currentSelectedItem);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Saves the previous expand group state.
    // /////////////////////////////////////////////////////////////////////////
    
    /** 
     * NavPaneListView stores the viewable groups so when orientation changes from portrait to landscape, 
     * items that were expanded in PORTRAIT mode should be expanded when it is at LANDSCAPE mode.
     *
     * @param outState		Viewable groups are stored in Bundle
     */
    private void onSaveExpandedState(Bundle outState) {
        final int groupCount =  mAdapter.getGroupCount();
        // The array length is the group count at save time, taken from the live list view.
        mExpandedGroups  = new boolean[groupCount];
        for(int i = 0; i < groupCount; i++) {
        		mExpandedGroups[i] = mExpandableListView.isGroupExpanded(i);
        }
        outState.putBooleanArray(EXPANDED_GROUPS_KEY, mExpandedGroups);
    }
    
    // /////////////////////////////////////////////////////////////////////////
    // Saves the previous selected state.
    // /////////////////////////////////////////////////////////////////////////
    
    /**
     * Saves the previous selected state.
     * @param outState
     */
    private void onSaveSelectedState(Bundle outState) {
        // Every selected header and child is saved, not only the first. On restore, each one is
        // marked selected again.
        ArrayList<NavPaneItemIndices> selectedIndices;
        selectedIndices = new ArrayList<NavPaneItemIndices>();
        
        final int numGroups = mAdapter.getGroupCount();

        for (int i = 0; i < numGroups; i++) {
        		final NavPaneItem header = mAdapter.getGroup(i).getHeader();
        		if(header.isSelected()) {
        			LogUtil.d(CLASS, "Header selected = [%d] %s", i, header.getText());
        			selectedIndices.add(new NavPaneItemIndices(i));
        		}

            final int numChildren = mAdapter.getChildrenCount(i);
            for (int j = 0; j < numChildren; j++) {
            		final NavPaneItem child = mAdapter.getChild(i, j);
            		if (child.isSelected()) {
            			LogUtil.d(CLASS, "child selected = [%d, %d] %s", i, j, child.getText());
            			selectedIndices.add(new NavPaneItemIndices(i, j));
            		}
            }
        }
        outState.putParcelableArrayList(SELECTED_INDICES_KEY, selectedIndices);
    }

    /**
     * Restores the expanded state of the groups.
     * 
     * @param savedInstanceState 	Checks state is saved.
     */
	private void restoreGroupExpandedState(Bundle savedInstanceState) {
		// An array kept on a retained instance takes precedence over the one in the Bundle.
		if(mExpandedGroups == null && savedInstanceState != null) {
			mExpandedGroups = savedInstanceState.getBooleanArray(EXPANDED_GROUPS_KEY);
		}
		
		if (mExpandedGroups != null) {
			for (int i = 0; i < mExpandedGroups.length; i++) {
				if (mExpandedGroups[i]) {
					// Index i is the group's position at save time.
					mExpandableListView.expandGroup(i);
				}
			}
		}
	}

	/**
	 * Restores the highlighted state.
	 * 
	 * @param savedInstanceState
	 */
	private void restoreSelectedState(Bundle savedInstanceState) {
		/* Check if the instanceState is null or not */
		if(savedInstanceState != null) {
			// A missing list means no selection was saved, and nothing changes.
			final ArrayList<NavPaneItemIndices> selectedIndices = savedInstanceState.getParcelableArrayList(SELECTED_INDICES_KEY);
			/* No selection was saved */
			if(selectedIndices != null) {
				/* Clear the selection made while the sections were added */
				final NavPaneItem currentSelectedItem = getCurrentSelectedItem();
				if(currentSelectedItem != null) {
					currentSelectedItem.setSelected(false);
				}
				mSelectedGroupId = -1;
				mSelectedChildId = -1;
				/* Checks the state of all the parent items and child items of expandablelistview */
				for(NavPaneItemIndices i : selectedIndices) {
					final int groupIndex = i.getGroupIndex();
					final int childIndex = i.getChildIndex();
					
					/* Mark the saved item as selected */
					if(childIndex == NavPaneItemIndices.CHILD_INDEX_HEADER) {
						// CHILD_INDEX_HEADER marks the group header, not a child.
						mAdapter.getGroup(groupIndex).getHeader().setSelected(true);
					}
					else {
						mAdapter.getGroup(groupIndex).getChild(childIndex).setSelected(true);
					}
				}
				/* Update the selected group and child ids */
				notifySelectedItemUpdated();
			}
		}
	}

	/**
	 * Starts the given activity class.
	 * 
	 * @param context			{@link Context}
	 * @param targetClass		Activity class to start
	 */
	private static void startActivity(Context context, Class<?> targetClass) {
		final Intent intent = new Intent();
		intent.setClass(context, targetClass);
		ActivityUtil.startActivity(context, intent);
	}
	
	/*
	 * Group and child index of a selected item, saved across state changes.
	 */
	static class NavPaneItemIndices implements Parcelable {
		
		/**
		 * Used as the child index when the group header itself is the selected item.
		 */
		public static final int CHILD_INDEX_HEADER = -1;
		private int mGroupIndex; 	/* Groups or items in {@link NavPaneListView} */
		private int mChildIndex;	/* Sub items in {@link NavPaneListView} */
		
	    private NavPaneItemIndices(Parcel in) {
	        mGroupIndex = in.readInt();
	        mChildIndex = in.readInt();
	    }
	    
	    NavPaneItemIndices(int groupIndex, int childIndex) {
	    		mGroupIndex = groupIndex;
	    		mChildIndex = childIndex;
	    }
	    
	    NavPaneItemIndices(int groupIndex) {
	    		mGroupIndex = groupIndex;
	    		mChildIndex = CHILD_INDEX_HEADER;
	    }
	
	     @Override
	     public int describeContents() {
	         return 0;
	     }
	
	     /*
	     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	     */
	     @Override
	     public void writeToParcel(Parcel dest, int flags) {
	    	 	// Written in the same order the Parcel constructor reads them: group, then child.
	    	 	dest.writeInt(mGroupIndex);
	    	 	dest.writeInt(mChildIndex);
	     }
	
	     public static final Parcelable.Creator<NavPaneItemIndices> CREATOR
	     		= new Parcelable.Creator<NavPaneItemIndices>() {
	         public NavPaneItemIndices createFromParcel(Parcel in) {
	             return new NavPaneItemIndices(in);
	         }
	
	         public NavPaneItemIndices[] newArray(int size) {
	             return new NavPaneItemIndices[size];
	         }
	     };
	     
	     public int getGroupIndex() {
	    	 	return mGroupIndex;
	     }

	     public int getChildIndex() {
	    	 	return mChildIndex;
	     }
	}
}
