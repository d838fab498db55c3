/*
 * Builds bottom bars from a custom chat layout with a colored background, a message and an
 * optional action button. The make factories inflate the layout into the parent, wrap it with a
 * callback that scales the content vertically in and out, and set the duration; the show helpers
 * pick a red error color or a green one, build the bar and show it at once. The text and action
 * setters find their views inside the inflated layout and return the bar so calls can be chained.
 */
package com.edmodo.app.page.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public class ChatSnackbar extends BaseTransientBottomBar<ChatSnackbar> {

    public static ChatSnackbar showErrorSnackbar(ViewGroup parent, @StringRes int resource) {
        // Uses the short snackbar duration.
        return showErrorSnackbar(parent, resource, Snackbar.LENGTH_SHORT);
    }

    public static ChatSnackbar showErrorSnackbar(ViewGroup parent, @StringRes int stringRes, int duration) {
        @ColorRes final int backgroundColorRes = R.color.core_red_dark;

        ChatSnackbar snackbar = ChatSnackbar.make(parent, stringRes, duration, backgroundColorRes);
        snackbar.show();
        return snackbar;
    }

    /**
     * Package-private shortcut for the green style with the short duration.
     */
    static ChatSnackbar showShortSnackbar(ViewGroup parent, @StringRes int resource) {
        return showSnackbar(parent, resource, Snackbar.LENGTH_SHORT);
    }

    public static ChatSnackbar showSnackbar(ViewGroup parent, @StringRes int stringRes, int duration) {
        @ColorRes final int backgroundColorRes = R.color.button_green_normal;

        ChatSnackbar snackbar = ChatSnackbar.make(parent, stringRes, duration, backgroundColorRes);
        snackbar.show();
        return snackbar;
    }

    public static ChatSnackbar make(@NonNull ViewGroup parent, @StringRes int stringRes, int duration, @ColorRes int backgroundColorRes) {
        // The text is applied after construction through setText, so it can be changed again
        // before or after showing.
        ChatSnackbar snackbar = make(parent, duration, backgroundColorRes);
        snackbar.setText(stringRes);
        return snackbar;
    }

    public static ChatSnackbar make(@NonNull ViewGroup parent, int duration, @ColorRes int backgroundColorRes) {
        final View contentView = ViewUtil.inflateView(R.layout.snackbar_chat_layout, parent);

        ContentViewCallback contentViewCallback = new ContentViewCallback(contentView);
        ChatSnackbar snackbar = new ChatSnackbar(parent, contentView, contentViewCallback);
        // The background color goes on the inflated content view, not on the bar's outer view.
        contentView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), backgroundColorRes));
        snackbar.setDuration(duration);
        return snackbar;
    }

    private ChatSnackbar(ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
        // The bar's outer view has its padding cleared on every side so the colored content
        // reaches its edges.
        ViewCompat.setPaddingRelative(getView(), 0, 0, 0, 0);
    }

    public ChatSnackbar setText(@StringRes int messageId) {
        TextView textView = getView().findViewById(R.id.text_view_snackbar_text);
        textView.setText(messageId);
        return this;
    }

    public ChatSnackbar setAction(@StringRes int stringRes, final View.OnClickListener listener) {
        Button button = getView().findViewById(R.id.button_snackbar_action);
        button.setText(stringRes);
        // The action button only becomes visible once an action is set; a tap runs the caller's
        // listener first and then dismisses the bar.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    private static class ContentViewCallback implements BaseTransientBottomBar.ContentViewCallback {

        private View content;

        ContentViewCallback(View content) {
            this.content = content;
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            // Content starts with zero vertical scale and grows to full height over the given
            // duration, after the given delay.
            ViewCompat.setScaleY(content, 0f);
            ViewCompat.animate(content)
                    .scaleY(1f)
                    .setDuration(duration)
                    .setStartDelay(delay);
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            // The reverse of the entry animation: full height shrinks to zero vertical scale.
            ViewCompat.setScaleY(content, 1f);
            ViewCompat.animate(content)
                    .scaleY(0f)
                    .setDuration(duration)
                    .setStartDelay(delay);
        }
    }
}
