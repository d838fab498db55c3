/*
 * Custom bottom bar using snackbar_chat_layout, with a text line, an optional action button and a
 * colored background. The two-argument-plus-color make inflates the layout, attaches a vertical
 * scale animation, resolves the color and sets the duration. The show helpers build and show it at
 * once, red for errors and green otherwise, with the short duration by default. Setters return
 * this so calls can be chained.
 */
package com.edmodo.androidlibrary.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public class ChatSnackbar extends BaseTransientBottomBar<ChatSnackbar> {

  public static ChatSnackbar showErrorSnackbar(final ViewGroup parent, @StringRes int textResId) {
    return showErrorSnackbar(parent, textResId, Snackbar.LENGTH_SHORT);
  }

  public static ChatSnackbar showErrorSnackbar(final ViewGroup parent, @StringRes int textResId, int duration) {
    ChatSnackbar customSnackbar = ChatSnackbar.make(parent, textResId, duration, R.color.core_red_dark);
    customSnackbar.show();
    return customSnackbar;
  }

  static ChatSnackbar showShortSnackbar(final ViewGroup parent, @StringRes int textResId) {
    return showSnackbar(parent, textResId, Snackbar.LENGTH_SHORT);
  }

  public static ChatSnackbar showSnackbar(final ViewGroup parent, @StringRes int textResId, int duration) {
    ChatSnackbar customSnackbar = ChatSnackbar.make(parent, textResId, duration, R.color.button_green_normal);
    customSnackbar.show();
    return customSnackbar;
  }

  /**
   * bgcolor is a color resource id, resolved through ContextCompat in the other make, not a raw
   * color value.
   */
  public static ChatSnackbar make(final ViewGroup parent, @StringRes int textResId, int duration, int bgcolor) {
    ChatSnackbar snackbar = ChatSnackbar.make(parent, duration, bgcolor);
    snackbar.setText(textResId);
    return snackbar;
  }

  public static ChatSnackbar make(final ViewGroup parent, int duration, int bgcolor) {
    View content = ViewUtil.inflateView(R.layout.snackbar_chat_layout, parent);
    ContentViewCallback callback = new ContentViewCallback(content);
    ChatSnackbar customSnackbar = new ChatSnackbar(parent, content, callback);
    content.setBackgroundColor(ContextCompat.getColor(parent.getContext(), bgcolor));
    customSnackbar.setDuration(duration);
    return customSnackbar;
  }

  private ChatSnackbar(ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
    // Private, so instances come only from the make factories, which supply the inflated content
    // and its animation callback.
    super(parent, content, contentViewCallback);
    // Do not pad the outside of the snackbar
    getView().setPaddingRelative(0, 0, 0, 0);
  }

  public ChatSnackbar setText(@StringRes int strResId) {
    TextView textView = getView().findViewById(R.id.text_view_snackbar_text);
    textView.setText(strResId);
    return this;
  }

  /**
   * The button stays in its layout state until this is called; a click runs the listener and then
   * dismisses the bar.
   */
  public ChatSnackbar setAction(@StringRes int strResId, View.OnClickListener listener) {
    Button snackbarActionButton = getView().findViewById(R.id.button_snackbar_action);
    snackbarActionButton.setText(strResId);
    snackbarActionButton.setVisibility(View.VISIBLE);
    snackbarActionButton.setOnClickListener(view -> {
      listener.onClick(view);

      // Dismiss the snackbar once the action has run
      dismiss();
    });
    return this;
  }

  private static class ContentViewCallback implements com.google.android.material.snackbar.BaseTransientBottomBar.ContentViewCallback {

    /**
     * The inflated bar content that both animations scale.
     */
    private View content;

    ContentViewCallback(View content) {
      this.content = content;
    }

    @Override
    public void animateContentIn(int delay, int duration) {
      // Starts flat at scale 0 and grows to full height over the given duration after the delay;
      // the animation starts on its own without an explicit start call.
      ViewCompat.setScaleY(content, 0f);
      ViewCompat.animate(content)
          .scaleY(1f)
          .setDuration(duration)
          .setStartDelay(delay);
    }

    @Override
    public void animateContentOut(int delay, int duration) {
      // The reverse of animateContentIn: from full height down to 0.
      ViewCompat.setScaleY(content, 1f);
      ViewCompat.animate(content)
          .scaleY(0f)
          .setDuration(duration)
          .setStartDelay(delay);
    }
  }
}
