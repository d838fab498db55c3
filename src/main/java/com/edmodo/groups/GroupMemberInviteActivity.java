/*
 * Shows a group's invite code and invite URL, lets the user copy either one, lock or unlock the
 * code, and reset it from a popup menu. onCreate reads the Group that createIntent put in the
 * intent, fills the code, URL, titles and toolbar color from it, and then draws the locked or
 * unlocked warning panel. Lock, unlock and reset each send a network request and, on success,
 * write the new state into the shared mGroup before redrawing. mCurrentStatus mirrors the drawn
 * state so that tapping the button for the state already shown sends nothing. When the activity
 * finishes, the current code and lock flag go back to the caller as the result.
 */
package com.edmodo.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.LockGroupRequest;
import com.edmodo.androidlibrary.network.put.ResetGroupCodeRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.StatusBarCompat;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.Util;
import com.edmodo.library.core.LogUtil;
import com.edmodo.util.DeepLinkUtil;
import com.seltadex.edmodo.R;

public class GroupMemberInviteActivity extends BaseActivity {

    /**
     * Extra key under which createIntent stores the Group and onCreate reads it back.
     */
    private static final String GROUP = "group";
    /**
     * Values held by mCurrentStatus, set by setLocked and setUnlocked; the field starts at 0,
     * which matches neither, so until a state is drawn both buttons send a request.
     */
    private static final int STATUS_LOCK = 1;
    private static final int STATUS_UNLOCK = 2;
    private static final int RESET_CODE = 1;

    private Toolbar mToolbar;
    private Button mBtnLock;
    private Button mBtnUnlock;
    private ImageView mIvIconWarning;
    private TextView mTvWarning;
    private LinearLayout mLlWarningBg;
    private FrameLayout mFlIconBg;
    private ImageView mIvCopyCode;
    private ImageView mIvCopyUrl;
    private ImageView mIvMenu;
    private TextView mTvInviteCode;
    private TextView mTvInviteUrl;
    private int mCurrentStatus;
    private TextView mTvShareCodeTitle;
    private TextView mTvShareCodeTips;
    /**
     * Created on the first menu tap by showMenu and reused on later taps.
     */
    private PopupWindow mPopupWindow;

    /**
     * Set in onCreate from the intent extra and changed in place by the lock and reset callbacks,
     * so finish reports the latest code and lock flag.
     */
    protected Group mGroup;
    /**
     * A tap on the button of the state already shown is ignored, so only a change of state reaches
     * the server.
     */
    private View.OnClickListener mBtnClickListener = view -> {
        int id = view.getId();
        if (id == R.id.btn_lock) {
            if (mCurrentStatus != STATUS_LOCK) {
                lockCode(true);
            }
        } else if (id == R.id.btn_unlock) {
            if (mCurrentStatus != STATUS_UNLOCK) {
                lockCode(false);
            }
        }
    };
    /**
     * Copies whatever the matching TextView shows; updateCode keeps that text in sync with mGroup,
     * so after a reset the new value is copied.
     */
    private View.OnClickListener mCopyListener = view -> {
        int id = view.getId();
        if (id == R.id.iv_copy_url) {
            Util.copyText(this, null, mTvInviteUrl.getText().toString());
            ToastUtil.showShort(R.string.copy_success);
        } else if (id == R.id.iv_copy_code) {
            Util.copyText(this, null, mTvInviteCode.getText().toString());
            ToastUtil.showShort(R.string.copy_success);
        }
    };

    /**
     * onCreate reads the group back with getParcelable under the GROUP key.
     */
    public static Intent createIntent(Context context, Group group) {
        Intent intent = new Intent(context, GroupMemberInviteActivity.class);
        intent.putExtra(GROUP, group);
        return intent;
    }

