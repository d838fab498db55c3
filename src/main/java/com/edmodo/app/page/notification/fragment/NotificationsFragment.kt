/*
 * Shows one page-loaded list of notifications, either the activity feed or the pending requests,
 * picked by a type read from the arguments or saved state. Pages come from OneAPI's cache and
 * network sources, pass through Notification.filterViewable, and after a fresh first page trigger
 * a banner ad load and a display event for the first marketing notification. Row buttons route
 * each accept, decline or block to a handler that sets that row's adapter status to 4, queues one
 * or two network requests, and on the callback sets a final status or resets it to 0. The settings
 * menu item first fetches a one-time token and then opens notification settings in a web view with
 * it.
 */
package com.edmodo.app.page.notification.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.GroupInvite
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.notifications.NotificationType
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.delete.DeleteConnectionRequest
import com.edmodo.app.model.network.delete.DeleteGroupInvitationRequest
import com.edmodo.app.model.network.delete.DeleteGroupMembershipRequest
import com.edmodo.app.model.network.delete.DeleteModeratedMessageRequest
import com.edmodo.app.model.network.get.GetGroupInvitesRequest
import com.edmodo.app.model.network.get.GetGroupMembershipRequest
import com.edmodo.app.model.network.get.UpdateNotificationRequest
import com.edmodo.app.model.network.post.CreateOneTimeTokenRequest
import com.edmodo.app.model.network.put.AcceptModeratedMessageRequest
import com.edmodo.app.model.network.put.UpdateConnectionRequest
import com.edmodo.app.model.network.put.UpdateGroupInvitationRequest
import com.edmodo.app.model.network.put.UpdateGroupMembershipRequest
import com.edmodo.app.model.network.showToast
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.notification.view.MarketingLaunchNormalViewHolder
import com.edmodo.app.page.notification.view.NotificationViewHolder
import com.edmodo.app.page.notification.view.NotificationsAdapter
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * Serves as both the notification row listener and the marketing launch listener, so every button
 * and link callback from the adapter's view holders ends up in this fragment.
 */
class NotificationsFragment : BasePagedFragment<Parcelable, Notification, NotificationsAdapter>(), NotificationViewHolder.NotificationViewHolderListener, MarketingLaunchNormalViewHolder.MarketingLaunchListener {
    /**
     * Holds TYPE_ACTIVITY_NOTIFICATION (0) or TYPE_REQUESTS_NOTIFICATION (1) and drives which
     * cache and network source is read and which empty-state texts are shown.
     */
    private var mType: Int = 0
    /**
     * Time of the last row tap in milliseconds, used to drop taps that come less than 500 ms after
     * the one before.
     */
    private var lastClickTimestamp: Long = 0

    /**
     * Saved state is read before arguments, so after a restore the saved type wins; with neither
     * bundle, mType keeps 0 and the activity feed is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (savedInstanceState ?: arguments)?.let {
            mType = it.getInt(KEY_TYPE)
        }
    }

    /**
     * Writes the type back so onCreate can restore the same feed after the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TYPE, mType)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = R.layout.list_fragment_with_viewstates

    override fun onResume() {
        super.onResume()
        // Clears the launcher notification badge each time this list becomes visible again, not
        // only on first creation.
        runOnActivity { NotificationUtil.resetNotificationBadge(it) }
    }

    /**
     * Only the settings item is handled here; every other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                showWaitIndicator(false)
                // The token is fetched on each tap because the settings page is opened with a
                // one-time token rather than a stored session.
                CreateOneTimeTokenRequest(object : NetworkCallback<OneTimeToken?>() {
                    override fun onSuccess(result: OneTimeToken?) {
                        hideWaitIndicator()
                        // The callback may arrive after the fragment has been detached, so the
                        // activity is started only while it is still added and a token came back;
                        // the wait indicator is hidden in both cases.
                        if (isAdded && result != null) {
                            val intent = notificationSettingsIntent(result.token)
                            ActivityUtil.startActivity(activity, intent)
                        }
                    }

                    override fun onError(networkError: NetworkError) {
                        hideWaitIndicator()
                        networkError.showToast()
                        LogUtil.e(networkError) { "Could not retrieve one time token." }
                    }
                }).addToQueue(this)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Any type other than TYPE_ACTIVITY_NOTIFICATION reads the requests cache, so an unexpected
     * type value behaves like the requests feed.
     */
    override suspend fun getCachedPageResult(page: Int) =
            if (mType == TYPE_ACTIVITY_NOTIFICATION) {
                OneAPI.notificationCache.getActivityNotifications(page)
            } else {
                OneAPI.notificationCache.getRequestsNotifications(page)
            }


