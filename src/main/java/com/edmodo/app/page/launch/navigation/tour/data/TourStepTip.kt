package com.edmodo.app.page.launch.navigation.tour.data

import android.view.View

import com.edmodo.library.ui.guide.EdmGuideView

/**
 * Step tip
 */
class TourStepTip(
        val step: TourStep,
        val guideView: EdmGuideView,
        val highlightView: View,
        val stepIndex: Int,
        val totalStep: Int
)
