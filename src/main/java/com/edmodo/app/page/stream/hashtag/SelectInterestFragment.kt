/*
 * Shows one page of recommended interests for the user to pick from, then saves the picks, follows
 * their topics and closes with the chosen codes as its result. It also reads the user's location
 * from the profile and shows it in a label whose link opens a manual location screen. A location
 * picked there is sent to the server only when it contains a comma. The loaded location and the
 * loaded interest list arrive by separate asynchronous paths, and the display tracking event waits
 * until both are set.
 */
package com.edmodo.app.page.stream.hashtag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Location
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.topics.UserInterest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetUserProfileRequest
import com.edmodo.app.model.network.get.SetLocationRequest
import com.edmodo.app.model.network.post.SetRecommendationInterestsRequest
import com.edmodo.app.model.network.put.UpdateTopicFollowerRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.profile.settings.ManualLocationActivity
import com.edmodo.app.track.TrackInterestModal2
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import kotlinx.android.synthetic.main.select_interest_fragment.*
import java.io.Serializable
import java.util.regex.Pattern

class SelectInterestFragment : BasePagedFragment<Parcelable, UserInterest, SelectInterestAdapter>() {
    companion object {
        @JvmStatic
        fun newInstance(prePage: String): SelectInterestFragment {
            return SelectInterestFragment().applyArguments {
                // Stored under "per_page", the same key onCreate reads back, so the two strings
                // must stay equal.
                putString("per_page", prePage)
            }
        }

        /**
         * Request code passed to startActivityForResult and matched in onActivityResult.
         */
        const val TAG_SOURCE_MANUAL_LOCATION = 1
    }

    /**
     * Kept when no argument was supplied.
     */
    private var prePage: String = "home_page"

