/*
 * Builds the composer's attachment bar by inflating a layout into this LinearLayout and forwarding
 * each button tap to one AddAttachmentViewListener set through setListener. Callers can show or
 * hide the poll button and the whole container, and the container slides as it changes. The GIF
 * button has three states driven by showGifAttachment, hideGifAttachment and disableGifAttachment.
 * It is either live and forwarding taps, gone with no click handler, or grayed out with a tap that
 * opens a tooltip instead of reaching the listener.
 */
package com.edmodo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.SketchTrackingUtil;
import com.edmodo.app.util.AnimUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ViewTooltip;
import com.seltadex.edmodo.R;

public class AddAttachmentView extends LinearLayout {

    public interface AddAttachmentViewListener {
        void onAddNonMediaButtonClick();
        void onAddMediaButtonClick();
        void onAddPollButtonClick();
        void onAddSketchButtonClick();
        void onAddGifButtonClick();
    }

    /**
     * Every click lambda reads this at tap time, so replacing it later redirects taps without
     * rebinding the buttons.
     */
    private AddAttachmentViewListener mListener;

    private View mRootView;

    private ImageButton mPollButton;

    private TextView mButtonAddGif;

    public AddAttachmentView(Context context) {
        this(context, null);
    }

    public AddAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddAttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setListener(AddAttachmentViewListener listener) {
        mListener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden poll button frees its space in the row.
     */
    public void togglePollButtonVisibility(boolean shouldShow) {
        if (shouldShow) {
            mPollButton.setVisibility(View.VISIBLE);
        } else {
            mPollButton.setVisibility(View.GONE);
        }
    }

    public void toggleVisibility(boolean shouldShow) {
        if (shouldShow) {
            AnimUtil.slideUp(mRootView);
            mRootView.setVisibility(View.VISIBLE);
        } else {
            AnimUtil.slideDown(mRootView);
            mRootView.setVisibility(View.GONE);
        }
    }

    private void init() {
        inflate(getContext(), R.layout.add_attachment_view, this);

        // mRootView is the inner container that toggleVisibility animates, not this view itself.
        mRootView = findViewById(R.id.add_attachment_container);

        findViewById(R.id.button_add_non_media_attachment).setOnClickListener(view -> mListener.onAddNonMediaButtonClick());

        findViewById(R.id.button_add_media_attachment).setOnClickListener(view -> mListener.onAddMediaButtonClick());

        mPollButton = (ImageButton) findViewById(R.id.button_add_poll);
        mPollButton.setOnClickListener(view -> mListener.onAddPollButtonClick());

        findViewById(R.id.button_add_sketch).setOnClickListener(view -> mListener.onAddSketchButtonClick());
        // The highlight dot beside the sketch button is decided once here from SketchTrackingUtil
        // and is not refreshed afterwards.
        findViewById(R.id.highlight_dot).setVisibility(SketchTrackingUtil.shouldhighlightComposerIconOption() ?
                VISIBLE : GONE);

        // The GIF button gets no click handler here; it stays inert until one of the GIF methods
        // below assigns one.
        mButtonAddGif = (TextView) findViewById(R.id.button_add_gif);
    }

    public void showGifAttachment() {
        if (mButtonAddGif != null) {
            mButtonAddGif.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAddGifButtonClick();
                }
            });
            mButtonAddGif.setVisibility(View.VISIBLE);
        }
    }

    public void hideGifAttachment() {
        if (mButtonAddGif != null) {
            mButtonAddGif.setOnClickListener(null);
            mButtonAddGif.setVisibility(View.GONE);
        }
    }

    public void disableGifAttachment() {
        // Only a currently visible GIF button is grayed out; a hidden one is left untouched, so
        // showGifAttachment has to come first.
        if (mButtonAddGif != null && mButtonAddGif.getVisibility() == View.VISIBLE) {
            // Change the tab icon to gray
            mButtonAddGif.setBackgroundResource(R.drawable.ic_gif_disable_gray);
            // Replaces any handler set by showGifAttachment, so taps no longer reach
            // onAddGifButtonClick.
            mButtonAddGif.setOnClickListener(view -> {

                // Current activity allows user to move freely, and some tooltips can be showing
                // requestNotAutoHideKeyboard() is called to prevent all the tooltips be hidden when keyboard shows.
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).requestNotAutoHideKeyboard();
                }

                onDisableGifAttachmentClick(
                        mButtonAddGif,
                        BaseEdmodoContext.getInstance().getString(R.string.gif_disable_tooltips));
            });
        }
    }

    private void onDisableGifAttachmentClick(View anchor, String tips) {
        // Does nothing when the anchor or its resources are missing or the tooltip text is null or
        // empty.
        if (anchor == null || anchor.getResources() == null || Check.isNullOrEmpty(tips)) {
            return;
        }
        final Resources resources = anchor.getResources();
        // Auto-hide is off, so the tooltip stays until a touch outside it. It repositions itself
        // to fit, uses 12sp text with black as its color, and fades in over 250 ms.
        ViewTooltip.on(anchor)
                .canceledOnTouchOutside(true)
                .adjustPositionAutomatically(true)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 12)
                .text(tips)
                .maxWidth(0.6f)
                .autoHide(false, 0L)
                .color(resources.getColor(R.color.black))
                .animation(new ViewTooltip.FadeTooltipAnimation(250))
                .show();
    }
}
