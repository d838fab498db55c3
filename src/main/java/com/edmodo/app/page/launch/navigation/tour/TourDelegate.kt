/*
 * Shows teacher users a tour card in the main stream, tracks which tours they have finished and
 * starts the matching step sequence when they tap an item. loadGuideCard fetches the items on an
 * IO coroutine and stores them in tourItems, which the result observer, the click handlers and
 * isNeedShowTourCard all read. Results from TourStepController come back through the observer
 * registered at construction. That observer marks the matching item completed, syncs the homepage
 * preference, redraws the card and uploads the step.
 */
package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.tour.source.RequestOnceManager
import com.edmodo.app.page.launch.navigation.tour.source.TourDataSource
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.list.views.ToursViewHolder
import com.edmodo.app.track.TrackTour
import com.edmodo.app.util.EventObserver
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import kotlinx.coroutines.Job

/**
 * Construction goes through the companion create; the private constructor keeps callers from
 * building it directly.
 */
class TourDelegate private constructor(val fragment: MainStreamFragment, val adapter: StreamAdapter): ToursViewHolder.OnTourViewHolderClick {

    interface TourCallback {
        fun onTourCardCloseClick()
    }

    private var loadGuideJob: Job? = null
    internal var tourItems: List<TourItem>? = null

    init {
        TourStepController.tourResult.observe(fragment, EventObserver { result ->
            LogUtil.d { "tour result:$result" }
            // A second value of RESULT_SUCCESS is the only result acted on; any other value is
            // ignored, so the tour card and the stored progress stay unchanged.
            if (result.second == TourStepController.RESULT_SUCCESS) {
                // After a completion the card is redrawn with forceShow set, so it stays visible
                // even when no tour remains incomplete.
                tourItems?.find { item -> item.tourKey == result.first.tourKey }?.let {
                    if (it.tourCompleted == false) {
                        it.tourCompleted = true
                        if (it.tourKey == "homepage_tour") {
                            SharedPref.set(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR, true)
                        }
                        handleTeacherTours(tourItems, true)
                        launchIO(fragment) {
                            TourDataSource.uploadStep(it)
                        }
                    }
                } ?: run {
                    // No loaded item matches this key, so the result is handled by key alone; this
                    // branch installs and waits rather than starting a tour.
                    if (result.first.tourKey == "learn_class_tour_create") {
                        // 点击创建班级的时候单独显示新的流程
                        tourItems?.find { item -> item.tourKey == "learn_class_tour" }?.let {
                            val container = TeacherTourProvider.provideDirectClassroomStep(it)
                            TourStepController.installStepAndWait(container)
                        }
                    } else if (result.first.tourCompleted == false) {
                        // The result carries its own item, so that item is marked and uploaded
                        // even though it is not in tourItems.
                        result.first.tourCompleted = true
                        launchIO(fragment) {
                            TourDataSource.uploadStep(result.first)
                        }
                    } else {
                        // Already marked complete: nothing to upload again.
                    }
                }
            }
        })
    }

    fun loadGuideCard() {
        if (Session.isTeacher()) {
            // Cancelling first lets only the newest load write tourItems; non-teachers never start
            // a job, so isNeedShowTourCard returns false for them.
            loadGuideJob?.cancel()
            loadGuideJob = launchIO(fragment) {
                // A null response becomes an empty list, which makes handleTeacherTours hide the
                // card.
                tourItems = RequestOnceManager
                    .request<List<TourItem>>("tour_step_request") ?: emptyList()
                LogUtil.d { "fetchSteps:$tourItems" }
                handleTeacherTours(tourItems)
                // The card is drawn first; the homepage check may then redraw it after correcting
                // a completion flag.
                checkShowHomePageTour()
            }
        }
    }

    /**
     * Reconciles the server flag with the local preference. Server complete with the preference
     * false sets the preference. Server incomplete with the preference true treats the local value
     * as correct, then marks, redraws and uploads.
     */
    internal fun checkShowHomePageTour() {
        tourItems?.find { it.tourKey == "homepage_tour" }?.let {
            var isCompleted = SharedPref.get(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR)
            if (it.tourCompleted) {
                if (!isCompleted) {
                    SharedPref.set(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR, true)
                }
            } else if (isCompleted) {
                LogUtil.d { "backend state error!!!" }
                it.tourCompleted = true
                handleTeacherTours(tourItems, true)
                launchIO(fragment) {
                    TourDataSource.uploadStep(it)
                }
            }
        }
    }

    suspend fun isNeedShowTourCard(): Boolean {
        // Without a started load there is nothing to show.
        val loadGuideJob = loadGuideJob ?: return false
        return if (loadGuideJob.isActive) {
            // Joining an in-flight load makes the answer reflect the fetched items rather than a
            // null list.
            loadGuideJob.join()
            tourItems?.any { !it.tourCompleted } ?: false
        } else {
            tourItems?.any { !it.tourCompleted } ?: false
        }
    }

    private fun handleTeacherTours(tourItems: List<TourItem>?, forceShow: Boolean = false) {
        // Example: three items all complete with forceShow false hides the card. An empty or null
        // list hides it even when forced.
        if (tourItems?.any { !it.tourCompleted } == true || forceShow) {
            if (tourItems?.isNotEmpty() == true) {
                LogUtil.d { "show tour" }
                // Hiding before showing replaces any card already in the adapter instead of adding
                // a second one.
                adapter.hideToursCard()
                adapter.showToursCard(tourItems, this)
                return
            }
        }
        LogUtil.d { "hide tour" }
        adapter.hideToursCard()
    }

    override fun onClickTourItem(item: TourItem) {
        when (item.tourKey) {
            "homepage_tour" -> {
                TrackTour.HomePageCardExplore().send()
                val isHomePageTourCompleted = SharedPref.get(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR)
                // The homepage steps are treated as completed if either the stored preference or
                // the item says so.
                val container = TeacherTourProvider.provideHomePageStep(item, isHomePageTourCompleted || item.tourCompleted)
                TourStepController.installStep(container)
                TourStepController.startTour()
            }
            "learn_class_tour" -> {
                TrackTour.HomePageCardClass().send()
                val container = TeacherTourProvider.provideClassroomStep(item)
                TourStepController.installStep(container)
                TourStepController.startTour()
            }
            "discover_tour" -> {
                TrackTour.HomePageCardResource().send()
                val container = TeacherTourProvider.provideResourceStep(item)
                TourStepController.installStep(container)
                TourStepController.startTour()
            }
        }
    }

    override fun onCardCloseClick() {
        TrackTour.HomePageCardClose().send()
        // Only the view is hidden; tourItems is untouched, so a later loadGuideCard can show the
        // card again.
        adapter.hideToursCard()
        fragment.onTourCardCloseClick()
    }

    companion object {
        fun create(fragment: MainStreamFragment, adapter: StreamAdapter) = TourDelegate(fragment, adapter)
    }

}
