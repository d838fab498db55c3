/*
 * Tab that hosts either the visible chat room list or the hidden one in a child frame, swapping
 * them on each switchChatRoomsFragment call. The invisible-roles flag comes from saved state if
 * present, else from arguments, and is passed to the visible list. The options menu with the
 * compose action appears unless the user is a US-locale student or the hidden list is showing, and
 * it is rebuilt after every switch. Scroll-to-top and ad refresh requests are forwarded to
 * whichever child is current.
 */
package com.edmodo.androidlibrary.chat;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.page.chat.ComposeChatRoomActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.TabFragmentCallback;
import com.edmodo.androidlibrary.datastructure.ads.AdParams;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.UserPermissionUtil;

public class ChatRoomsTabFragment extends BaseFragment implements TabFragmentCallback {

  private boolean includeInvisibleRoles = false;
  /**
   * Starts true so the switch from onViewCreated can run before the first onResume; it is false
   * from onPause to onResume, which blocks switching.
   */
  private boolean isVisibleToUser = true;
  /**
   * Null until the first switch; its type decides what the next switch shows and whether the menu
   * is inflated.
   */
  private BaseChatRoomsFragment mCurrentChatRoomsFragment;

  public static ChatRoomsTabFragment newInstance(boolean withInvisibleRoles) {
    ChatRoomsTabFragment fragment = new ChatRoomsTabFragment();
    Bundle args = new Bundle();
    args.putBoolean("with_invisible_roles", withInvisibleRoles);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over arguments when it holds the flag.
    if (savedInstanceState != null && savedInstanceState.containsKey("with_invisible_roles")) {
      includeInvisibleRoles = savedInstanceState.getBoolean("with_invisible_roles", false);
    } else if (getArguments() != null) {
      includeInvisibleRoles = getArguments().getBoolean("with_invisible_roles", false);
    }
    setHasOptionsMenu(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    isVisibleToUser = true;
  }

  @Override
  public void onPause() {
    isVisibleToUser = false;
    super.onPause();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_chatrooms_tab;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // First call: the current child is null, so the visible list is created.
    switchChatRoomsFragment();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // If student (user type 2) with a US locale, skip the menu because the FAB is used for compose
    // If on hidden messages page, hide menu as well
    if (!(Session.getCurrentUserType() == User.TYPE_STUDENT &&
            UserPermissionUtil.hasUSLocale()) &&
            !(mCurrentChatRoomsFragment instanceof HiddenChatRoomsFragment)) {
      inflater.inflate(R.menu.chat_rooms_fragment_menu, menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_create_chat_room) {
      ActivityUtil.startActivity(this, new Intent(getContext(), ComposeChatRoomActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private BaseChatRoomsFragment getChatRoomsFragment(boolean isVisible) {
    // A fixed test ad unit is used when the app points at the dev server.
    String testAdUnitId = "/YOUR_AD_NETWORK_CODE/test-android-messages-header";

    String adUnitId = AppSettings.useDevServer() ? testAdUnitId : Session.getMessagesAdUnitId();
    AdParams adParams = new AdParams(adUnitId, Session.getAdsAudienceType(), Session.getAdsCountry(),
            Session.getAdsGrades(), Session.getAdsSubjects(), Session.getAdsDistrict(), Session.getAdsTimeOfDay());
    // Passing true yields the hidden list, always created with the invisible-roles flag false;
    // passing false yields the visible list with this tab's flag.
    return isVisible ? HiddenChatRoomsFragment.newInstance(false, adParams) :
            ChatRoomsFragment.newInstance(includeInvisibleRoles, adParams);
  }

  public void switchChatRoomsFragment() {
    // Skips the switch when the fragment is not attached, the activity is missing or finishing, or
    // the tab is paused, so no transaction is committed then.
    if (isAdded() && getActivity() != null && !getActivity().isFinishing() && isVisibleToUser) {
      // Alternates: a visible list is replaced by the hidden one, and anything else, including
      // null, by the visible one.
      boolean showHidden = mCurrentChatRoomsFragment instanceof ChatRoomsFragment;
      mCurrentChatRoomsFragment = getChatRoomsFragment(showHidden);

      getChildFragmentManager().beginTransaction()
              .replace(R.id.chat_rooms_frame, mCurrentChatRoomsFragment).commit();
      // The menu must be rebuilt because onCreateOptionsMenu checks the type of the current child.
      getActivity().invalidateOptionsMenu();
    }
  }

  @Override
  public void scrollToTop() {
    if (mCurrentChatRoomsFragment != null) {
      mCurrentChatRoomsFragment.scrollToTop();
    }
  }

  @Override
  public void refreshAds() {
    if (mCurrentChatRoomsFragment != null) {
      mCurrentChatRoomsFragment.loadAd();
    }
  }

  @Override
  public String getPath() {
    return "messages";
  }
}
