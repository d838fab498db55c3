/*
 * Inflates a row of attachment buttons for a composer and forwards each button's click to one
 * listener given through setListener. Construction runs init once. It wires the non-media, media,
 * poll and sketch buttons, and shows or hides a highlight dot based on a tracking check. The GIF
 * button is only looked up there; it gets its click handler later from showGifAttachment or
 * disableGifAttachment. Callers toggle the whole row and the poll button separately. The GIF
 * button moves between shown, hidden and a disabled state where a tap opens a tooltip instead of
 * reaching the listener.
 */
package com.edmodo.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.page.stream.composer.SketchTrackingUtil;
import com.edmodo.app.util.AnimUtil;
import com.edmodo.app.util.Check;

public class AddAttachmentView extends LinearLayout {
    private View mRootView;
    /**
     * Receives every button click; the handlers wired in init call it without a null check, so it
     * must be set before any of those buttons can be tapped.
     */
    private AddAttachmentViewListener mListener;
    /**
     * Kept as a field because togglePollButtonVisibility changes it after init.
     */
    private ImageButton mPollButton;

    public interface AddAttachmentViewListener {
        void onAddNonMediaButtonClick();
        void onAddMediaButtonClick();
        void onAddPollButtonClick();
        void onAddSketchButtonClick();
        void onAddGifButtonClick();
    }

    public AddAttachmentView(Context context) {
        this(context, null);
    }

    public AddAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void setListener(AddAttachmentViewListener listener) {
        mListener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden poll button takes no space in the row.
     */
    public void togglePollButtonVisibility(boolean isVisible) {
        if (isVisible) {
            mPollButton.setVisibility(VISIBLE);
        }
        else {
            mPollButton.setVisibility(GONE);
        }
    }

    /**
     * Both branches start the slide animation and then set visibility at once, and they act on the
     * inner container, not on this view itself.
     */
    public void toggleVisibility(boolean isVisible) {
        if (isVisible) {
            AnimUtil.slideUp(mRootView);
            mRootView.setVisibility(View.VISIBLE);
        } else {
            AnimUtil.slideDown(mRootView);
            mRootView.setVisibility(View.GONE);
        }
    }

    private void init() {
        // Attaches the layout's children to this LinearLayout, so the findViewById calls below
        // search them.
        inflate(getContext(), R.layout.add_attachment_view, this);

        mRootView = findViewById(R.id.add_attachment_container);
        View addNonMediaButton = findViewById(R.id.button_add_non_media_attachment);
        addNonMediaButton.setOnClickListener(view -> mListener.onAddNonMediaButtonClick());
        View addMediaButton = findViewById(R.id.button_add_media_attachment);
        addMediaButton.setOnClickListener(view -> mListener.onAddMediaButtonClick());
        mPollButton = (ImageButton) findViewById(R.id.button_add_poll);
        mPollButton.setOnClickListener(view -> mListener.onAddPollButtonClick());
        findViewById(R.id.button_add_sketch).setOnClickListener(view -> mListener.onAddSketchButtonClick());

        View highlightDot = findViewById(R.id.highlight_dot);
        // Evaluated only at construction; the dot is not updated later by this class.
        if (SketchTrackingUtil.shouldhighlightComposerIconOption()) {
            highlightDot.setVisibility(VISIBLE);
        }
        else {
            highlightDot.setVisibility(GONE);
        }

        // Until showGifAttachment or disableGifAttachment runs, this class sets no click handler
        // on it.
        mButtonAddGif = (TextView) findViewById(R.id.button_add_gif);
    }

    /**
     * Does nothing if the layout has no GIF button; this handler checks mListener for null before
     * calling it.
     */
    public void showGifAttachment () {
        if (mButtonAddGif != null) {
            mButtonAddGif.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAddGifButtonClick();
                }
            });

            mButtonAddGif.setVisibility(VISIBLE);
        }
    }

    /**
     * Removes whatever handler showGifAttachment or disableGifAttachment set, then hides the
     * button.
     */
    public void hideGifAttachment () {
        if (mButtonAddGif != null) {
            mButtonAddGif.setOnClickListener(null);

            mButtonAddGif.setVisibility(GONE);
        }
    }

    /**
     * Acts only while the button is visible, so after hideGifAttachment it stays hidden with no
     * handler. The new handler replaces the listener callback, and the disabled background stays
     * until something sets another.
     */
    public void disableGifAttachment() {
        if (mButtonAddGif != null && mButtonAddGif.getVisibility() == VISIBLE) {
            mButtonAddGif.setBackgroundResource(R.drawable.ic_gif_disable_gray);
            mButtonAddGif.setOnClickListener(view -> {
                // Only when hosted in a BaseActivity, asks it not to auto-hide the keyboard for
                // this tap.
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity)getContext()).requestNotAutoHideKeyboard();
                }
                onDisableGifAttachmentClick(mButtonAddGif, Edmodo.getInstance().getString(R.string.gif_disable_tooltips));
            });
        }
    }

    private void onDisableGifAttachmentClick(View view, String text) {
        // Returns with no tooltip when there is no view, no resources or empty text.
        if (view == null || view.getResources() == null || Check.isNullOrEmpty(text)) {
            return;
        }
        Resources res = view.getResources();
        int color = res.getColor(R.color.black);

        // Auto-hide is off, so the tooltip stays until a touch outside it; it uses 12sp black text
        // and a fade animation built with 250.
        ViewTooltip
                .on(view)
                .canceledOnTouchOutside(true)
                .adjustPositionAutomatically(true)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 12)
                .text(text)
                .maxWidth(0.6f)
                .autoHide(false, 0)
                .color(color)
                .animation(new ViewTooltip.FadeTooltipAnimation(250))
                .show();
    }

    /**
     * Declared last but set in init and used from then on; null if the layout lacks the GIF
     * button.
     */
    private TextView mButtonAddGif;

}
