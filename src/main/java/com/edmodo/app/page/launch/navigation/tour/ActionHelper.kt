package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.isSchoolEnable
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.track.TrackTour

/**
 * Builds the guided tour steps for the home page; the helpers referenced here (homePageIconAction,
 * closeDrawLayout, openDrawLayout, scrollToStep) live in this object.
 */
object ActionHelper {

    internal suspend fun prepareHomePageStep(
            context: Context,
            stepContainer: TourStepContainer
    ): StepResult {
        // Tour steps act on views of a live screen, so a non-Activity context cancels the tour
        // before any step is added.
        if (context !is Activity) {
            return StepResult.CANCEL
        }

        // Home page tips start
        stepContainer.addStep(
                TourStep(
                        viewDesc = ViewDesc.ContentDesc("home_page_icon"),
                        tipText = TipText(
                                getString(R.string.tour_home_page_step1_bold),
                                getString(R.string.tour_home_page_step1)
                        ),
                        actionAtBegin = ::homePageIconAction,
                        helpNextButton = true
                )
        )

        // Leaving this step backwards closes the drawer again, since the first step's action at
        // begin is what brought the profile into view.
        stepContainer.addStep(
                TourStep(
                        viewDesc = ViewDesc.TagDesc("home_page_profile"),
                        tipText = TipText(
                                getString(R.string.tour_home_page_step2_bold),
                                getString(R.string.tour_home_page_step2)
                        ),
                        actionAtBegin = ::homePageProfileAction,
                        actionAtBack = ::closeDrawLayout
                ).tracker(TrackTour.HomePageProfile())
        )

        // Only a positive school id with school features enabled gets the school step; zero,
        // negative or disabled falls back to the settings step, so the tour always has five steps.
        val schoolId = Session.getCurrentUserSchoolId()
        // Both branches scroll to their target and close the drawer when the step ends, so the
        // class step below starts with the drawer shut.
        if (schoolId > 0 && isSchoolEnable()) { // school account
            stepContainer.addStep(
                    TourStep(
                            viewDesc = ViewDesc.TagDesc("home_page_school"),
                            tipText = TipText(
                                    getString(R.string.tour_home_page_step3_bold),
                                    getString(R.string.tour_home_page_school_step3)
                            ),
                            actionAtBegin = ::scrollToStep,
                            actionAtEnd = ::closeDrawLayout,
                            tipPosition = Padding(Padding.DEFAULT_PADDING, Padding.POSITIVE_PADDING)
                    ).tracker(TrackTour.HomePageSchool(schoolId))
            )
        } else { // normal account
            stepContainer.addStep(
                    TourStep(
                            viewDesc = ViewDesc.TagDesc("home_page_setting"),
                            tipText = TipText(
                                    getString(R.string.tour_home_page_step3_setting_bold),
                                    getString(R.string.tour_home_page_step3_setting)
                            ),
                            actionAtBegin = ::scrollToStep,
                            actionAtEnd = ::closeDrawLayout,
                            tipPosition = Padding(Padding.DEFAULT_PADDING, Padding.POSITIVE_PADDING)
                    )
            )
        }

        // Going back from here reopens the drawer that the previous step closed at its end.
        stepContainer.addStep(
                TourStep(
                        viewDesc = ViewDesc.TagDesc("home_page_class"),
                        tipText = TipText(
                                getString(R.string.tour_home_page_step4_bold),
                                getString(R.string.tour_home_page_step4)
                        ),
                        actionAtBack = ::openDrawLayout
                ).tracker(TrackTour.HomePageClass())
        )

        stepContainer.addStep(
                TourStep(
                        viewDesc = ViewDesc.TagDesc("home_page_stream"),
                        tipText = TipText(
                                getString(R.string.tour_home_page_step5_bold),
                                getString(R.string.tour_home_page_step5)
                        )
                ).tracker(TrackTour.HomePageStream())
        )
        // Called once after every step has been added, so controls reflect the full step list.
        stepContainer.syncControl()
        return StepResult.SUCCESS
    }

}
