/*
 * Shows a group's invite URL and join code, lets the user copy either one, switch the code between
 * locked and unlocked, and reset it from a popup menu. The Group comes in as a parcelable extra
 * set by createIntent, and it is the shared state that every method reads and that the network
 * callbacks change. The lock and unlock buttons call lockCode, which sends a LockGroupRequest; on
 * success it updates group.isLocked and redraws the warning panel through setLocked or
 * setUnlocked. The popup's reset item sends a ResetGroupCodeRequest and rewrites the displayed
 * code, and finish hands the current code and lock flag back as the activity result.
 */
package com.edmodo.app.page.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.put.LockGroupRequest
import com.edmodo.app.model.network.put.ResetGroupCodeRequest
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.Util
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.setBackgroundColorResource

class GroupMemberInviteActivity : BaseActivity() {
    /**
     * Group read from the intent extra; when it is null the strings, code and color are not filled
     * in, both panel methods do nothing, and lockCode and the popup do nothing.
     */
    private var mGroup: Group? = null
    /**
     * Which panel state is showing, STATUS_LOCK or STATUS_UNLOCK; it stays 0 until setLocked or
     * setUnlocked runs with a group, and the button listeners compare against it to ignore taps on
     * the state already selected.
     */
    private var mCurrentStatus: Int = 0
    /**
     * Built on the first menu tap and reused on later taps.
     */
    internal var mPopupWindow: PopupWindow? = null

    override fun getLayoutResource(): Int = R.layout.activity_group_member_invite

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        if (intent != null) {
            mGroup = intent.getParcelableExtra(GROUP)
        }
        super.onCreate(savedInstanceState)
        initWidgets()

        // Update display title strings and color with current group.
        if (mGroup != null) {
            updateGroupStrings(mGroup)
            updateCode()
            updateColor()
        }

