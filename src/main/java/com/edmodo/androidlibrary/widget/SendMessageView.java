/*
 * Message composer bar made of an edmoji-aware edit text, an attach button with a count badge and
 * limit, a post button, a loading spinner and a horizontal edmoji picker. init inflates the
 * layout, reads the styled attributes and wires every listener. The host reacts to post and attach
 * clicks through SendMessageViewListener. Typing filters the edmoji adapter, which reports back
 * through the EdmojiAdapterListener methods, and tapping the edit text's end drawable toggles the
 * picker and swaps that icon. The post button stays disabled while the text is empty.
 */
package com.edmodo.androidlibrary.widget;

import com.edmodo.app.page.chat.view.EdmojiEditText;

import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.app.widget.base.TextWatcherAdapter;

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

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.EdmojiAdapter;
import com.edmodo.app.model.datastructure.chat.Edmoji;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration;
import com.edmodo.library.ui.util.UiUtil;

public class SendMessageView extends LinearLayout implements EdmojiAdapter.EdmojiAdapterListener
{
    private View mPostView;
    private TextView mAttachmentCountTextView;
    private TintableImageView mAttachImageView;
    private RecyclerView mEdmojiMenu;
    private EdmojiAdapter mEdmojiAdapter;
    private ProgressBar mLoadingProgressBar;
    private EdmojiEditText mMessageEditText;

    private SendMessageViewListener mListener;
    /**
     * Last value passed to setAttachmentCount; the attach click compares it against
     * mAttachmentLimit.
     */
    private int mAttachmentCount = 0;
    /**
     * Effectively unlimited until init reads the attachment_limit attribute, which uses the same
     * default.
     */
    private int mAttachmentLimit = Integer.MAX_VALUE;
    private boolean mAttachmentsAllowed = true;

    public SendMessageView(Context context)
    {
        this(context, null);
    }

    public SendMessageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SendMessageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @Override
    public void onEdmojiSelected(Edmoji edmoji)
    {
        mMessageEditText.insertEdmoji(edmoji);
    }

    @Override
    public void onEdmojiMenuFiltered(boolean enabled)
    {
        // The adapter's filter result decides whether the picker shows, without changing its
        // keep-all flag.
        setEdmojiMenuVisible(enabled);
    }

    public void setListener(SendMessageViewListener listener)
    {
        mListener = listener;
    }

    /**
     * On each down gesture anywhere in this view, asks a BaseActivity host not to auto-hide the
     * keyboard; the event still goes through the normal interception.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            if (getContext() instanceof BaseActivity)
                ((BaseActivity) getContext()).requestNotAutoHideKeyboard();

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Always looks up the text post button, whichever view init picked as mPostView.
     */
    public void setPostButtonText(int stringId)
    {
        TextView textView = (TextView) findViewById(R.id.text_view_post);
        textView.setText(stringId);
    }

    public void setAttachmentsAllowed(boolean allowed) {
        mAttachmentsAllowed = allowed;
        toggleAttachmentIcon();
    }

    public void showKeyboard()
    {
        ViewUtil.setFocusAndShowKeyboard(getContext(), mMessageEditText);
    }

    /**
     * The badge shows the number for 1 to 9 and a plus above that: 3 shows 3, 12 shows +, and 0 or
     * less hides the badge.
     */
    public void setAttachmentCount(int attachmentCount)
    {
        mAttachmentCount = attachmentCount;
        if (mAttachmentCount > 9)
        {
            mAttachmentCountTextView.setText("+");
            mAttachmentCountTextView.setVisibility(View.VISIBLE);
        }
        else if (mAttachmentCount > 0)
        {
            mAttachmentCountTextView.setText(String.valueOf(mAttachmentCount));
            mAttachmentCountTextView.setVisibility(View.VISIBLE);
        }
        else
            mAttachmentCountTextView.setVisibility(View.GONE);
    }

