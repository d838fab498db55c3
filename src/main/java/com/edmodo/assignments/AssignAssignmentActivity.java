/*
 * Hosts the screen for assigning a library assignment. createIntent stores the library item in an
 * Intent under "library_item". When the base activity asks for its main content, the item is read
 * back from that Intent and passed to AssignAssignmentFragment.newInstance. The search menu is off
 * and up navigation is on.
 */
package com.edmodo.assignments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;

public class AssignAssignmentActivity extends SingleFragmentActivity {

  public static Intent createIntent(
      Context context,
      EdmodoLibraryItem libraryItem) {
    Intent intent = new Intent(context, AssignAssignmentActivity.class);
    // The key must match the one read in createMainContentFragment, or the fragment receives a
    // null item.
    intent.putExtra("library_item", libraryItem);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected boolean shouldShowSearchViewMenu() {
    return false;
  }

  @Override
  protected Fragment createMainContentFragment() {
    EdmodoLibraryItem libraryItem =
        getIntent()
        .getParcelableExtra("library_item");
    return
        AssignAssignmentFragment
        .newInstance(libraryItem);
  }

}
