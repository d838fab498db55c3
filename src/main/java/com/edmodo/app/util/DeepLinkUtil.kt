/*
 * Routes an incoming link to the screen that should show it. The String and Uri overloads all end
 * in one Uri handler. That handler starts a coroutine, reads login and onboarding state off the
 * main thread, builds lists of known hosts from the app settings, and tests the link against an
 * ordered set of host and path patterns. Redirect links (dynamic, tracking and login) are
 * unwrapped and fed back into the same handler. The private helpers choose how to start the target
 * activity based on which activities are already on the stack.
 */
package com.edmodo.app.util

import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity
import com.edmodo.app.page.launch.DeepLinkActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.hashtag.RecentHashtagPostActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

object DeepLinkUtil {

    @JvmStatic
    fun handleLink(activity: FragmentActivity?, url: String?) {
        handleLink(activity, url, null)
    }

    @JvmStatic
    fun handleLink(activity: FragmentActivity?, url: String?, callbackOnFinished: (() -> Unit)? = null) {
        // A null url stays null instead of being parsed, so it reaches the skip branch below and
        // the callback is still invoked.
        handleLink(activity, url?.let { Uri.parse(it) }, callbackOnFinished)
    }

    @JvmStatic
    fun handleLink(activity: FragmentActivity?, uri: Uri?) {
        handleLink(activity, uri, null)
    }