    public void setLoading(boolean isLoading)
    {
        if (isLoading)
        {
            // INVISIBLE rather than GONE keeps the post button's space, so the layout does not
            // shift while the spinner shows.
            mPostView.setVisibility(View.INVISIBLE);
            mLoadingProgressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            mPostView.setVisibility(View.VISIBLE);
            mLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    public void setCommentText(String commentContent)
    {
        mMessageEditText.setText(commentContent);
    }

    public void setEditingEnabled(boolean enabled, int editTextHintResId)
    {
        mAttachImageView.setEnabled(enabled);
        mMessageEditText.setEnabled(enabled);
        // The hint is applied whether editing is being turned on or off.
        mMessageEditText.setHint(editTextHintResId);
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        Context context = getContext();
        inflate(context, R.layout.send_message_view, this);
        mAttachmentCountTextView = (TextView) findViewById(R.id.text_view_attachment_count);
        // No count has been set yet at this point, so the badge always starts hidden.
        mAttachmentCountTextView.setVisibility(mAttachmentCount > 0 ? View.VISIBLE : View.GONE);
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
        mEdmojiMenu = (RecyclerView) findViewById(R.id.recyclerview_edmoji_menu);
        mEdmojiAdapter = new EdmojiAdapter();
        mEdmojiAdapter.setListener(this);
        mEdmojiMenu.setAdapter(mEdmojiAdapter);
        // Two rows laid out horizontally, so the picker scrolls sideways.
        mEdmojiMenu.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        mEdmojiMenu.addItemDecoration(new SpacingItemDecoration(
                UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8)));
        mAttachImageView = (TintableImageView) findViewById(R.id.image_view_attach);

        mAttachImageView.setOnClickListener(view -> {
            // Without a listener the click is only logged. With one, the click is refused with a
            // toast once the count reaches the limit, e.g. count 5 with limit 5.
            if (mListener != null)
                if (mAttachmentCount < mAttachmentLimit)
                    mListener.onAttachmentButtonClick();
                else
                    ToastUtil.showShort(R.string.attachment_limit_has_been_reached);
            else
                ExceptionLogUtil.log(new IllegalStateException(
                        "Implementing class must set SendMessageViewListener."));
        });

        mMessageEditText = (EdmojiEditText) findViewById(R.id.edit_text_comment);

        mMessageEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable)
            {
                // Any character, including whitespace, enables posting; only an empty field
                // disables it.
                mPostView.setEnabled(!editable.toString().isEmpty());
            }
        });

        // Each token change from the edit text re-filters the edmoji adapter with that token.
        mMessageEditText.setTokenChangedListener(tokenFilter -> mEdmojiAdapter.getFilter().filter(tokenFilter));

        // defStyle is passed as the default style attribute, so theme values can supply these
        // attributes too.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendMessageView, defStyle, 0);
        mAttachmentLimit = a.getInteger(R.styleable.SendMessageView_attachment_limit, Integer.MAX_VALUE);
        mAttachmentsAllowed = a.getBoolean(R.styleable.SendMessageView_attachments_allowed, true);

        // A send_button_type of 1 picks the image post button; any other value, including a
        // missing attribute, picks the text one.
        if (a.getInt(R.styleable.SendMessageView_send_button_type, 0) ==  1)
        {
            mPostView = findViewById(R.id.imageview_post);
        }
        else // default to TextView type of send button
        {
            mPostView = findViewById(R.id.text_view_post);
        }
        a.recycle();
        // Always make the send message button visible.
        mPostView.setVisibility(View.VISIBLE);
        mPostView.setOnClickListener(view ->
        {
            // The text is handed over as is; the field is not cleared here.
            if (mListener != null && mMessageEditText.getText() != null)
                mListener.onPostCommentButtonClick(mMessageEditText.getText().toString());
        });

        // Setting empty text triggers the text watcher, so the post button starts disabled
        mMessageEditText.setText("");
        initEdmojiMenuOnTouchListener();
        // Applies the attachments_allowed value just read, since the field was set directly
        // instead of through setAttachmentsAllowed.
        toggleAttachmentIcon();
    }

    private void toggleAttachmentIcon() {
        mAttachImageView.setVisibility(mAttachmentsAllowed ? View.VISIBLE : View.GONE);
    }

    private void initEdmojiMenuOnTouchListener()
    {
        mMessageEditText.setOnTouchListener(new OnTouchListener() {
            // Remembers whether the current gesture started on the edmoji icon, so a release
            // toggles the menu only when both down and up land on it.
            boolean mDownOnEdmoji = false;
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        if (isEventOnEdmojiIcon(event))
                        {
                            mDownOnEdmoji = true;
                            // Returning true consumes the gesture, so the edit text's own touch
                            // handling does not run for icon taps; other touches return false and
                            // behave normally.
                            return true;
                        }
                        else
                            return false;
                    case MotionEvent.ACTION_UP:
                        if (mDownOnEdmoji)
                        {
                            mDownOnEdmoji = false;
                            if (isEventOnEdmojiIcon(event))
                                toggleEdmojiMenu();
                            return true;
                        }
                        else
                            return false;
                    default:
                        return false;
                }
            }

            private boolean isEventOnEdmojiIcon(MotionEvent event)
            {
                // Index 2 of the relative drawables is the end drawable, which holds the edmoji
                // icon set by toggleEdmojiMenu and setEdmojiMenuVisible.
                Drawable drawable = mMessageEditText.getCompoundDrawablesRelative()[2];
                int drawableWidth = drawable.copyBounds().width();
                // The event X is local to the edit text; adding getLeft puts it in the parent
                // coordinates used by getLeft and getRight below.
                float eventXPosRelativeToScreen = event.getX() + mMessageEditText.getLeft();
                int layoutDirection = getLayoutDirection();

                // In RTL the end drawable sits on the left. Example with left 0, left padding 20
                // and icon width 40: the hit range is 10 to 70, covering half the padding on each
                // side of the icon.
                if (layoutDirection == LAYOUT_DIRECTION_RTL)
                {
                    int editTextLeft = mMessageEditText.getLeft();
                    int editTextPaddingLeft = mMessageEditText.getPaddingLeft();
                    // Item clickable range
                    float end = editTextLeft + editTextPaddingLeft + drawableWidth + (editTextPaddingLeft / 2.0F);
                    // Item clickable range now extends to middle of the padding between image and edittext
                    float start = editTextLeft + (editTextPaddingLeft / 2.0F);

                    return eventXPosRelativeToScreen <= end && eventXPosRelativeToScreen >= start;
                }
                else
                {
                    // LTR example with right 500, right padding 20 and icon width 40: start is
                    // 500-20-40-10 = 430 and end is 500-10 = 490.
                    int editTextRight = mMessageEditText.getRight();
                    int editTextPaddingRight = mMessageEditText.getPaddingRight();
                    float start = editTextRight - editTextPaddingRight - drawableWidth - (editTextPaddingRight / 2.0F);
                    float end = editTextRight - (editTextPaddingRight / 2.0F);

                    return eventXPosRelativeToScreen >= start && eventXPosRelativeToScreen <= end;
                }
            }
        });
    }

    private void toggleEdmojiMenu()
    {
        // visible is the state being switched to: true when the picker is currently hidden or
        // invisible.
        boolean visible = mEdmojiMenu.getVisibility() != View.VISIBLE;
        int drawableId = (visible) ? R.drawable.edmoji_menu_icon_on
                : R.drawable.edmoji_menu_icon_off;

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId,
                getContext().getTheme());
        mMessageEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

        // The adapter's keep-all flag follows the picker state set by this tap, and reFilter runs
        // before the picker is shown.
        mEdmojiAdapter.setKeepAllIfNoSugestions(visible);

        if (visible)
        {
            mEdmojiAdapter.reFilter();
            mEdmojiMenu.setVisibility(View.VISIBLE);
        }
        else
            mEdmojiMenu.setVisibility(View.GONE);

        mEdmojiMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Used for filter callbacks: updates the icon and visibility, but leaves the adapter's
     * keep-all flag as toggleEdmojiMenu last set it.
     */
    private void setEdmojiMenuVisible(boolean visible)
    {
        int drawableId = (visible) ? R.drawable.edmoji_menu_icon_on
                : R.drawable.edmoji_menu_icon_off;

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId,
                getContext().getTheme());
        mMessageEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                drawable, null);

        mEdmojiMenu.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from the click handlers set in init: post with the current text, and attach only
     * while under the attachment limit.
     */
    public interface SendMessageViewListener
    {
        void onPostCommentButtonClick(String comment);
        void onAttachmentButtonClick();
    }
}
