package com.edmodo.app.page.launch.navigation.tour.data

/**
 * UNKNOWN is the initial value of TourStep.result before any prepare, action or back has run.
 */
enum class StepResult{
    SUCCESS,    // 될
    FAIL,       // 안될
    CANCEL,     // 안해
    UNKNOWN     // 모름
}
