/*
 * Loads banner ads into PublisherAdViews and fills a stream list with placeholder NativeAd items,
 * which it later loads one at a time. Ad unit ids use fixed test ids when dev GMS is on and
 * otherwise come from Session. Session targeting values are read on an IO coroutine tied to the
 * caller's lifecycle, and views are touched only inside withUI. Stream loading chains itself: each
 * success or failure callback updates its item, refreshes the adapter row and starts the next
 * pending slot.
 */
package com.edmodo.app.util

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.NativeAd
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.track.TrackAction
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeContentAd
import com.google.android.gms.ads.formats.OnPublisherAdViewLoadedListener

// Keeps the receiver when dev GMS is in use, otherwise evaluates the production value.
private inline fun String.orProd(lazy: () -> String) =
    if (AppSettings.current.useDevGMS()) this else lazy()

object AdsUtil {

    const val TEST_NOTIFICATIONS_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    const val TEST_BADGES_TOP_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

    const val TEST_MESSAGES_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

    const val TEST_STREAM_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111"
    const val TEST_STREAM_HEADER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    const val TEST_POST_HEADER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    const val TEST_CLASS_LIST_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    const val TEST_MEMBERS_TOP_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

    // Parent dues
    const val TEST_PARENT_DUES_AD_UNIT_ID = "/00000000/test-android-parent-due"
    // Parent messaging ad unit id
    const val TEST_PARENT_MESSAGES_AD_UNIT_ID = "/00000000/test-android-parent-messaging"

    @JvmField
    var AD_STARTING_POSITION = 1
    @JvmField
    var AD_INTERVAL_REPEATING = 5

    const val BANNER_COUNT = 1

    // Getters run on every access, so a changed Session or dev setting takes effect on the next
    // load.
    private val streamHeaderAdUnitId: String?
        get() = TEST_STREAM_HEADER_AD_UNIT_ID.orProd { Session.getStreamHeaderAdUnitId() }

    private val streamAdUnitId: String?
        get() = TEST_STREAM_AD_UNIT_ID.orProd { Session.getStreamAdUnitId() }

    private val postHeaderAdUnitId: String?
        get() = TEST_POST_HEADER_AD_UNIT_ID.orProd { Session.getStreamAdUnitId() }

    private val classListAdUnitId: String?
        get() = TEST_CLASS_LIST_AD_UNIT_ID.orProd { Session.getClassListAdUnitId() }

    private val notificationsAdUnitId: String?
        get() = TEST_NOTIFICATIONS_AD_UNIT_ID.orProd { Session.getNotificationsAdUnitId() }

    private val profileTopAdUnitId: String?
        get() = Session.getProfileTopAdUnitId()

    private val membersTopAdUnitId: String?
        get() = Session.getMembersTopAdUnitId()

    private val badgesTopAdUnitId: String?
        get() = TEST_BADGES_TOP_AD_UNIT_ID.orProd { Session.getBadgesTopAdUnitId() }

    private val messagesAdUnitId: String?
        get() = TEST_MESSAGES_AD_UNIT_ID.orProd { Session.getMessagesAdUnitId() }

    private val audienceType: String?
        get() = Session.getAdsAudienceType()

    private val country: String?
        get() = Session.getAdsCountry()

    private val grades: List<String>?
        get() = Session.getAdsGrades()

    private val subjects: List<String>?
        get() = Session.getAdsSubjects()

    private val district: String?
        get() = Session.getAdsDistrict()

    private val timeOfDay: String?
        get() = Session.getAdsTimeOfDay()

    private val isAbove13AdsServiceEnabled: Boolean
        get() = Session.isAbove13AdsServiceEnabled()

    fun loadStreamHeaderBannerAd(lifecycleOwner: LifecycleOwner, publisherAdView: PublisherAdView, adListener: AdListener) {
        launchIO(lifecycleOwner) {
            loadBannerAd(publisherAdView, streamHeaderAdUnitId, adListener)
        }
    }

    fun loadPostHeaderBannerAd(lifecycleOwner: LifecycleOwner, publisherAdView: PublisherAdView, adListener: AdListener) {
        launchIO(lifecycleOwner) {
            loadBannerAd(publisherAdView, postHeaderAdUnitId, adListener)
        }
    }