    /**
     * Network counterpart of getCachedPageResult, with the same type split, so cached and fresh
     * pages always come from the same feed.
     */
    override suspend fun getPageResult(page: Int) =
            if (mType == TYPE_ACTIVITY_NOTIFICATION) {
                OneAPI.notification.getActivityNotifications(page)
            } else {
                OneAPI.notification.getRequestsNotifications(page)
            }

    /**
     * Ignores the previous and showing lists and returns only what Notification.filterViewable
     * keeps from this page's data.
     */
    override suspend fun modifyData(data: List<Notification>, preData: List<Notification>, showingData: List<Notification>, isCache: Boolean, page: Int) =
            Notification.filterViewable(data, page)

    /**
     * Both steps below run only for network results, so a cache hit alone never loads an ad or
     * sends a display event.
     */
    override suspend fun onDataAvailable(data: List<Notification>, preData: List<Notification>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (!isCache) {
            if (page == 1) {
                // Ads are refreshed only when page 1 arrives, so loading later pages does not
                // replace the banner.
                refreshAds()
            }
            // Only the first marketing notification of each fresh page is tracked; a page with two
            // of them sends one display event.
            data.firstOrNull {
                it.typeEnum == NotificationType.MARKETING_NOTIFICATION
            }?.let {
                addMarketMarketDisplayTrack(it)
            }
        }
    }


    /**
     * Passes this fragment for both adapter constructor parameters.
     */
    override fun createAdapter() = NotificationsAdapter(this, this)

