package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer

object WhatsNewTourProvider {

    /**
     * Tag value for the help center view used by What's New steps.
     */
    const val HOME_PAGE_HELP_CENTER = "home_page_help_center"

    /**
     * setup What's New feature tours
     *
     * @param tourItem current tour Item
     * @param campaign campaign attached to the container as payload
     *
     * @return container containing tour step
     */
    fun provideWhatsNewTour(tourItem: TourItem, campaign: AnnouncementCampaign): TourStepContainer {
        // Cancelable is false, and the steps come from prepareWhatsNewStep.
        val container = TourStepContainer(tourItem, ActionHelper::prepareWhatsNewStep, false)
        // The campaign is held as payload so that later tour code can read it from the container.
        container.payload = campaign
        container.interest(listOf(NavigationTabActivity::class.java))
        return container
    }
}