    fun loadMembersTopBannerAd(lifecycleOwner: LifecycleOwner, publisherAdView: PublisherAdView, adListener: AdListener) {
        launchIO(lifecycleOwner) {
            loadBannerAd(publisherAdView, membersTopAdUnitId, adListener)
        }
    }

    @JvmStatic
    fun loadProfileBannerAd(lifecycleOwner: LifecycleOwner, publisherAdView: PublisherAdView, adListener: AdListener) {
        launchIO(lifecycleOwner) {
            loadBannerAd(publisherAdView, profileTopAdUnitId, adListener)
        }
    }

    fun loadClassListBannerAd(lifecycleOwner: LifecycleOwner, publisherAdView: PublisherAdView, adListener: AdListener) {
        launchIO(lifecycleOwner) {
            loadBannerAd(publisherAdView, classListAdUnitId, adListener)
        }
    }

    fun loadMessagesBannerAd(lifecycleOwner: LifecycleOwner, publisherAdView: PublisherAdView, adListener: AdListener) {
        launchIO(lifecycleOwner) {
            loadBannerAd(publisherAdView, messagesAdUnitId, adListener)
        }
    }

    fun loadBadgeTopBannerAd(lifecycleOwner: LifecycleOwner, publisherAdView: PublisherAdView, adListener: AdListener) {
        launchIO(lifecycleOwner) {
            loadBannerAd(publisherAdView, badgesTopAdUnitId, adListener)
        }
    }

    fun loadNotificationsBannerAd(lifecycleOwner: LifecycleOwner, publisherAdView: PublisherAdView, adListener: AdListener) {
        launchIO(lifecycleOwner) {
            loadBannerAd(publisherAdView, notificationsAdUnitId, adListener)
        }
    }

