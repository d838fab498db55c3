/*
 * A message composer bar built from an inflated layout: a text field that accepts edmojis, an
 * attach button, a post control (text or image, chosen by a style attribute), a loading spinner
 * and a horizontal edmoji menu. init wires the views, reads the attachment limit and flags from
 * XML attributes, and forwards post and attach clicks to the SendMessageViewListener the host
 * supplies through setListener. Token changes in the text field filter the EdmojiAdapter. The
 * adapter's callbacks insert chosen edmojis and show or hide the menu. Tapping the end drawable of
 * the text field toggles the menu by hand.
 */
package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.model.datastructure.chat.Edmoji;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.util.UiUtil;

public class SendMessageView extends LinearLayout implements EdmojiAdapter.EdmojiAdapterListener {

    /**
     * Number of attachments the host last reported. The attach click handler compares it with
     * mAttachmentLimit.
     */
    private int mAttachmentCount = 0;
    /**
     * Integer.MAX_VALUE is the fallback when the attachment_limit attribute is absent, so attach
     * clicks are never blocked by count in that case.
     */
    private int mAttachmentLimit = Integer.MAX_VALUE;
    private boolean mAttachmentsAllowed = true;

    private View mPostView;
    private TextView mAttachmentCountTextView;
    private ProgressBar mLoadingProgressBar;
    private RecyclerView mEdmojiMenu;

    private TintableImageView mAttachImageView;
    private EdmojiEditText mMessageEditText;

    private EdmojiAdapter mEdmojiAdapter;
    private SendMessageViewListener mListener;

    public SendMessageView(Context context) {
        this(context, null);
    }

    public SendMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public void setListener(SendMessageViewListener listener) {
        mListener = listener;
    }

    public interface SendMessageViewListener {
        void onPostCommentButtonClick(String comment);