    /**
     * Draws the unlocked look: white border on the unlock button, gray lock button, yellow panel
     * with a triangle icon. The text is three pieces in a row, the plain tip, the bold tip, then
     * the learn-more link, and each span is placed by summing lengths: with a 20-char tip and a
     * 10-char bold part, bold covers 20..30 and the link starts at 30.
     */
    private void setUnlocked() {
        mCurrentStatus = STATUS_UNLOCK;
        mBtnLock.setBackgroundColor(getResources().getColor(R.color.gray3));
        mBtnUnlock.setBackgroundResource(R.drawable.shape_border_white);
        mLlWarningBg.setBackgroundResource(R.drawable.shape_border_yellow4);
        mFlIconBg.setBackgroundResource(R.drawable.shape_border_left_core_yellow);
        mIvIconWarning.setImageResource(com.edmodo.androidlibrary.R.drawable.ic_warning_triangle);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tip = getString(mGroup.orClassRes(R.string.group_invite_button_unlock_tips));
        builder.append(tip);
        String tipBold = getString(mGroup.orClassRes(R.string.group_invite_button_unlock_tips_bold));
        builder.append(tipBold);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                tip.length(),
                tip.length() + tipBold.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final String anchorText = getString(R.string.learn_more_lowercase);
        builder.append(anchorText);
        // Opens the help article through an in-app deep link; the link is drawn in link blue with
        // no underline.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DeepLinkUtil.startInternalDeepLink(GroupMemberInviteActivity.this,
                        "https://help.example/hc/en-us/articles/205011634");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(com.edmodo.androidlibrary.R.color.link_blue));
                ds.setUnderlineText(false);
            }
        }, tip.length() + tipBold.length(), tip.length() + tipBold.length() + anchorText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvWarning.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvWarning.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Mirror of setUnlocked: white lock button, gray unlock button, gray panel with a circle icon.
     * There is no bold part here, so the link span starts right at tip.length().
     */
    private void setLocked() {
        mCurrentStatus = STATUS_LOCK;
        mBtnLock.setBackgroundResource(R.drawable.shape_border_white);
        mBtnUnlock.setBackgroundColor(getResources().getColor(R.color.gray3));
        mLlWarningBg.setBackgroundResource(R.drawable.shape_border_grey_normal);
        mFlIconBg.setBackgroundResource(R.drawable.shape_border_left_blue2);
        mIvIconWarning.setImageResource(com.edmodo.androidlibrary.R.drawable.ic_warning_circle);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tip = getString(mGroup.orClassRes(R.string.group_invite_button_lock_tips));
        builder.append(tip);

        final String anchorText = getString(R.string.learn_more_lowercase);
        builder.append(anchorText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DeepLinkUtil.startInternalDeepLink(GroupMemberInviteActivity.this,
                        "https://help.example/hc/en-us/articles/205011634");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(com.edmodo.androidlibrary.R.color.link_blue));
                ds.setUnderlineText(false);
            }
        }, tip.length(), tip.length() + anchorText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // A movement method is set here as well, so the link is tappable in the locked state.
        mTvWarning.setText(builder);
        mTvWarning.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the update methods below, which all write into the views it looks up.
        initWidgets();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mGroup = (Group) extras.getParcelable(GROUP);
                if (mGroup != null) {
                    updateGroupStrings(mGroup);
                    updateCode();
                    updateColor();
                }
                // The panel follows the group's lock flag; when the intent has no extras, neither
                // state is drawn and mCurrentStatus stays 0.
                if (mGroup != null && mGroup.isLocked()) {
                    setLocked();
                } else {
                    setUnlocked();
                }
            }
        }
    }

    /**
     * Looks up every view and wires the click listeners. The listeners read mGroup and the views
     * only at tap time, so they can be attached before mGroup is set.
     */
    private void initWidgets() {
        mToolbar = findViewById(R.id.toolbar);
        mBtnLock = findViewById(R.id.btn_lock);
        mBtnUnlock = findViewById(R.id.btn_unlock);
        mIvIconWarning = findViewById(R.id.ic_warning);
        mFlIconBg = findViewById(R.id.fl_icon_bg);
        mLlWarningBg = findViewById(R.id.ll_warning_bg);
        mTvWarning = findViewById(R.id.tv_warning);
        mTvShareCodeTitle = findViewById(R.id.tv_share_code_title);
        mTvShareCodeTips = findViewById(R.id.tv_share_code_tips);
        mIvCopyCode = findViewById(R.id.iv_copy_code);
        mIvCopyUrl = findViewById(R.id.iv_copy_url);
        mTvInviteUrl = findViewById(R.id.tv_invite_url);
        mIvMenu = findViewById(R.id.iv_menu);
        mTvInviteCode = findViewById(R.id.tv_invite_code);
        mBtnLock.setOnClickListener(mBtnClickListener);
        mBtnUnlock.setOnClickListener(mBtnClickListener);
        mIvCopyUrl.setOnClickListener(mCopyListener);
        mIvCopyCode.setOnClickListener(mCopyListener);
        mIvMenu.setOnClickListener(view -> showMenu());
        ActivityExtension.showBackButton(this);
    }

    /**
     * Tints the toolbar and status bar with the group's hex color; a null or empty color keeps the
     * layout's default. Color.parseColor throws IllegalArgumentException on a string it cannot
     * parse.
     */
    private void updateColor() {
        if (mGroup == null) {
            return;
        }
        String color = mGroup.getHexColor();
        if (color != null && !color.isEmpty()) {
            int bgColor = Color.parseColor(color);
            mToolbar.setBackgroundColor(bgColor);
            StatusBarCompat.setStatusBarStyle(this, bgColor, false);
        }
    }

    private void showMenu() {
        if (mPopupWindow == null) {
            mPopupWindow = createPopupWindow();
        }
        // Shows the same popup each time, anchored below the menu icon.
        mPopupWindow.showAsDropDown(mIvMenu);
    }

    /**
     * Group or Class
     */
    private void updateGroupStrings(Group mGroup) {
        // Both texts are resolved through mGroup.orClassRes from the group string resources.
        mTvShareCodeTitle.setText(mGroup.orClassRes(R.string.group_invite_share_group_code));
        mTvShareCodeTips.setText(mGroup.orClassRes(R.string.group_invite_share_group_code_tips));
    }

    /**
     * Builds the invite URL as the configured prefix plus the code: prefix P and code abc123 give
     * Pabc123. It then shows the URL and the code. mGroup must be non-null. The reset callback
     * calls this again so the copy buttons pick up the new code.
     */
    final void updateCode() {
        String prefix = AppSettings.getUrlGroupInvitePrefix();
        String url = prefix + mGroup.getCode();
        mTvInviteUrl.setText(url);
        mTvInviteCode.setText(mGroup.getCode());
    }

    /**
     * The UI changes only in onSuccess; on failure the buttons keep the previous state and the
     * user sees just a toast, with the error logged. The local mGroup takes the requested flag
     * rather than a value from the response.
     */
    private void lockCode(Boolean lock) {
        new LockGroupRequest(mGroup.getId(), lock, new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group result) {
                // Updating mGroup here is what lets finish return the new lock flag to the caller.
                mGroup.setLocked(lock);
                if (lock) {
                    setLocked();
                } else {
                    setUnlocked();
                }
                mCurrentStatus = lock ? STATUS_LOCK : STATUS_UNLOCK;
                ToastUtil.showShort(lock ? mGroup.orClassRes(R.string.lock_group_success) : mGroup.orClassRes(R.string.unlock_group_success));
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(lock ? mGroup.orClassRes(R.string.lock_group_error) : mGroup.orClassRes(R.string.unlock_group_error));
                LogUtil.e(error, () -> "Error locking or unlocking group.");
            }
        }).addToQueue();
    }

    /**
     * Builds the one-item menu popup. It is focusable, so it takes focus and key events while
     * shown.
     */
    private PopupWindow createPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View resetPop = inflater.inflate(R.layout.normal_text, null);
        PopupWindow window = new PopupWindow(resetPop, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(resetPop);
        window.setFocusable(true);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvReset = resetPop.findViewById(R.id.tv_text);
        tvReset.setText(mGroup.orClassRes(R.string.reset_group_code));
        tvReset.setOnClickListener(v -> {
            // Asks the server for a new code. The popup is dismissed straight away, before the
            // response arrives.
            new ResetGroupCodeRequest(mGroup.getId(), new NetworkCallback<Group>() {
                @Override
                public void onSuccess(Group group) {
                    // Only the code is copied from the response into mGroup; a null response is
                    // treated as a failure.
                    if (group != null) {
                        mGroup.setCode(group.getCode());
                        updateCode();
                        ToastUtil.showShort(mGroup.orClassRes(R.string.reset_group_code_success));
                    } else {
                        ToastUtil.showShort(mGroup.orClassRes(R.string.reset_group_code_error));
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    ToastUtil.showShort(mGroup.orClassRes(R.string.reset_group_code_error));
                    LogUtil.e(error, () -> "Error locking or unlocking group.");
                }
            }).addToQueue();

            // mPopupWindow is the window returned below, because showMenu stores it before it can
            // be shown and tapped.
            mPopupWindow.dismiss();
        });
        return window;
    }

    @Override
    public void finish() {
        // Whenever finish runs, including on back navigation, the caller gets RESULT_OK with the
        // latest code under group_code and the lock flag under group_lock.
        Intent intent = new Intent();
        intent.putExtra("group_code", mGroup.getCode());
        intent.putExtra("group_lock", mGroup.isLocked());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected int getLayoutResource() {
        // Layout resource given to the base class; every id that initWidgets looks up must exist
        // in it.
        return R.layout.activity_group_member_invite;
    }
}