    @JvmStatic
    fun handleLink(activity: FragmentActivity?, uri: Uri?, callbackOnFinished: (() -> Unit)? = null) {
        // A missing activity or uri is the recursion's exit point: nested calls pass null to end a
        // chain whose inner link could not be resolved, and the caller's callback still fires.
        if (activity == null || uri == null) {
            LogUtil.d { "skip deep link: activity=${activity?.javaClass?.simpleName}, uri=${uri}" }
            callbackOnFinished?.invoke()
            return
        }
        LogUtil.d { "handle deep link: activity=${activity.javaClass.simpleName}, uri=${uri}" }

        // with(Var) brings the Uri.matches and getSegmentOrNull extensions and the host helpers
        // into scope for the routing block.
        launchUI(activity) { with(Var) {
            // bind variables
            val isUserLoggedIn = withIO { Session.getCurrentUserId() > 0 }
            // Ready means logged in and past onboarding; most routes open their target only when
            // ready and otherwise send the user through sign-in or splash with the link kept as a
            // redirect.
            val isOnboardingFinished = withIO { UserRegStepHelper.isCurrentUserDisplayOnboarding.not() }
            val isReady = isUserLoggedIn && isOnboardingFinished
            // Only the current settings are used when logged in, so a link for another
            // environment's host matches nothing here and falls to the later branches.
            val propList = getProperties(isUserLoggedIn)
            val newWebHosts = hosts(propList) { it.newWebPath }
            val oldWebHosts = hosts(propList) { it.webPath }
            val shortLinkHosts = hosts(propList) { it.shortWebPath }
            // Only these web hosts are used by the general routes; the dynamic-link, tracking and
            // server hosts are built separately, each for its own branch.
            val hosts = newWebHosts + oldWebHosts + shortLinkHosts

            // start handling deep link
            when {
                // common
                uri.matches(hosts(propList) { it.firebaseServerPath }) -> {
                    // The dynamic link is resolved asynchronously. On success the resolved link is
                    // routed by a new call, and a null link ends in the skip branch. On failure a
                    // null Uri is passed on purpose, so the callback still runs once.
                    FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
                            .addOnSuccessListener(activity) { handleLink(activity, it?.link, callbackOnFinished) }
                            .addOnFailureListener(activity) { e ->
                                LogUtil.e(e)
                                handleLink(activity, null as Uri?, callbackOnFinished)
                            }
                    // the resolved link reports completion itself
                    return@launchUI
                }
                // A tracking redirect: the hit is reported on IO without waiting, and only for
                // logged-in users. The real target comes from the url query parameter. If that
                // parameter is missing, null is routed, which just invokes the callback.
                uri.matches(hosts(propList) { it.fatbirdServerPath }) -> {
                    if (isUserLoggedIn) launchIO { OneAPI.app.getFatbirdTracking(uri.toString()) }
                    uri.getQueryParameter("url")
                            ?.let { destinationUri -> Uri.parse(destinationUri) }
                            .let { destinationUri -> handleLink(activity, destinationUri, callbackOnFinished) }
                    return@launchUI
                }
                // A login link with a return_to target is routed straight to that target when the
                // user is already logged in. Otherwise the sign-in screen opens with return_to as
                // the redirect, or with none if it is absent, and execution falls through to the
                // callback at the end.
                uri.matches(hosts(propList) { it.serverPath }, Regex("/login")) -> {
                    uri.getQueryParameter("return_to")
                            ?.let { returnTo -> Uri.parse(returnTo) }
                            .let { returnTo ->
                                when {
                                    isUserLoggedIn && returnTo != null -> {
                                        handleLink(activity, returnTo, callbackOnFinished)
                                        return@launchUI
                                    }
                                    else -> openAuthActivityAndRedirectTo(activity, redirectUri = returnTo)
                                }
                            }
                }
                // Email verification opens in the browser tab in every login state, with no token.
                uri.matches(hosts(propList) { it.serverPath }, Regex("/emails/verify_email")) -> {
                    openWebActivity(activity, uri)
                }
                // Here and below, Regex.matches must cover the whole path, so "/joincg/abc123"
                // matches but "/joincg/abc123/x" does not.
                uri.matches(hosts, Regex("/joincg/[0-9a-zA-Z]+")) -> {
                    when {
                        isReady -> openWebActivityWithToken(activity, uri)
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                uri.matches(hosts, Regex("/onboarding/join_enterprise")) -> {
                    val email = uri.getQueryParameter("email")?.replace(" ", "+")
                    val currentEmail = withIO { Session.getCurrentUserEmail() }
                    // A null email or a null current email counts as a mismatch unless both are
                    // null. On a mismatch any logged-in user is signed out and sign-in opens with
                    // the link's email prefilled. On a match the auth screen receives the email
                    // and the payload.
                    if (email != currentEmail) {
                        if (isUserLoggedIn) { // logout current user
                            // Notifications are unregistered while the session still holds the
                            // access token; deleting the session first would lose it.
                            NotificationUtil.deleteExistingRegistration(Session.getAccessToken())
                            Session.deleteSession()
                            // The activity stack is cleared only after the session is gone, and
                            // sign-in is then started from the same activity reference.
                            ActivityStackUtil.clearAllActivities()
                        }
                        openAuthActivityAndRedirectTo(activity, redirectUri = uri, defaultEmail = email)
                    } else {
                        val payload = uri.getQueryParameter("payload")
                        activity.startActivity(
                                AuthActivity.createIntent(email, payload)
                        )
                    }
                }

                // on ready states
                uri.matches(hosts, Regex("/turnin/assignment:\\d+(:\\d+)?")) -> {
                    // Segment 1 of "/turnin/assignment:5:7" is "assignment:5:7", which is passed
                    // whole as the timeline item id.
                    when {
                        isReady -> openWithMainActivity(TimelineItemDetailActivity.createIntent(uri.getSegmentOrNull(1)), activity)
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // This full match covers only the bare "/messages" or "/messaging"; paths with an
                // id fall to the next branch.
                uri.matches(hosts, Regex("/(messages|messaging)")) -> {
                    when {
                        isReady -> openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_MESSAGING)
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                uri.matches(hosts, Regex("/(messages|messaging)/\\d+")) -> {
                    when {
                        // The regex guarantees a numeric segment 1, for example "/messaging/42"
                        // gives 42; 0 is used only if the segment is absent.
                        isReady -> openWithMainActivity(ChatActivity.createIntent(uri.getSegmentOrNull(1)?.toLong() ?: 0), activity, 103)
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // Both "/post/9" and "/posts/9" match, giving message id 9.
                uri.matches(hosts, Regex("/posts?/\\d+")) -> {
                    when {
                        isReady -> openWithMainActivity(
                                MessageDetailActivity.createIntent(uri.getSegmentOrNull(1)?.toLong() ?: 0, "home_page"), activity, 101
                        )
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // Signup links have three outcomes: a ready user goes to main, a logged-in user
                // still onboarding goes to splash, and anyone else gets the sign-up screen without
                // the link being kept.
                uri.matches(hosts, Regex("/(teacher|student|parent)-signup")) -> {
                    when {
                        isReady -> openMainActivity(activity, redirectUri = uri)
                        isUserLoggedIn -> openSplashActivityAndRedirectTo(activity, redirectUri = uri)
                        else -> activity.startActivity(AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_SIGN_UP))
                    }
                }
                uri.matches(hosts, Regex("/home")) -> {
                    when {
                        isReady -> {
                            val hashTag = uri.getQueryParameter("hashtag")
                            // The hashtag stream opens only with hashtag permission and a
                            // non-empty hashtag value; otherwise the stream tab opens.
                            if (UserPermissionUtil.hasHashtag() && hashTag.isNullOrEmpty().not()) {
                                openWithMainActivity(
                                        HashtagStreamActivity.createIntent(hashTag), activity, 101
                                )
                            } else {
                                openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_STREAM)
                            }
                        }
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                uri.matches(hosts, Regex("/classes")) -> {
                    when {
                        isReady -> openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_CLASSES)
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // Segment 2 of "/notifications/topics/a,b" is "a,b", split into ["a", "b"];
                // without hashtag permission the notifications tab opens instead.
                uri.matches(hosts, Regex("/notifications/topics/[^/]+")) -> {
                    when {
                        isReady -> {
                            val topicHashList = uri.getSegmentOrNull(2)?.split(",")
                            if (UserPermissionUtil.hasHashtag() && topicHashList.isNullOrEmpty().not()) {
                                openWithMainActivity(
                                        RecentHashtagPostActivity.createIntent(topicHashList), activity, 104
                                )
                            } else {
                                openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_NOTIFICATIONS)
                            }
                        }
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // This matches "/notifications" or exactly one extra segment; the topics form has
                // two extra segments, so it never reaches this branch.
                uri.matches(hosts, Regex("/notifications(/[^/]+)?")) -> {
                    when {
                        isReady -> openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_NOTIFICATIONS)
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // Only the bare "/discover" matches; the longer discover paths are handled by the
                // branches that follow.
                uri.matches(hosts, Regex("/discover")) -> {
                    when {
                        isReady -> openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_DISCOVER)
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // "/discover/collections/12" gives collection 12. Without discover permission the
                // discover tab opens instead.
                uri.matches(hosts, Regex("/discover/collections/\\d+")) -> {
                    when {
                        isReady -> {
                            val collectionId = uri.getSegmentOrNull(2)?.toLongOrNull()
                            if (UserPermissionUtil.hasDiscover() && collectionId != null) {
                                openWithMainActivity(
                                        CollectionDetailListActivity.createIntent(collectionId, 0), activity, 107
                                )
                            } else {
                                openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_DISCOVER)
                            }
                        }
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // The resource screen receives the full link string, not just the id.
                uri.matches(hosts, Regex("/discover/resource/\\d+")) -> {
                    when {
                        isReady -> {
                            if (UserPermissionUtil.hasDiscover()) {
                                val path = uri.toString()
                                openWithMainActivity(
                                        ResourceDetailActivity.createIntent(path), activity, 107
                                )
                            } else {
                                openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_DISCOVER)
                            }
                        }
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // This matches one segment after "/discover", for example "/discover/some-slug".
                // The id comes from the slug and the path, and the publisher view opens only when
                // that id is positive and discover is allowed.
                uri.matches(hosts, Regex("/discover/[^/]+")) -> {
                    when {
                        isReady -> {
                            val slug = uri.getSegmentOrNull(1)
                            val resourceId = DiscoverSingleResource.getResourceId(slug, uri.path)
                            if (UserPermissionUtil.hasDiscover() && resourceId > 0) {
                                openWithMainActivity(
                                        PublisherWebViewActivity.createIntent(resourceId, uri.toString()), activity, 107
                                )
                            } else {
                                openMainActivity(activity, redirectUri = uri, tabId = NavigationTabActivity.TAB_ID_DISCOVER)
                            }
                        }
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // The quiz id is prefixed to form the timeline id, so "/quiz/8" becomes "quiz:8".
                uri.matches(hosts, Regex("/quiz/\\d+")) -> {
                    when {
                        isReady -> openWithMainActivity(
                                TimelineItemDetailActivity.createIntent("quiz:${uri.getSegmentOrNull(1)}"),
                                activity, 101
                        )
                        else -> openOnboardingAndRedirectTo(activity, isUserLoggedIn, redirectUri = uri)
                    }
                }
                // Only a login is required here, not finished onboarding. In "/agendas/12/34"
                // segment 2 (34) is passed first and segment 1 (12) second, together with the
                // schedule_at query value.
                uri.matches(hosts, Regex("/agendas/\\d+/\\d+")) -> {
                    when {
                        isUserLoggedIn -> openWithMainActivity(
                                ClassCalendarActivity.createIntent(
                                        uri.getSegmentOrNull(2)?.toLong() ?: 0, uri.getSegmentOrNull(1)?.toLong() ?: 0, uri.getQueryParameter("schedule_at"), "deep_link"
                                ), activity, 101
                        )
                        else -> openAuthActivityAndRedirectTo(activity, redirectUri = uri)
                    }
                }

                // any states
                uri.matches(hosts, Regex("/timeline/(assignment|event|quiz):\\d+(:\\d+)?")) -> {
                    // This route has no login check; the detail screen opens with segment 1, for
                    // example "event:3".
                    openWithMainActivity(TimelineItemDetailActivity.createIntent(uri.getSegmentOrNull(1)), activity, 106)
                }
                // The announcement needs only a login; otherwise sign-in opens with this link as
                // the redirect.
                uri.matches(hosts, Regex("/announcement/\\d+")) -> {
                    when {
                        isUserLoggedIn -> openWithMainActivity(
                                AnnouncementDetailActivity.createIntent(uri.getSegmentOrNull(1)?.toLong() ?: 0), activity, 101
                        )
                        else -> openAuthActivityAndRedirectTo(activity, redirectUri = uri)
                    }
                }
                // Help center links are matched by a prefix of the whole URL string, not by host,
                // and open in the browser tab.
                propList.any { uri.toString().startsWith(it.helpCenterPath) } -> openWebActivity(activity, uri)
                // A link on the platform domain that no pattern above handled is logged as an
                // exception. It then opens in the token web view when ready, or in the browser tab
                // otherwise.
                uri.host?.let { host -> propList.any { isHostInDomain(host, it.platformDomain) } } == true -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Unrecognized deep link:\n$uri"))
                    when {
                        isReady -> openWebActivityWithToken(activity, uri)
                        else -> openWebActivity(activity, uri)
                    }
                }
                else -> openWebActivity(activity, uri)
            }
            // This is reached by every branch that does not return early, so each handled link
            // reports completion exactly once.
            callbackOnFinished?.invoke()
        } }
    }

    private fun isHostInDomain(host: String, domain: String): Boolean {
        val baseDomain = domain.trimStart('.')
        if (baseDomain.isEmpty()) return false
        return host.equals(baseDomain, ignoreCase = true) || host.endsWith(".$baseDomain", ignoreCase = true)
    }

    /**
     * A logged-in user still onboarding is sent through splash; a logged-out user is sent to
     * sign-in with the optional prefilled email.
     */
    private fun openOnboardingAndRedirectTo(activity: FragmentActivity, isUserLoggedIn: Boolean, redirectUri: Uri? = null, defaultEmail: String? = null) {
        when {
            isUserLoggedIn -> openSplashActivityAndRedirectTo(activity, redirectUri = redirectUri)
            else -> openAuthActivityAndRedirectTo(activity, redirectUri, defaultEmail)
        }
    }

    /**
     * Open the existing [AuthActivity] or else [SplashActivity], and then redirect to the given [redirectUri]
     * @param activity [FragmentActivity] to kick off the new intent
     * @param redirectUri redirect [Uri]
     */
    private fun openSplashActivityAndRedirectTo(activity: FragmentActivity, redirectUri: Uri? = null) {
        // When an auth screen already exists, it is re-targeted instead of a new one being
        // created: its extras are copied onto a fresh intent, the redirect is set as data, and
        // CLEAR_TOP with SINGLE_TOP brings that instance forward.
        ActivityStackUtil.findActivity(AuthActivity::class.java)?.let { authActivity ->
            val intent = AuthActivity.createIntent().apply {
                putExtras(authActivity.intent)
                redirectUri?.let { redirectUrl ->
                    data = redirectUrl
                    putExtra("is_deep_link", true)
                }
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activity.startActivity(intent)
        } ?: run {
            // With no auth screen on the stack, splash is started as a launcher MAIN intent;
            // RESET_TASK_IF_NEEDED lets it start in the app's existing task.
            val intent = Intent(activity, SplashActivity::class.java).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                redirectUri?.let { redirectUrl ->
                    data = redirectUrl
                    putExtra("is_deep_link", true)
                }
                action = Intent.ACTION_MAIN
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Open [AuthActivity], and then redirect to the given [redirectUri]
     * @param activity [FragmentActivity] to kick off the new intent
     * @param redirectUri redirect [Uri]
     */
    private fun openAuthActivityAndRedirectTo(activity: FragmentActivity, redirectUri: Uri? = null, defaultEmail: String? = null) {
        // The redirect is attached only when present, and defaultEmail is added as its own extra.
        val intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_SIGN_IN).apply {
            redirectUri?.let { redirectUrl ->
                putExtra("is_deep_link", true)
                data = redirectUrl
            }
            defaultEmail?.let { putExtra("default_email", it) }
        }
        activity.startActivity(intent)
    }

    /**
     * Open target activity together with main activity
     * If main activity has been launched, then open targeted activity directly
     * @param intentForTargetActivity intent to kick off the target activity
     * @param activity [FragmentActivity] to kick off the new intent
     * @param tabId id for [NavigationTabActivity]
     * @param subTabId id for sub tab which is under classes tab of [NavigationTabActivity]
     */
    private fun openWithMainActivity(intentForTargetActivity: Intent, activity: FragmentActivity, tabId: Int = -1, subTabId: Int = -1) {
        // If the main screen is already on the stack, only the target is started and tabId and
        // subTabId are ignored. Otherwise a back stack is built with main under the target, so
        // leaving the target lands on main.
        ActivityStackUtil.findActivity(NavigationTabActivity::class.java)?.let {
            activity.startActivity(intentForTargetActivity)
        } ?: run {
            TaskStackBuilder.create(activity).apply {
                addNextIntent(NavigationTabActivity.createIntent(tabId, subTabId))
                addNextIntent(intentForTargetActivity)
            }.startActivities()
        }
    }

    /**
     * Open main activity
     * If main activity is on top, relaunch it. If it is not launched yet, launch it. Otherwise, open web view
     * @param activity [FragmentActivity] to kick off the new intent
     * @param redirectUri redirect [Uri]
     * @param tabId id for [NavigationTabActivity]
     * @param subTabId id for sub tab which is under classes tab of [NavigationTabActivity]
     */
    private fun openMainActivity(activity: FragmentActivity, redirectUri: Uri? = null, tabId: Int = -1, subTabId: Int = -1) {
        // The deep-link activity itself is skipped when looking for the top activity.
        val topActivity = ActivityStackUtil.firstOrNull { it !is DeepLinkActivity }
        // If main is on top, SINGLE_TOP hands the new tab intent to that instance. If main is
        // absent, it is started fresh. If main is on the stack but not on top, the redirect link
        // opens in the token web view instead, with Uri.EMPTY when no redirect is given.
        if (topActivity is NavigationTabActivity) {
            val intent = NavigationTabActivity.createIntent(tabId, subTabId).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            ActivityExtension.getActivity(activity).startActivity(intent)
        } else if (ActivityStackUtil.findActivity(NavigationTabActivity::class.java) == null) {
            val intent = NavigationTabActivity.createIntent(tabId, subTabId)
            ActivityExtension.getActivity(activity).startActivity(intent)
        } else openWebActivityWithToken(activity, redirectUri ?: Uri.EMPTY)
    }

    /**
     * The token web view always goes through openWithMainActivity, so a main screen sits below it.
     */
    private fun openWebActivityWithToken(activity: FragmentActivity, uri: Uri) {
        val intent = OneTimeTokenWebViewActivity.createIntent(uri.toString())
        openWithMainActivity(intent, activity) // always open one time token web views together with main
    }

    /**
     * The browser tab is launched from the activity that ActivityExtension returns for this one,
     * not directly from the given activity.
     */
    private fun openWebActivity(activity: FragmentActivity, uri: Uri) {
        BrowserUtil.launchEdmodoCustomTab(ActivityExtension.getActivity(activity), uri.toString())
    }

    /**
     * Holds the stateless helpers used only inside the routing block.
     */
    private object Var {
        /**
         * @return the current settings when the user is logged in, otherwise all routing environment settings
         */
        fun getProperties(isUserLoggedIn: Boolean) = if (isUserLoggedIn) listOf(AppSettings.current)
        else AppSettings.currentRoutingEnvSettingsList

        /**
         * A host must exactly equal one of the list entries. A null path pattern accepts any path,
         * and a null path is compared as an empty string.
         */
        fun Uri.matches(
                hosts: List<String>,
                path: Regex? = null
        ) = host.let { hosts.contains(it) } && (path == null || path.matches(this.path ?: ""))

        @JvmStatic
        fun Uri.getSegmentOrNull(index: Int) = pathSegments.getOrNull(index)

        fun hosts(propList: List<AppSettings.AllProperties>, path: (AppSettings.AllProperties) -> String) = propList.map {
            val uri = Uri.parse(path(it))
            uri.host ?: ""
        }
    }
}