        void onAttachmentButtonClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Only ACTION_DOWN triggers the request, and only when the context is itself a
        // BaseActivity. Returning the superclass result leaves interception unchanged, so children
        // still receive the gesture.
        if (action == MotionEvent.ACTION_DOWN && getContext() instanceof BaseActivity) {
            // Keep the keyboard from being hidden automatically while this view is touched.
            ((BaseActivity) getContext()).requestNotAutoHideKeyboard();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setPostButtonText(int stringId) {
        // The text post view is looked up on each call, so this sets its label whichever view init
        // picked as mPostView.
        TextView textView = (TextView) findViewById(R.id.text_view_post);
        textView.setText(stringId);
    }

    public void setAttachmentsAllowed(boolean attachmentsAllowed) {
        mAttachmentsAllowed = attachmentsAllowed;
        toggleAttachmentIcon();
    }

    public void showKeyboard() {
        ViewUtil.setFocusAndShowKeyboard(getContext(), mMessageEditText);
    }

    public void setAttachmentCount(int attachmentCount) {
        mAttachmentCount = attachmentCount;

        // Counts of 10 or more show "+" instead of digits. For example, 12 shows "+", 3 shows "3",
        // and 0 or a negative count hides the badge.
        if (attachmentCount > 9) {
            mAttachmentCountTextView.setText("+");
            mAttachmentCountTextView.setVisibility(VISIBLE);
        } else if (attachmentCount > 0) {
            mAttachmentCountTextView.setText(String.valueOf(attachmentCount));
            mAttachmentCountTextView.setVisibility(VISIBLE);
        } else {
            mAttachmentCountTextView.setVisibility(GONE);
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // INVISIBLE rather than GONE keeps the post control's space, so the spinner appears in
            // place without shifting the layout.
            mPostView.setVisibility(INVISIBLE);
            mLoadingProgressBar.setVisibility(VISIBLE);
        } else {
            mPostView.setVisibility(VISIBLE);
            mLoadingProgressBar.setVisibility(GONE);
        }
    }

    public void setCommentText(String commentText) {
        mMessageEditText.setText(commentText);
    }

    /**
     * The hint is replaced on both enable and disable. The post control is left as it is here.
     */
    public void setEditingEnabled(boolean enable, int stringId) {
        mAttachImageView.setEnabled(enable);
        mMessageEditText.setEnabled(enable);
        mMessageEditText.setHint(stringId);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        final Context context = getContext();

        inflate(context, R.layout.send_message_view, this);
        mAttachmentCountTextView = (TextView) findViewById(R.id.text_view_attachment_count);
        // At this point mAttachmentCount is still 0, so the badge starts hidden until
        // setAttachmentCount is called.
        mAttachmentCountTextView.setVisibility(mAttachmentCount > 0 ? VISIBLE : GONE);
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);

        mEdmojiMenu = (RecyclerView) findViewById(R.id.recyclerview_edmoji_menu);
        mEdmojiAdapter = new EdmojiAdapter();
        mEdmojiAdapter.setListener(this);
        mEdmojiMenu.setAdapter(mEdmojiAdapter);
        // Two horizontal rows, so the edmoji menu scrolls sideways with items stacked two high.
        mEdmojiMenu.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.HORIZONTAL));
        final int spacing = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8);
        mEdmojiMenu.addItemDecoration(new SpacingItemDecoration(spacing));

        mAttachImageView = (TintableImageView) findViewById(R.id.image_view_attach);
        mAttachImageView.setOnClickListener(view -> {
            // With no listener set, the click is logged as an IllegalStateException instead of
            // failing. Once the reported count reaches the limit, a toast replaces the listener
            // call.
            if (mListener != null) {
                if (mAttachmentCount < mAttachmentLimit) {
                    mListener.onAttachmentButtonClick();
                } else {
                    ToastUtil.showShort(R.string.attachment_limit_has_been_reached);
                }
            } else {
                ExceptionLogUtil.log(new IllegalStateException(
                        "Implementing class must set SendMessageViewListener."));
            }
        });

        mMessageEditText = (EdmojiEditText) findViewById(R.id.edit_text_comment);
        // The post control is enabled only while the text is non-empty. This watcher uses
        // mPostView, which is assigned further down in init.
        mMessageEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                mPostView.setEnabled(!s.toString().isEmpty());
            }
        });
        // Each token sequence from the edit text is passed as a filter constraint to the edmoji
        // adapter.
        mMessageEditText.setTokenChangedListener(sequence -> {
            mEdmojiAdapter.getFilter().filter(sequence);
        });

        // attachments_allowed defaults to true and attachment_limit to unlimited when the XML does
        // not set them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendMessageView,
                defStyleAttr, 0);
        mAttachmentLimit = a.getInteger(R.styleable.SendMessageView_attachment_limit, Integer.MAX_VALUE);
        mAttachmentsAllowed = a.getBoolean(R.styleable.SendMessageView_attachments_allowed, true);
        // Send button type 1 selects the image button, anything else the text button.
        if (a.getInt(R.styleable.SendMessageView_send_button_type, 0) == 1) {
            mPostView = findViewById(R.id.imageview_post);
        } else {
            mPostView = findViewById(R.id.text_view_post);
        }
        // The TypedArray must be recycled once its values have been read.
        a.recycle();

        mPostView.setVisibility(VISIBLE);
        // The current text is sent as a string and the field is not cleared here. Clearing is left
        // to the host, for example through setCommentText.
        mPostView.setOnClickListener(view -> {
            if (mListener != null && mMessageEditText.getText() != null) {
                mListener.onPostCommentButtonClick(mMessageEditText.getText().toString());
            }
        });

        // This runs after mPostView is assigned because it fires the text watcher above. For the
        // empty text, that watcher starts the post control disabled.
        mMessageEditText.setText("");

        initEdmojiMenuOnTouchListener();
        // Applies mAttachmentsAllowed, which may have been set from the XML attribute, to the
        // attach button's visibility.
        toggleAttachmentIcon();
    }

    private void toggleAttachmentIcon() {
        mAttachImageView.setVisibility(mAttachmentsAllowed ? VISIBLE : GONE);
    }

    private void initEdmojiMenuOnTouchListener() {
        mMessageEditText.setOnTouchListener(new OnTouchListener() {
            // Records that the current press began on the edmoji icon, so that only an ACTION_UP
            // following such a press toggles the menu.
            boolean mDownOnEdmoji = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isEventOnEdmojiIcon(event)) {
                            mDownOnEdmoji = true;
                            // Consuming the down event keeps the edit text from handling a press
                            // that started on the icon.
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mDownOnEdmoji) {
                            mDownOnEdmoji = false;
                            if (isEventOnEdmojiIcon(event)) {
                                // The menu toggles only if the finger is still over the icon when
                                // lifted. Either way, the up event of an icon press is consumed.
                                toggleEdmojiMenu();
                            }
                            return true;
                        }
                        break;

                }
                return false;
            }

            private boolean isEventOnEdmojiIcon(MotionEvent event) {
                //Get the edmoji icon width
                Drawable[] drawables = mMessageEditText.getCompoundDrawablesRelative();
                // Index 2 of the relative compound drawables is the end drawable, which holds the
                // edmoji icon.
                int iconWidth = drawables[2].copyBounds().width();
                //Get the X in the parent's coordinates, as getLeft and getRight are.
                float rawX = event.getX() + mMessageEditText.getLeft();

                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    //Get the left position of the editText
                    int left = mMessageEditText.getLeft();
                    int paddingLeft = mMessageEditText.getPaddingLeft();
                    //Determine if the touch event was in the edmoji icon
                    return rawX <= left + paddingLeft + iconWidth + paddingLeft / 2.0F &&
                            rawX >= left + paddingLeft / 2.0F;
                } else {
                    //Get the right position of the editText
                    int right = mMessageEditText.getRight();
                    int paddingRight = mMessageEditText.getPaddingRight();
                    //Determine if the touch event was in the edmoji icon
                    return rawX >= right - paddingRight - iconWidth - paddingRight / 2.0F &&
                            rawX <= right - paddingRight / 2.0F;
                }
            }
        });
    }

    private void toggleEdmojiMenu() {
        //if menu currently hidden then show it.
        boolean showEdmojiMenu = mEdmojiMenu.getVisibility() != View.VISIBLE;

        int resId = showEdmojiMenu ? R.drawable.edmoji_menu_icon_on : R.drawable.edmoji_menu_icon_off;
        Drawable edmojiIcon = ResourcesCompat.getDrawable(getResources(), resId,
                getContext().getTheme());
        //Change edmoji icon depending on showEdmojiMenu
        mMessageEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, edmojiIcon,
                null);

        // The flag is set to the new state before refiltering, so reFilter runs with it already
        // applied when the menu opens.
        mEdmojiAdapter.setKeepAllIfNoSugestions(showEdmojiMenu);
        if (showEdmojiMenu) {
            mEdmojiAdapter.reFilter();
            mEdmojiMenu.setVisibility(VISIBLE);
        } else {
            //Make sure the menu gets hidden;
            mEdmojiMenu.setVisibility(GONE);
        }
        mEdmojiMenu.setVisibility(showEdmojiMenu ? VISIBLE : GONE);
    }

    @Override
    public void onEdmojiSelected(Edmoji edmoji) {
        mMessageEditText.insertEdmoji(edmoji);
    }

    @Override
    public void onEdmojiMenuFiltered(boolean hasEdmojis) {
        // The icon and menu visibility follow hasEdmojis. Unlike toggleEdmojiMenu, this path
        // neither sets the keep-all flag nor refilters.
        setEdmojiMenuVisible(hasEdmojis);
    }

    private void setEdmojiMenuVisible(boolean shouldShow) {
        int resId = shouldShow ? R.drawable.edmoji_menu_icon_on : R.drawable.edmoji_menu_icon_off;
        Drawable edmojiIcon = ResourcesCompat.getDrawable(getResources(), resId,
                getContext().getTheme());
        mMessageEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, edmojiIcon,
                null);

        mEdmojiMenu.setVisibility(shouldShow ? VISIBLE : GONE);
    }
}
