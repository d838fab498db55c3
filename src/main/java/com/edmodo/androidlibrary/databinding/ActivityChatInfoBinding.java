/*
 * Binds the activity_chat_info layout: a LinearLayout root holding an included header, two
 * FrameLayout containers for the members and resources sections, and a ProgressBar. bind looks
 * each id up in turn and throws on the first one that is absent. It wraps the header's view in its
 * own ChatInfoPanelHeaderBinding before moving on. The two inflate overloads only produce a root
 * and pass it to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityChatInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a nested binding rather than a View, so callers reach the header's children through
   * this object.
   */
  @NonNull
  public final ChatInfoPanelHeaderBinding chatInfoPanelHeader;

  @NonNull
  public final FrameLayout fragmentContainerMembersSection;

  @NonNull
  public final FrameLayout fragmentContainerResourcesSection;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityChatInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ChatInfoPanelHeaderBinding chatInfoPanelHeader,
      @NonNull FrameLayout fragmentContainerMembersSection,
      @NonNull FrameLayout fragmentContainerResourcesSection, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.chatInfoPanelHeader = chatInfoPanelHeader;
    this.fragmentContainerMembersSection = fragmentContainerMembersSection;
    this.fragmentContainerResourcesSection = fragmentContainerResourcesSection;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.chatInfoPanelHeader;
      // The header is fetched as a plain View because only its nested binding, not the view
      // itself, is stored.
      View chatInfoPanelHeader = rootView.findViewById(id);
      if (chatInfoPanelHeader == null) {
        break missingId;
      }
      // An exception thrown by the header's own bind propagates straight out, before the
      // containers are looked up.
      ChatInfoPanelHeaderBinding binding_chatInfoPanelHeader = ChatInfoPanelHeaderBinding.bind(chatInfoPanelHeader);

      id = R.id.fragment_container_members_section;
      FrameLayout fragmentContainerMembersSection = rootView.findViewById(id);
      if (fragmentContainerMembersSection == null) {
        break missingId;
      }

      id = R.id.fragment_container_resources_section;
      FrameLayout fragmentContainerResourcesSection = rootView.findViewById(id);
      if (fragmentContainerResourcesSection == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The nested binding, not the raw header view, is passed on; the root is cast to
      // LinearLayout unchecked.
      return new ActivityChatInfoBinding((LinearLayout) rootView, binding_chatInfoPanelHeader,
          fragmentContainerMembersSection, fragmentContainerResourcesSection, progressBar);
    }
    // id still names whichever of the four lookups failed first, e.g. R.id.progress_bar when only
    // the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