    /**
     * Both stay null until their request finishes; sendDisplayTrack does nothing while either is
     * null.
     */
    private var locationLoaded: String? = null
    private var userInterestsLoaded: List<UserInterest>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prePage = arguments?.getString("per_page") ?: prePage
    }

    override fun getTitle(): String {
        return getString(R.string.edmodo)
    }

    override fun getLayoutId(): Int {
        return R.layout.select_interest_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btn_done?.setSuspendOnClickListener {
            onDoneClick()
        }

        requestLocation()
    }

    /**
     * Starts the interest save and one follow request per topic before awaiting any of them, so
     * with 3 topics 4 requests run at once. It then awaits the save, awaits every follow, tracks,
     * posts events and finishes with the selected codes.
     */
    private suspend fun onDoneClick() {
        val adapter = adapter.list
        // Null codes are dropped before joining, so ["math", null, "art"] is sent as "math,art".
        val addCodes = UserInterest.getAddCodes(adapter).filterNotNull()
        val topics = UserInterest.getTopics(adapter)

        val saveInterest = asyncIO {
            SetRecommendationInterestsRequest(addCodes.joinToString(","), null)
                .requestResult()
        }
        val followTopics = topics.map { topic ->
            asyncIO {
                UpdateTopicFollowerRequest(topic, true, null)
                    .requestResult()
            }
        }

        saveInterest.await()
        // Set once the save request has completed, before the follow requests are awaited.
        SharedPref.set(SharedPrefKey.USER_INTERESTS_SET, true)

        followTopics.map {
            it.await()
        }

        // An empty string is tracked if the profile request has not answered yet.
        TrackInterestModal2.Save().send(locationLoaded ?: "", addCodes)

        EventBusUtil.post(SubscribeEvent.TopicFollowerChanged())
        EventBusUtil.post(SubscribeEvent.UserInterestsChanged())
        val intent = Intent()
        // Wrapped in an ArrayList so the list can travel as a Serializable extra.
        intent.putExtra("selected_interests", ArrayList(addCodes) as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun createAdapter(): SelectInterestAdapter {
        return SelectInterestAdapter()
    }

    /**
     * Any page after the first gives null; the first page fetches every recommendation in one call
     * and returns it flattened.
     */
    override suspend fun getPageResult(page: Int): PageResult<UserInterest>? {
        if (page > 1) {
            return null
        }

        val result = asyncIO {
            OneAPI.interest.getRecommendationInterests()
        }.await()

        val flatList = UserInterest.fromRecommendationInterests(result)

        userInterestsLoaded = flatList
        // Whichever of this load and the profile request finishes second is the one that actually
        // sends the display event.
        sendDisplayTrack()

        return PageResult(flatList, 0, 0)
    }

    override fun getNoDataString(): String {
        return getString(R.string.error_general)
    }

    /**
     * Only records the dismissal; the back press itself is left to the caller.
     */
    fun onBackPressed() {
        TrackInterestModal2.Dismiss().send(locationLoaded ?: "")
    }

    private fun requestLocation() {
        // The location is part of the user profile.
        GetUserProfileRequest(Session.getCurrentUserId(), object : NetworkCallback<User>() {
            override fun onSuccess(user: User?) {
                // A null user or a null or empty location falls through to the unknown label.
                setLocationText(user?.location)

                sendDisplayTrack()
            }

            override fun onError(error: NetworkError) {
                // On failure the label still shows the unknown text, so the display event can
                // still fire.
                setLocationText(null)

                sendDisplayTrack()

                NetworkErrorHandler.showToast(error)
            }
        }).addToQueue(this)
    }

    /**
     * Builds "<location> · <update link>"; the tracked value becomes the literal "Unknown" when
     * the location is missing, while the screen shows the string resource instead.
     */
    private fun setLocationText(location: String?) {
        val locationLabel = SpannableStringBuilder()

        var locationText = "Unknown"

        if (!location.isNullOrEmpty()) {
            locationText = location
            locationLabel.append(location)
        } else {
            locationLabel.append(context?.getText(R.string.select_interests_location_unknown))
        }

        locationLoaded = locationText

        locationLabel.append(" · ")

        // The ".*" pattern matches the whole update text, so all of it is one link that opens the
        // manual location screen.
        val linkRules: Array<LinkifiedRule> = arrayOf(
            LinkifiedRule(
                Pattern.compile(".*"), LinkUtil.COLOR_LINK, false,
                object : LinkifiedRule.OnTextClickClickListener {
                    override fun onTextClick(view: View, text: String) {
                        activity?.startActivityForResult(ManualLocationActivity.createIntent(), TAG_SOURCE_MANUAL_LOCATION)
                    }
                }
            )
        )

        val updateLocation = LinkUtil.linkifyString(
            context?.getString(R.string.select_interests_update_location),
            *linkRules
        )
        locationLabel.append(updateLocation)

        tv_location?.setText(locationLabel)
        // Without LinkMovementMethod the clickable span would not respond to taps.
        tv_location?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TAG_SOURCE_MANUAL_LOCATION -> {
                // A cancelled pick or a missing intent leaves the label and the server unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val locationText = data.getStringExtra("location_name")
                    val locationSearch = data.getStringExtra("location_search")
                    TrackInterestModal2.UpdateLocation().send(locationText, locationSearch)
                    setLocationText(locationText)
                    // The label is updated even when the text has no comma and no request is sent.
                    sendUpdateRequest(locationText)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun sendUpdateRequest(locationText: String?) {
        // Without a comma separating the city and the state, nothing is sent.
        if (locationText == null || !locationText.contains(",")) {
            return
        }

        // Assume the first comma in the search string divides the city and the state.
        val divide: Int = locationText.indexOf(',')

        // Extract the city and state values, trimming leading and trailing white-space.
        val cityText: String = locationText.substring(0, divide)
        val stateText = locationText.substring(divide + 1).trim()

        // Keep at most a two-letter state code.
        val stateSize = minOf(stateText.length, 2)
        // For "Austin, TX" the comma is at index 6, giving city "Austin" and state "TX"; for
        // "Austin, Texas" the state becomes "Te".
        val stateCode: String = stateText.substring(0, stateSize)

        SetLocationRequest(cityText,
            stateCode,
            Session.getCurrentUserId(),
            object : NetworkCallback<Location>() {
                override fun onSuccess(location: Location?) {
                    // On success the full picked text, not the split parts, becomes the session
                    // location, and it is also the value posted in the change event.
                    Session.setCurrentUserLocation(locationText)

                    // Return success to the calling activity.
                    setResult(Activity.RESULT_OK)
                    EventBusUtil.post(SubscribeEvent.LocationChange(locationText))
                }
            }).addToQueue(this)
    }

    /**
     * Sends the display event only when both the location and the interest list have been loaded.
     */
    private fun sendDisplayTrack() {
        val loc = locationLoaded
        val interests = userInterestsLoaded

        if (loc == null || interests == null) {
            return
        }

        TrackInterestModal2.Display().send(
            loc,
            UserInterest.getAddCodes(interests).filterNotNull()
        )
    }

}