    private suspend fun loadBannerAd(publisherAdView: PublisherAdView, adUnitId: String?, adListener: AdListener) {
        // A null or empty unit id means no ad for this placement, and the view is left
        // unconfigured.
        if (adUnitId.isNullOrEmpty()) return
        // Targeting values are read before switching to the UI thread
        val audienceType = audienceType
        val country = country
        val grades = grades
        val subjects = subjects
        val district = district
        val timeOfDay = timeOfDay
        val isAbove13AdsServiceEnabled = isAbove13AdsServiceEnabled
        // The listener is wrapped so every outcome is logged and tracked before the caller's
        // listener is told.
        withUI {
            publisherAdView.run {
                setAdSizes(AdSize.BANNER)
                setAdUnitId(adUnitId)
                setAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        LogUtil.e { "fetch the banner Ad successfully: $adUnitId" }
                        adListener.onAdLoaded()

                        sendLoadAdTrack(true, adUnitId, audienceType, country)
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        LogUtil.e { "Could not fetch the banner Ad: $adUnitId" }
                        adListener.onAdFailedToLoad(errorCode)

                        sendLoadAdTrack(
                            false, adUnitId,
                            audienceType, country,
                            errorCode
                        )
                    }
                })
                loadAd(
                    getBuilder(
                        audienceType, country, grades, subjects,
                        district, timeOfDay, isAbove13AdsServiceEnabled
                    ).build()
                )
            }
        }
    }

    // Builds a request that carries only non-empty targeting values, so a missing country or empty
    // grade list adds no key at all.
    internal fun getBuilder(audienceType: String?, country: String?, grades: List<String>?,
                            subjects: List<String>?, district: String?, timeOfDay: String?,
                            isAbove13AdsServiceEnabled: Boolean
    ): PublisherAdRequest.Builder {
        val builder = PublisherAdRequest.Builder()
        when {
            !audienceType.isNullOrEmpty() -> builder.addCustomTargeting("audience_type", audienceType)
        }
        when {
            !country.isNullOrEmpty() -> builder.addCustomTargeting("country", country)
        }
        when {
            !grades.isNullOrEmpty() -> builder.addCustomTargeting("grades", grades)
        }
        when {
            !subjects.isNullOrEmpty() -> builder.addCustomTargeting("subjects", subjects)
        }
        when {
            !district.isNullOrEmpty() -> builder.addCustomTargeting("district", district)
        }
        when {
            !timeOfDay.isNullOrEmpty() -> builder.addCustomTargeting("time_of_day", timeOfDay)
        }

        when {
            // The child-directed flag is always set explicitly: true when the above-13 ads service
            // is off, false when it is on.
            !isAbove13AdsServiceEnabled -> builder.tagForChildDirectedTreatment(true)
            else -> builder.tagForChildDirectedTreatment(false)
        }

        return builder
    }

    @JvmOverloads
    fun addStreamAds(newList: MutableList<StreamItem>?, existingList: List<StreamItem>?, reuseAdList: List<StreamItem>? = null) {
        // A null newList is left untouched; existingList and reuseAdList may both be null.
        newList ?: return

        var position = AD_STARTING_POSITION
        var startingIndex = AD_STARTING_POSITION
        // When ads were added before, the first slot in newList continues the spacing of the
        // combined list instead of restarting at AD_STARTING_POSITION.
        if (!existingList.isNullOrEmpty()) {
            var lastIndex = -1
            val it = existingList.listIterator(existingList.size)
            while (it.hasPrevious()) {
                if (it.previous() is NativeAd) {
                    // After previous() returns the element at index k, nextIndex() is k, so
                    // lastIndex is the index of the last NativeAd.
                    lastIndex = it.nextIndex()
                    break
                }
            }
            // Example with the defaults: existing size 12 and last ad at 11 gives 11 - 12 = -1,
            // which becomes 4 after the modulo fix, so the next ad lands at combined index 16 = 11
            // + 5. With no ad and size 3, 1 - 3 = -2 becomes 3, giving combined index 6 = 1 + 5.
            startingIndex =
                (if (lastIndex == -1) AD_STARTING_POSITION else lastIndex) - existingList.size
            startingIndex %= AD_INTERVAL_REPEATING
            // Kotlin's % keeps the sign of the dividend, so a negative remainder is moved into 0
            // until AD_INTERVAL_REPEATING.
            if (startingIndex < 0) startingIndex += AD_INTERVAL_REPEATING
            position = startingIndex
        }

        val freeAdList = ArrayList<NativeAd>()
        reuseAdList?.let {
            // NativeAd items in reuseAdList from the existing size onward (or from
            // AD_STARTING_POSITION when there is no existing list) are taken in order, so those
            // items can be inserted again instead of new ones.
            for (i in (existingList?.size ?: AD_STARTING_POSITION) until it.size) {
                (it[i] as? NativeAd)?.let { freeAdList.add(it) }
            }
        }
        // Each insert grows newList, and the bound is checked against the new size. With 10 items,
        // ads go in at 1, 6 and 11, and the list ends at 13.
        while (position < newList.size) {
            val adItem = if (freeAdList.isEmpty()) NativeAd() else freeAdList.removeAt(0)
            newList.add(position, adItem)
            position += AD_INTERVAL_REPEATING
            LogUtil.d {
                "${LogUtil.toHashcodeString(adItem)}: Add ad item: index=${(existingList?.size ?: 0) + position}"
            }
        }
    }

    fun loadStreamAds(context: Context?, streamAdapter: BaseRecyclerAdapter<StreamItem>?, startIndex: Int) {
        context ?: return
        streamAdapter ?: return
        // Only a context that is also a LifecycleOwner can host the coroutine; any other context
        // loads nothing.
        val lifecycleOwner = context as? LifecycleOwner ?: return
        launchIO(lifecycleOwner) {
            val streamAdUnitId = streamAdUnitId
            if (streamAdUnitId.isNullOrEmpty()) {
                return@launchIO
            }

            // First ad slot from startIndex that has not started loading yet
            val index = (startIndex until streamAdapter.listSize)
                .firstOrNull { i ->
                    (streamAdapter.getItem(streamAdapter.getBodyPosition(i)) as? NativeAd)
                        .let { it != null && it.loadStatus == 0 }
                }
                ?: return@launchIO
            val nativeAdItem = streamAdapter.getItem(streamAdapter.getBodyPosition(index)) as? NativeAd
                ?: return@launchIO
            // Set before switching threads, so a second call made while this load runs skips the
            // slot. The callbacks later set 2 on success and 3 on failure.
            nativeAdItem.loadStatus = 1
            LogUtil.d { "${LogUtil.toHashcodeString(nativeAdItem)}: Start to load ad: index=$index" }
            val audienceType = audienceType
            val country = country
            // Targeting is read here on the IO side; audienceType and country are also kept for
            // the tracking calls.
            val builder = getBuilder(
                audienceType, country, grades, subjects, district, timeOfDay, isAbove13AdsServiceEnabled
            )
            withUI {
                // Whichever format comes back (content, app install or publisher view), it is
                // stored on the same item and the chain goes on, so at most one stream ad request
                // is started per pass.
                val adLoader = AdLoader.Builder(context, streamAdUnitId)
                    .forContentAd(object : NativeContentAd.OnContentAdLoadedListener {
                        override fun onContentAdLoaded(nativeContentAd: NativeContentAd) {
                            LogUtil.d {
                                "${LogUtil.toHashcodeString(nativeAdItem)}: Load ad at $index, success=true"
                            }
                            sendLoadAdTrack(true, streamAdUnitId, audienceType, country)

                            nativeAdItem.loadStatus = 2
                            nativeAdItem.contentAd = nativeContentAd
                            notifyAndLoadNextAd(context, streamAdapter, index, nativeAdItem)
                        }
                    })
                    .forAppInstallAd(object : NativeAppInstallAd.OnAppInstallAdLoadedListener {
                        override fun onAppInstallAdLoaded(nativeAppInstallAd: NativeAppInstallAd) {
                            LogUtil.d {
                                "${LogUtil.toHashcodeString(nativeAdItem)}: Load ad at $index, success=true"
                            }
                            sendLoadAdTrack(true, streamAdUnitId, audienceType, country)

                            nativeAdItem.loadStatus = 2
                            nativeAdItem.installAd = nativeAppInstallAd
                            notifyAndLoadNextAd(context, streamAdapter, index, nativeAdItem)
                        }
                    })
                    .forPublisherAdView(
                        OnPublisherAdViewLoadedListener { view ->
                            LogUtil.d {
                                "${LogUtil.toHashcodeString(nativeAdItem)}: Load ad at $index, success=true"
                            }
                            sendLoadAdTrack(true, streamAdUnitId, audienceType, country)

                            nativeAdItem.loadStatus = 2
                            nativeAdItem.publisherAdView = view
                            notifyAndLoadNextAd(context, streamAdapter, index, nativeAdItem)
                        },
                        AdSize.MEDIUM_RECTANGLE,
                        AdSize.FLUID
                    )
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(errorCode: Int) {
                            LogUtil.d {
                                "${LogUtil.toHashcodeString(nativeAdItem)}: Load ad at $index, success=false"
                            }
                            sendLoadAdTrack(
                                false, streamAdUnitId, audienceType, country,
                                errorCode
                            )

                            // A failed slot is marked and the chain still moves on, so one failure
                            // does not stop later slots from loading.
                            nativeAdItem.loadStatus = 3
                            notifyAndLoadNextAd(context, streamAdapter, index, nativeAdItem)
                        }
                    })
                    .build()
                adLoader.loadAd(builder.build())
            }
        }
    }

    // Success events carry no error code; Int.MIN_VALUE is only the default for the success path.
    private fun sendLoadAdTrack(success: Boolean, adUnitId: String?, audienceType: String?, country: String?, errorCode: Int = Int.MIN_VALUE) {
        if (success) {
            TrackAction.ActionGotAd().send(adUnitId, country, audienceType)
        } else {
            TrackAction.ActionNoAd().send(adUnitId, country, audienceType, errorCode)
        }
    }

    private fun notifyAndLoadNextAd(
        context: Context?, streamAdapter: BaseRecyclerAdapter<StreamItem>,
        index: Int, item: StreamItem?
    ) {
        item?.let {
            val bodyPosition = streamAdapter.getBodyPosition(index)
            // The list may have changed while the ad loaded, so the row is refreshed only when the
            // same item instance is still at that position; otherwise nothing is redrawn.
            if (it === streamAdapter.getItem(bodyPosition)) {
                streamAdapter.notifyItemChanged(bodyPosition)
            } else {
                LogUtil.d {
                    "${LogUtil.toHashcodeString(it)}: Ignore when item changed: index=$index, new item=${LogUtil.toHashcodeString(
                        streamAdapter.getItem(bodyPosition)
                    )}"
                }
            }
        }
        // Always continues the scan just after this index, whether or not the row was refreshed.
        AdsUtil.loadStreamAds(context, streamAdapter, index + 1)
    }
}