    override fun getItemDecoration(): RecyclerView.ItemDecoration = EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL)

    /**
     * Taps closer together than 500 ms are ignored, which keeps a double tap from opening the
     * detail screen twice.
     */
    override fun onNotificationClick(notification: Notification) {
        val clickTimestamp = System.currentTimeMillis()
        // Using the absolute difference means a clock that moved backwards still needs a 500 ms
        // gap before a tap is accepted.
        if (Math.abs(clickTimestamp - lastClickTimestamp) >= 500) {
            // mark as read if not already read
            if (!notification.isSeen) {
                // The flag is set and the list redrawn only after the server confirms, so an
                // unread item stays unread on screen until then.
                UpdateNotificationRequest(true, notification, object : NetworkCallback<Notification>() {
                    override fun onSuccess(result: Notification) {
                        notification.isSeen = true
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(networkError: NetworkError) {
                        notification.isSeen = false
                    }
                }).addToQueue(this)
            }

            // The detail screen opens at once without waiting for the read request, so it opens
            // even if marking as read fails.
            runOnActivity {
                startNotificationDetailActivity(it, notification)
            }
        }

        // Updated on ignored taps too, so steady tapping keeps being dropped: taps at 1000, 1300
        // and 1700 ms open only the first, because each gap to the tap before is under 500 ms.
        lastClickTimestamp = clickTimestamp
    }

    /**
     * Click on a marketing launch item.
     */
    override fun onMarketingLaunchItemClick(notification: Notification, url: String) {
        addMarketBellNotificationClickTrack(notification)
        handleMarketingLaunchUrl(url)
    }

    /**
     * Click on the promo button.
     */
    override fun onMarketingLaunchPromoButtonClick(notification: Notification, url: String) {
        addMarketCtaClickTrack(notification)
        handleMarketingLaunchUrl(url)
    }

    /**
     * Both marketing click paths open the link the same way and differ only in which tracking
     * event they send first.
     */
    private fun handleMarketingLaunchUrl(url: String) {
        DeepLinkUtil.handleLink(activity, url)
    }

    /**
     * Like the two helpers below, sends nothing when the notification or its marketing campaign is
     * null.
     */
    private fun addMarketBellNotificationClickTrack(data: Notification?) {
        data?.marketingCampaign?.let { campaign ->
            TrackAction.ActionMarketBellNotificationClick().send(data.id, campaign.campaignType, campaign.id, campaign.title)
        }
    }

    private fun addMarketCtaClickTrack(data: Notification?) {
        data?.marketingCampaign?.let { campaign ->
            TrackAction.ActionMarketCtaClick().send(data.id, campaign.campaignType, campaign.id, campaign.title)
        }
    }

    private fun addMarketMarketDisplayTrack(data: Notification?) {
        data?.marketingCampaign?.let { campaign ->
            TrackAction.ActionMarketMarketDisplay().send(data.id, campaign.campaignType, campaign.id, campaign.title)
        }
    }

    /**
     * Does nothing when the row has no item, type or target. Because the target is cast with as?,
     * a target of the wrong class reaches the handler as null, and the handler returns before it
     * changes the row status.
     */
    override fun onAcceptRequestButtonClick(position: Int) {
        val notification: Notification? = adapter.getItem(position)

        notification?.typeEnum?.let { type ->
            notification.target?.let { target ->
                when (type) {
                    NotificationType.CONNECTION_REQUEST -> acceptConnectionRequest(target as? Connection, position)
                    // A join request is handled only when the notification has a creator, whose id
                    // is the user whose pending membership is looked up.
                    NotificationType.GROUP_JOIN_REQUEST -> notification.creator?.let { creator ->
                        acceptGroupJoinRequest(target as? Group, creator.id, position)
                    }
                    NotificationType.GROUP_INVITATION -> acceptGroupInvitationRequest(target as? Group, position)
                    NotificationType.MODERATED_MESSAGE -> acceptModeratedMessage(target as? Message, position)
                    else -> {}
                }
            }
        }
    }

    /**
     * Unlike accept, which switches on the notification type, decline dispatches on the runtime
     * class of the target, and a target of any other class is ignored.
     */
    override fun onDeclineRequestButtonClick(position: Int) {
        val notification: Notification? = adapter.getItem(position)
        val target = notification?.target
        when (target) {
            is Connection -> {
                declineConnectionRequest(target, position)
            }
            is Group -> {
                val creator = notification?.creator
                // A Group target means a join request only when storyId is exactly
                // "group_join_request" and a creator is present; anything else is treated as an
                // invitation to the current user.
                if ("group_join_request" == notification?.storyId && creator != null) {
                    declineJoinGroupRequest(target, creator.id, position)
                } else {
                    declineGroupRequest(target, position)
                }
            }
            is Message -> {
                declineModeratedMessage(target, position)
            }
        }
    }

    /**
     * Blocking applies only to connection targets; taps on other rows have no effect.
     */
    override fun onBlockRequestButtonClick(position: Int) {
        val notification: Notification? = adapter.getItem(position)
        val target = notification?.target
        if (target is Connection) {
            blockConnectionRequest(target, position)
        }
    }

    override fun onHashtagClicked(hashtag: String) {
        val intent = HashtagStreamActivity.createIntent(hashtag)
        startActivity(intent)
    }

    /**
     * Does nothing while the fragment is detached or the list is empty. Each call builds a new ad
     * view, and the adapter receives it only once the ad has loaded, after which row 0 is redrawn.
     */
    fun refreshAds() {
        val context = context ?: return
        if (adapter.listSize > 0) {
            val publisherAdView = PublisherAdView(context)
            AdsUtil.loadNotificationsBannerAd(fragment, publisherAdView, object : AdListener() {
                override fun onAdLoaded() {
                    adapter.setBannerAdView(publisherAdView)
                    adapter.notifyItemChanged(0)
                }
            })
        }
    }

    /**
     * A type other than the two constants gets an empty title.
     */
    override fun getNoDataString(): String = when (mType) {
        TYPE_ACTIVITY_NOTIFICATION -> getString(R.string.no_notifications_yet)
        TYPE_REQUESTS_NOTIFICATION -> getString(R.string.no_requests_yet)
        else -> ""
    }

    /**
     * The student check comes first, so students see the same tip on both feeds whatever mType is.
     */
    override fun getNoDataDescription(): CharSequence? {
        return when {
            // 2 is the student user type
            Session.getCurrentUserType() == User.TYPE_STUDENT -> getString(R.string.no_notifications_student_tip)
            mType == TYPE_ACTIVITY_NOTIFICATION -> getString(R.string.no_notifications_tip)
            mType == TYPE_REQUESTS_NOTIFICATION -> getString(R.string.no_requests_tip)
            else -> super.getNoDataDescription()
        }
    }

    /**
     * Status protocol shared by every handler below: 4 is set before the request is queued;
     * success sets 1 for accept, 2 for decline or 3 for block; any error shows a toast, logs and
     * sets 0.
     */
    private fun acceptConnectionRequest(connection: Connection?, position: Int) {
        if (connection == null) return
        adapter.setStatus(position, 4)

        // Accepting updates the connection to "active"; blockConnectionRequest uses the same
        // request with "blocked".
        UpdateConnectionRequest(connection.id, "active", object : NetworkCallback<Connection>() {
            override fun onSuccess(result: Connection) {
                adapter.setStatus(position, 1)
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to accept connection request." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    /**
     * Declining deletes the connection by id instead of updating its state, and success sets
     * status 2.
     */
    private fun declineConnectionRequest(connection: Connection?, position: Int) {
        if (connection == null) return
        adapter.setStatus(position, 4)

        DeleteConnectionRequest(connection.id, object : NetworkCallback<Void?>() {
            override fun onSuccess(result: Void?) {
                adapter.setStatus(position, 2)
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to decline connection request." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    /**
     * Same flow as acceptConnectionRequest with the state "blocked" and final status 3.
     */
    private fun blockConnectionRequest(connection: Connection?, position: Int) {
        if (connection == null) return
        adapter.setStatus(position, 4)

        UpdateConnectionRequest(connection.id, "blocked", object : NetworkCallback<Connection>() {
            override fun onSuccess(result: Connection) {
                adapter.setStatus(position, 3)
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to block connection request." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    /**
     * Takes two requests: look up the user's "pending_member" membership in the group, then
     * approve the first membership returned.
     */
    private fun acceptGroupJoinRequest(group: Group?, userId: Long, position: Int) {
        if (group == null) return
        adapter.setStatus(position, 4)

        // Get the group membership
        GetGroupMembershipRequest("pending_member", userId, group.id, object : NetworkCallback<List<GroupMembership>?>() {
            override fun onSuccess(result: List<GroupMembership>?) {
                // With a null or empty result no approval is queued and no error path runs, so the
                // row keeps status 4.
                result?.getOrNull(0)?.let { approveGroupMembership(it, position) }
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to accept group request." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    /**
     * Changes the membership object's typeString to "read_write_member" before sending it, so the
     * update carries the new role. On success the row item is also marked seen in memory.
     */
    private fun approveGroupMembership(membership: GroupMembership, position: Int) {
        membership.typeString = "read_write_member"
        UpdateGroupMembershipRequest(membership, object : NetworkCallback<GroupMembership>() {
            override fun onSuccess(result: GroupMembership) {
                adapter.getItem(position)?.isSeen = true
                ToastUtil.showShort(R.string.group_membership_approved)
                adapter.setStatus(position, 1)
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to accept group request." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    /**
     * Looks up the current user's invites to the group, then accepts the first one with a second,
     * nested request.
     */
    private fun acceptGroupInvitationRequest(group: Group?, position: Int) {
        if (group == null) return
        adapter.setStatus(position, 4)

        // Get the group invitation.
        GetGroupInvitesRequest(Session.getCurrentUserId(), group.id, object : NetworkCallback<List<GroupInvite>?>() {
            override fun onSuccess(result: List<GroupInvite>?) {
                // An empty or null invite list counts as failure: general error toast and status
                // reset to 0.
                if (result.isNullOrEmpty()) {
                    ToastUtil.showShort(R.string.error_general)
                    adapter.setStatus(position, 0)
                } else {
                    UpdateGroupInvitationRequest(result[0], object : NetworkCallback<Void?>() {
                        override fun onSuccess(result: Void?) {
                            ToastUtil.showShort(R.string.you_are_now_part_of_x, group.name)
                            adapter.setStatus(position, 1)
                        }

                        override fun onError(networkError: NetworkError) {
                            networkError.showToast()
                            LogUtil.e(networkError) { "Unable to accept group request." }
                            adapter.setStatus(position, 0)
                        }
                    }).addToQueue(fragment)
                }
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to get group invitation." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    /**
     * Same membership lookup as acceptGroupJoinRequest, but the first result, or null, is always
     * passed on, so the null case is handled in declineGroupMembership.
     */
    private fun declineJoinGroupRequest(group: Group?, userId: Long, position: Int) {
        if (group == null) return
        adapter.setStatus(position, 4)

        // Get the group membership
        GetGroupMembershipRequest("pending_member", userId, group.id, object : NetworkCallback<List<GroupMembership>?>() {
            override fun onSuccess(result: List<GroupMembership>?) {
                declineGroupMembership(result?.getOrNull(0), position)
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to decline group request." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    /**
     * A null membership shows a long general error toast and resets the row to 0; otherwise the
     * membership is deleted by id and success sets status 2 and marks the item seen.
     */
    private fun declineGroupMembership(membership: GroupMembership?, position: Int) {
        if (membership != null) {
            membership.typeString = "read_write_member"
            DeleteGroupMembershipRequest(membership.id, object : NetworkCallback<Void?>() {
                override fun onSuccess(result: Void?) {
                    adapter.getItem(position)?.isSeen = true
                    adapter.setStatus(position, 2)
                }

                override fun onError(networkError: NetworkError) {
                    networkError.showToast()
                    LogUtil.e(networkError) { "Unable to decline group request." }
                    adapter.setStatus(position, 0)
                }
            }).addToQueue(this)
        } else {
            ToastUtil.showLong(R.string.error_general)
            adapter.setStatus(position, 0)
        }
    }

    /**
     * Declining an invitation to the current user looks up the invite as in
     * acceptGroupInvitationRequest, then deletes it by the first invite's id.
     */
    private fun declineGroupRequest(group: Group?, position: Int) {
        if (group == null) return
        adapter.setStatus(position, 4)

        // Get the group invitation ID
        GetGroupInvitesRequest(Session.getCurrentUserId(), group.id, object : NetworkCallback<List<GroupInvite>?>() {
            override fun onSuccess(result: List<GroupInvite>?) {
                val groupInviteId = result?.getOrNull(0)?.id

                // A missing list, an empty list or a first invite without an id all end here with
                // a general error and status 0.
                if (groupInviteId == null) {
                    ToastUtil.showShort(R.string.error_general)
                    adapter.setStatus(position, 0)
                } else {
                    DeleteGroupInvitationRequest(groupInviteId, object : NetworkCallback<Void?>() {
                        override fun onSuccess(result: Void?) {
                            adapter.setStatus(position, 2)
                        }

                        override fun onError(networkError: NetworkError) {
                            networkError.showToast()
                            LogUtil.e(networkError) { "Unable to decline group request." }
                            adapter.setStatus(position, 0)
                        }
                    }).addToQueue(fragment)
                }
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to get group invitation." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    /**
     * The whole message object is sent to accept it, and success sets status 1.
     */
    private fun acceptModeratedMessage(message: Message?, position: Int) {
        if (message == null) return
        adapter.setStatus(position, 4)

        AcceptModeratedMessageRequest(message, object : NetworkCallback<Message>() {
            override fun onSuccess(result: Message) {
                adapter.setStatus(position, 1)
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to accept moderated message request." }
                adapter.setStatus(position, 0)
            }

        }).addToQueue(this)
    }

    /**
     * Declining deletes the moderated message by id, and success sets status 2.
     */
    private fun declineModeratedMessage(message: Message?, position: Int) {
        if (message == null) return
        adapter.setStatus(position, 4)

        DeleteModeratedMessageRequest(message.id, object : NetworkCallback<Void?>() {
            override fun onSuccess(result: Void?) {
                adapter.setStatus(position, 2)
            }

            override fun onError(networkError: NetworkError) {
                networkError.showToast()
                LogUtil.e(networkError) { "Unable to decline moderated message request." }
                adapter.setStatus(position, 0)
            }
        }).addToQueue(this)
    }

    companion object {
        /**
         * Class and intent methods
         */

        private const val KEY_TYPE = "type"
        /**
         * Values stored under KEY_TYPE and compared against mType throughout the fragment.
         */
        const val TYPE_ACTIVITY_NOTIFICATION = 0
        const val TYPE_REQUESTS_NOTIFICATION = 1

        @JvmStatic
        fun newInstance(type: Int) = NotificationsFragment().applyArguments {
            putInt(KEY_TYPE, type)
        }

        /**
         * Builds the settings web view intent from the configured notification settings URL, the
         * fixed path "settings/notifications" and the token from CreateOneTimeTokenRequest, which
         * may be null.
         */
        private fun notificationSettingsIntent(oneTimeToken: String?): Intent = OneTimeTokenWebViewActivity.createIntent(
                AppSettings.current.notificationSettingUrl,
                titleResId = R.string.notification_settings,
                path = "settings/notifications",
                oneTimeToken = oneTimeToken)
    }
}
