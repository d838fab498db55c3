package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.track.TrackTour

/**
 * TourProvider provide tour step according to the style of tour.
 */
object TeacherTourProvider {

    /**
     * These strings are tour_desc tag values; a step whose ViewDesc.TagDesc uses one finds the
     * view that carries the same tag.
     */
    const val CLASSROOM_FLOAT = "classroom_float"
    const val CLASSROOM_CREATE_FLOAT = "classroom_create_float"
    const val CLASSROOM_CREATE_CLASS_TABLAYOUT = "classroom_create_class_tab_layout"
    const val CLASSROOM_POST = "classroom_post"
    const val CLASSROOM_MEMBERS = "classroom_members"
    const val CLASSROOM_SMALL_GROUPS = "classroom_small_groups"
    const val CLASSROOM_MORE = "classroom_more"
    const val CLASSROOM_CALENDAR = "classroom_calendar"

    const val FIND_RESOURCE_DISCOVER = "find_resource_discover"

    const val HOME_PAGE_STREAM = "home_page_stream"
    const val HOME_PAGE_CLASS = "home_page_class"
    const val HOME_PAGE_SCHOOL = "home_page_school"
    const val HOME_PAGE_PROFILE = "home_page_profile"
    const val HOME_PAGE_SETTING = "home_page_setting"

    const val HOME_PAGE_ICON = "home_page_icon"

    const val HOME_PAGE_TOUR_CARD = "home_page_tour_card"

    /**
     * setup home page tour step
     *
     * @param tourItem current tour Item
     * @param cancelable whether the tour is cancelable; the welcome pre step is only added when it is not
     *
     * @return container containing tour step
     */

    fun provideHomePageStep(tourItem: TourItem, cancelable: Boolean): TourStepContainer {
        val container = TourStepContainer(tourItem, ActionHelper::prepareHomePageStep, cancelable,
            ActionHelper::endHomePageStep)

        // The welcome prompt is only shown as a pre step for a non-cancelable home tour; a
        // cancelable one starts straight from prepareHomePageStep.
        if (!cancelable) {
            container.addPreStep(
                TourStep(
                    action = ActionHelper::askTourHomePage
                )
                    .tracker(TrackTour.HomePageWelcomeStart())
            )
        }
        // Limits the tour to NavigationTabActivity, the only activity listed as of interest.
        container.interest(listOf(NavigationTabActivity::class.java))
        return container
    }

    /**
     * setup classroom tour step
     *
     * @param tourItem current tour Item
     *
     * @return container containing tour step
     */
    fun provideClassroomStep(tourItem: TourItem): TourStepContainer {
        // No steps are added here; the classroom steps come only from
        // ActionHelper::prepareClassroomStep.
        return TourStepContainer(tourItem, ActionHelper::prepareClassroomStep)
    }

    /**
     * setup create class step
     *
     * @param tourItem current tour Item
     *
     * @return container containing tour step
     */
    fun provideDirectClassroomStep(tourItem: TourItem): TourStepContainer {
        val container = TourStepContainer(tourItem)
        // Steps are added straight into the container here rather than through a prepare callback.
        ActionHelper.setupDirectClassroomStep(container)
        return container
    }

    /**
     * setup resource page step
     *
     * @param tourItem current tour Item
     *
     * @return container containing tour step
     */
    fun provideResourceStep(tourItem: TourItem): TourStepContainer {

        // The resource tour is built with cancelable set to false.
        val container = TourStepContainer(tourItem, cancelable = false)

        // The pre step opens the resource tab before the discover step looks for its tagged view.
        container.addPreStep(
            TourStep(
                action = ActionHelper::openResourceTab
            )
        )

        container.addStep(
            TourStep(
                desc = ViewDesc.TagDesc(FIND_RESOURCE_DISCOVER),
                tipInfo = TipText(
                    ActionHelper.getString(R.string.tour_resource_step1_bold),
                    ActionHelper.getString(R.string.tour_resource_step1)
                ),
                action = ActionHelper::openResourceTab,
            ).tracker(TrackTour.DiscoverGo())
        )

        container.interest(listOf(NavigationTabActivity::class.java))
        // Called after every step is added and the activity filter is set, just before the
        // container is returned.
        container.syncControl()
        return container
    }

}