        // Update the status.
        if (mGroup != null && mGroup!!.isLocked) {
            setLocked()
        } else {
            setUnlocked()
        }
    }

    private fun initWidgets() {
        findViewById<Button>(R.id.btn_lock)?.setOnClickListener {
            // mCurrentStatus only changes after the server confirms, so tapping again while a
            // request is pending sends another request.
            if (mCurrentStatus == STATUS_LOCK) return@setOnClickListener
            lockCode(true)
        }

        findViewById<Button>(R.id.btn_unlock)?.setOnClickListener {
            if (mCurrentStatus == STATUS_UNLOCK) return@setOnClickListener
            lockCode(false)
        }

        findViewById<ImageView>(R.id.iv_copy_url)?.setOnClickListener {
            // Copies whatever the URL view shows at tap time, so after a code reset it copies the
            // new URL.
            Util.copyText(
                this,
                null,
                findViewById<TextView>(R.id.tv_invite_url)?.text?.toString()
            )
            ToastUtil.showShort(R.string.copy_success)
        }

        findViewById<ImageView>(R.id.iv_copy_code)?.setOnClickListener {
            Util.copyText(
                this,
                null,
                findViewById<TextView>(R.id.tv_invite_code)?.text?.toString()
            )
            ToastUtil.showShort(R.string.copy_success)
        }

        findViewById<ImageView>(R.id.iv_menu)?.setOnClickListener { showMenu() }

        ActivityExtension.showBackButton(this)
    }

    private fun setUnlocked() {
        mGroup?.let {
            mCurrentStatus = STATUS_UNLOCK

            // The selected state gets the white border shape and the other button a flat gray3
            // fill; setLocked swaps these two.
            findViewById<Button>(R.id.btn_lock)?.setBackgroundColorResource(R.color.gray3)
            findViewById<Button>(R.id.btn_unlock)?.apply {
                setBackgroundResource(R.drawable.shape_border_white)
            }

            findViewById<LinearLayout>(R.id.ll_warning_bg)?.apply {
                setBackgroundResource(R.drawable.shape_border_yellow4)
            }
            findViewById<FrameLayout>(R.id.fl_icon_bg)?.setBackgroundResource(R.drawable.shape_border_left_core_yellow)
            findViewById<ImageView>(R.id.ic_warning)?.setImageResource(R.drawable.ic_warning_triangle)

            // Joins the plain tip, a bold tip and a learn-more link in one string; with a 10-char
            // tip and a 5-char bold part, bold covers 10..15 and the link starts at 15.
            val ssb = SpannableStringBuilder()
            val strUnlockTips = getString(it.orClassRes(R.string.group_invite_button_unlock_tips))
            ssb.append(strUnlockTips)
            val strUnlockTipsBold = getString(
                it.orClassRes(
                    R.string.group_invite_button_unlock_tips_bold
                )
            )
            ssb.append(strUnlockTipsBold)
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                strUnlockTips.length,
                strUnlockTips.length + strUnlockTipsBold.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val strLearnMore = getString(R.string.learn_more_lowercase)
            ssb.append(strLearnMore)
            // The link opens the class-code help URL from AppSettings through DeepLinkUtil and is
            // drawn in link_blue with no underline.
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DeepLinkUtil.handleLink(
                        ActivityExtension.getActivity(
                            this@GroupMemberInviteActivity
                        ), AppSettings.current.classCodeHelpUrl
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        ActivityExtension.getActivity(
                            this@GroupMemberInviteActivity
                        ), R.color.link_blue
                    )
                    ds.isUnderlineText = false
                }
            }, strUnlockTips.length + strUnlockTipsBold.length, strUnlockTips.length + strUnlockTipsBold.length + strLearnMore.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            findViewById<TextView>(R.id.tv_warning)?.text = ssb
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
            // the link would not respond.
            findViewById<TextView>(R.id.tv_warning)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setLocked() {
        mGroup?.let {
            mCurrentStatus = STATUS_LOCK

            findViewById<Button>(R.id.btn_lock)?.setBackgroundResource(R.drawable.shape_border_white)
            findViewById<Button>(R.id.btn_unlock)?.setBackgroundColorResource(R.color.gray3)

            findViewById<LinearLayout>(R.id.ll_warning_bg)?.setBackgroundResource(R.drawable.shape_border_grey_normal)
            findViewById<FrameLayout>(R.id.fl_icon_bg)?.setBackgroundResource(R.drawable.shape_border_left_blue2)
            findViewById<ImageView>(R.id.ic_warning)?.setImageResource(R.drawable.ic_warning_circle)

            val ssb = SpannableStringBuilder()
            // The locked text has no bold segment, so the link span starts right after
            // strLockTips.
            val strLockTips = getString(it.orClassRes(R.string.group_invite_button_lock_tips))
            ssb.append(strLockTips)
            val strLearnMore = getString(R.string.learn_more_lowercase)
            ssb.append(strLearnMore)
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DeepLinkUtil.handleLink(
                        ActivityExtension.getActivity(
                            this@GroupMemberInviteActivity
                        ), AppSettings.current.classCodeHelpUrl
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        ActivityExtension.getActivity(
                            this@GroupMemberInviteActivity
                        ), R.color.link_blue
                    )
                    ds.isUnderlineText = false
                }
            }, strLockTips.length, strLockTips.length + strLearnMore.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            findViewById<TextView>(R.id.tv_warning)?.text = ssb
            findViewById<TextView>(R.id.tv_warning)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun updateColor() {
        val hexColor = mGroup?.hexColor
        // Nothing is tinted when the group has no color; otherwise the same parsed color, in a
        // form Color.parseColor accepts such as "#RRGGBB", is used for both the toolbar and the
        // status bar.
        if (hexColor.isNullOrEmpty()) return

        val color = Color.parseColor(hexColor)
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(color)
        StatusBarCompat.setStatusBarStyle(this, color, false)
    }

    private fun showMenu() {
        // createPopupWindow can return null, and then it is tried again on the next tap.
        if (mPopupWindow == null) {
            mPopupWindow = createPopupWindow()
        }
        mPopupWindow?.showAsDropDown(findViewById<ImageView>(R.id.iv_menu))
    }

    private fun updateGroupStrings(group: Group?) {
        group?.let {
            findViewById<TextView>(R.id.tv_share_code_title)?.setText(group.orClassRes(R.string.group_invite_share_group_code))
            findViewById<TextView>(R.id.tv_share_code_tips)?.setText(group.orClassRes(R.string.group_invite_share_group_code_tips))
        }
    }

    internal fun updateCode() {
        // The URL is the AppSettings invite prefix followed directly by the code; this also runs
        // after a reset so both views show the new code.
        findViewById<TextView>(R.id.tv_invite_url)?.text =  "${AppSettings.current.urlGroupInvitePrefix}${mGroup?.code}"
        findViewById<TextView>(R.id.tv_invite_code)?.text = mGroup?.code
    }

    /**
     * Sends the lock or unlock change to the server and updates the Group and the panel only when
     * the request succeeds.
     */
    private fun lockCode(isLocked: Boolean) {
        val group = mGroup ?: return
        // The wait indicator is hidden in both callbacks, so any new callback path must hide it
        // too.
        ActivityExtension.showWaitIndicator(this, false)
        LockGroupRequest(group.id, isLocked, object : NetworkCallback<Group>() {
            override fun onSuccess(response: Group?) {
                ActivityExtension.hideWaitIndicator(this@GroupMemberInviteActivity)
                // The shared Group changes only after success, so finish reports the state the
                // server accepted.
                group.isLocked = isLocked
                if (isLocked) {
                    setLocked()
                    mCurrentStatus = STATUS_LOCK
                    ToastUtil.showShort(group.orClassRes(R.string.lock_group_success))
                } else {
                    setUnlocked()
                    mCurrentStatus = STATUS_UNLOCK
                    ToastUtil.showShort(group.orClassRes(R.string.unlock_group_success))
                }
            }

            // On failure the panel and mCurrentStatus keep the previous state and only an error
            // toast is shown.
            override fun onError(error: NetworkError) {
                ActivityExtension.hideWaitIndicator(this@GroupMemberInviteActivity)
                if (isLocked) {
                    ToastUtil.showShort(group.orClassRes(R.string.lock_group_error))
                } else {
                    ToastUtil.showShort(group.orClassRes(R.string.unlock_group_error))
                }
                LogUtil.e(error) { "Error locking or unlocking group." }
            }
        }).addToQueue()
    }

    /**
     * Returns null when the inflater service is not a LayoutInflater or there is no group;
     * showMenu then shows nothing.
     */
    private fun createPopupWindow(): PopupWindow? {
        // Initialize popup window.
        val systemService = getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        systemService?.let {
            val group = mGroup ?: return null
            if (it is LayoutInflater) {
                val contentView = it.inflate(R.layout.normal_text, null)
                val ret = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                ret.contentView = contentView
                ret.isFocusable = true
                ret.width = ViewGroup.LayoutParams.WRAP_CONTENT
                ret.height = ViewGroup.LayoutParams.WRAP_CONTENT
                val textView = contentView.findViewById<TextView>(R.id.tv_text)
                textView.setText(group.orClassRes(R.string.reset_group_code))
                textView.setOnClickListener {
                    // The popup is dismissed right after the request is queued, without waiting
                    // for the response.
                    ResetGroupCodeRequest(group.id, object : NetworkCallback<Group>() {
                        override fun onSuccess(response: Group?) {
                            // A successful call with no body counts as failure and leaves the code
                            // unchanged.
                            if (response != null) {
                                group.code = response.code
                                updateCode()
                                ToastUtil.showShort(group.orClassRes(R.string.reset_group_code_success))
                            } else {
                                ToastUtil.showShort(group.orClassRes(R.string.reset_group_code_error))
                            }
                        }

                        override fun onError(error: NetworkError) {
                            ToastUtil.showShort(group.orClassRes(R.string.reset_group_code_error))
                            LogUtil.e(error) { "Error locking or unlocking group." }
                        }
                    }).addToQueue()
                    mPopupWindow?.dismiss()
                }
                return ret
            }
        }
        return null
    }

    override fun finish() {
        val group = mGroup

        // Pass back the current set code and lock state to the previous activity.
        if (group != null) {
            val intent = Intent()
            // The caller reads these keys, so renaming them on either side breaks the hand-off.
            intent.putExtra("group_code", group.code)
            intent.putExtra("group_lock", group.isLocked)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    companion object {
        /**
         * Values for mCurrentStatus; 0 means neither state has been applied yet.
         */
        private const val STATUS_LOCK = 1
        private const val STATUS_UNLOCK = 2
        private const val GROUP = "group"

        /**
         * Builds the intent from the application instance and puts the group under the "group" key
         * that onCreate reads; a null group is accepted and gives a screen without group data.
         */
        fun createIntent(group: Group?): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupMemberInviteActivity::class.java)
            intent.putExtra(GROUP, group)
            return intent
        }
    }
}
/**
 * <h1>GroupMemberInviteActivity.kt</h1>
 * This the Activity shared by group invite and change group code.
 */
