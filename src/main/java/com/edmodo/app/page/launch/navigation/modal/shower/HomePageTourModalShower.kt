/*
 * Decides whether to show the home page tour modal to teachers and runs it. prepare starts a
 * background request for the tour item. isReadyShow waits for that request on the main page and
 * checks the completion flags. show then resumes a running tour or installs a new one. Each path
 * ends in showDone, which reports done or fail to ModalController. prepare must run before
 * isReadyShow, since both share the tourItem and tourItemDeferred fields.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.launch.navigation.tour.TeacherTourProvider
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer.Status
import com.edmodo.app.page.launch.navigation.tour.source.RequestOnceManager
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred

class HomePageTourModalShower : IModalShower {
  override var isShowing: Boolean = false
  var tourItem: TourItem? = null
  var tourItemDeferred: Deferred<Unit>? = null

  override suspend fun prepare() {
    withIO {
      //only do this for teacher
      if (Session.isTeacher()) {
        // The request is not awaited here, so prepare returns at once. For non-teachers both
        // fields stay null, so isReadyShow returns false.
        tourItemDeferred = asyncIO {
          tourItem = RequestOnceManager.request<List<TourItem>>("tour_step_request")
              ?.find { it.tourKey == "homepage_tour" }
        }
      }
    }
  }

  override suspend fun isReadyShow(page: Page): Boolean = withIO {

    //if not main page then not ready for being shown
    if (!page.isMainPage()) {

      //if tour is touring then cancel the tour as well
      if (TourStepController.isTouring("homepage_tour")) {
        TourStepController.cancelTour()
      }

      return@withIO false
    }

    //wait for the tour item request
    tourItemDeferred?.await()
    // Cleared so that a later call does not await again, while tourItem keeps the result.
    tourItemDeferred = null
    val tourItemLocal = tourItem
    val hasCompleteHomePageShowFlag = SharedPref.get(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR)
    // Example: an item is found, tourCompleted is false and the pref flag is false, so this gives
    // true. If any one of these fails, it gives false.
    return@withIO tourItemLocal != null && !tourItemLocal.tourCompleted && !hasCompleteHomePageShowFlag
  }

  override suspend fun show() {
    // With no item, the modal is reported done at once rather than failed.
    val localTourItem = tourItem ?: run {
      showDone(true)
      return
    }

    isShowing = true
    ModalController.mark("ftu_modal_show")
    // A true result from resuming, with finishHandler passed along, ends here, so no new steps are
    // installed.
    if (resumeTour()) {
      return
    }

    //start the new tour
    TourStepController.installStep(
        TeacherTourProvider.provideHomePageStep(localTourItem,
            cancelable = false).apply {
          onFinish = finishHandler
        })
    TourStepController.startTour()
  }

  /**
   * SUCCESS, PREPARE_CANCEL and CANCEL count as a finished modal. Any other status cancels the
   * tour and reports failure.
   */
  private var finishHandler: (Status) -> Unit = {

    if (it != Status.SUCCESS && it != Status.PREPARE_CANCEL && it != Status.CANCEL) {
      //stop the tour
      TourStepController.cancelTour()
      showDone(false)
    }
    else {
      showDone(true)
    }
  }

  private fun showDone(result: Boolean) {
    isShowing = false
    if (result) {
      ModalController.onModalDone(this)
    }
    else {
      ModalController.onModalFail(this)
    }
  }

  private fun resumeTour(): Boolean {
    //if the tour is showing then resume it
    if (TourStepController.isTouring("homepage_tour")) {
      return TourStepController.tryResumeTour(
          arrayOf("homepage_tour"), finishHandler)
    }

    return false
  }
}
