/*
 * Walks a fixed, ordered queue of modal showers and shows the first one that reports it is ready
 * for the current tab. onCreate builds the queue and starts background preparation, onResume and
 * tab changes start a check on the UI thread, and onModalDone moves on to the next shower and
 * checks again. The queue, index, resume flag, page and mark map are shared singleton state, and
 * onDestroy resets them. A force-update mark or a paused owner stops every check.
 */
package com.edmodo.app.page.launch.navigation.modal

import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.modal.shower.AccountCreatedWithSchoolModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.DiscoverSomethingNewModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.EdmodoAppRaterModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.HomePageTourModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.InviteParentModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.ParentsAppRaterModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.WhatsNewModalShower
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * [ModalController]处理各种弹窗展示规则和顺序.
 *
 * 弹窗会在 APP 每次返回至前台时以特定顺序尝试展示, 直到展示一个符合规则的弹窗或所有弹窗都不符合规则.
 */
object ModalController : DefaultLifecycleObserver {

    /**
     * Position in this list is priority: earlier showers are tried first.
     */
    private var queue: MutableList<IModalShower> = mutableListOf()
    /**
     * Index of the shower being tried or currently shown. It only moves forward, and goes back to
     * 0 once it passes the end of the queue.
     */
    private var currentIndex = 0
    private var isResume = false
    private var prepareJob: Job? = null
    private var checkModalShowJob: Job? = null
    private var currentPage: Page = Page.STREAM

    /**
     * Flags keyed by the constants at the bottom. A key that was never set reads as false.
     */
    private val markMap: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Lets NoPromptDisplay be posted at most once per onCreate, after the first check finishes.
     */
    private var isFirstCheck = true

    /**
     * [bind] the [ModalController] to owner.
     */
    fun bind(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    /**
     * Unknown tab ids fall back to STREAM. runElse is only invoked if a check actually runs and
     * skips past every remaining shower. It is not invoked when the owner is paused or a force
     * update is marked.
     */
    fun pageChange(page: Int, runElse: (() -> Unit)? = null) {
        currentPage = when (page) {
            NavigationTabActivity.TAB_ID_STREAM -> Page.STREAM
            NavigationTabActivity.TAB_ID_CLASSES -> Page.CLASS
            NavigationTabActivity.TAB_ID_MESSAGING -> Page.MESSAGING
            NavigationTabActivity.TAB_ID_NOTIFICATIONS -> Page.NOTIFICATION
            NavigationTabActivity.TAB_ID_WHATS_DUE -> Page.WHATS_DUE
            NavigationTabActivity.TAB_ID_DISCOVER -> Page.DISCOVER
            NavigationTabActivity.TAB_ID_SETTINGS -> Page.SETTINGS
            else -> {
                LogUtil.e { "pageChange:$page, map to default STREAM" }
                Page.STREAM
            }
        }
        LogUtil.d { "pageChange:$page page:$currentPage" }
        checkModalToShow(runElse)
    }

    /**
     * Mark the key and its value.
     * Check the value by [isMark].
     *
     * If key not exist in others, the default value is false.
     */
    fun mark(key: String, value: Boolean = true) {
        markMap[key] = value
    }

    /**
     * Is the key mark.
     */
    fun isMark(key: String): Boolean {
        return markMap[key] ?: false
    }

    override fun onCreate(owner: LifecycleOwner) {
        isFirstCheck = true
        currentIndex = 0
        prepareModalList()
        prepareModalData()
    }

    override fun onResume(owner: LifecycleOwner) {
        isResume = true
        checkModalToShow()
    }

    override fun onPause(owner: LifecycleOwner) {
        isResume = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // This is a singleton, so a new owner must call bind again to receive lifecycle callbacks.
        owner.lifecycle.removeObserver(this)
        prepareJob?.cancel("owner destroy, prepare cancel")
        checkModalShowJob?.cancel("owner destroy, show cancel")
        checkModalShowJob = null
        prepareJob = null
        queue.clear()
        currentIndex = 0
        currentPage = Page.STREAM
        // Clearing the map also drops FORCE_UPDATE_SHOW and HAS_MODAL_SHOW.
        markMap.clear()
    }

    /**
     * Only the shower at currentIndex can advance the queue. For example, with currentIndex 2, a
     * done call from the shower at index 3 (or one not in the queue, index -1) is logged and
     * ignored.
     */
    fun onModalDone(modalShower: IModalShower) {
        val index = queue.indexOf(modalShower)
        if (index != currentIndex) {
            LogUtil.e {
                "done modal not equal current, currentIndex:$currentIndex done:$index"
            }
            return
        }
        // The next check starts from the following shower, so a finished modal is not offered
        // again until the index wraps.
        currentIndex += 1
        launchUI { checkModalToShow() }
    }

    /**
     * Only logs a mismatch. currentIndex is left unchanged, so the same shower is tried again on
     * the next check.
     */
    fun onModalFail(modalShower: IModalShower) {
        val index = queue.indexOf(modalShower)
        if (index != currentIndex) {
            LogUtil.e {
                "done modal not equal current, currentIndex:$currentIndex done:$index"
            }
        }
    }

    private fun prepareModalList() {
        queue.clear()
        queue.add(AccountCreatedWithSchoolModalShower())
        queue.add(HomePageTourModalShower())
        queue.add(WhatsNewModalShower())
        queue.add(EdmodoAppRaterModalShower())
        queue.add(ParentsAppRaterModalShower())
        queue.add(DiscoverSomethingNewModalShower())
        queue.add(InviteParentModalShower())
    }

    /**
     * Runs every prepare in order on an IO coroutine. Checks do not wait for this job to finish.
     */
    private fun prepareModalData() {
        prepareJob = launchIO {
            LogUtil.d { "prepareModalData" }
            queue.forEach { f -> f.prepare() }
        }
    }

    private fun checkModalToShow(runElse: (() -> Unit)? = null) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e { "check modal show not in main thread!!!" }
        }
        if (!isModalCanShow()) return
        // Cancelling the previous check leaves only one loop walking the queue and changing
        // currentIndex.
        checkModalShowJob?.cancel("do check, cancel last check")
        checkModalShowJob = launchUI {
            LogUtil.d { "start to check" }
            // A modal that is still visible keeps the index where it is, so no second modal stacks
            // on top.
            if (isShowing()) {
                LogUtil.d { "already showing:$currentIndex" }
                return@launchUI
            }
            while (currentIndex < queue.size) {
                val f = queue[currentIndex]
                // For example, if showers 0 and 1 are not ready for the page, the index moves to 2
                // before shower 2 is shown.
                val canShow = withIO { f.isReadyShow(currentPage) }
                // show conditions may have changed while waiting
                if (!isModalCanShow()) return@launchUI
                if (canShow) {
                    LogUtil.d { "prepare to show: $f" }
                    mark(HAS_MODAL_SHOW)
                    // Breaking here leaves currentIndex on the shown shower, so its later
                    // onModalDone call matches.
                    f.show()
                    break
                } else {
                    LogUtil.d { "page:$currentPage skip: $f" }
                    // goto next if not ready
                    currentIndex += 1
                }
            }
            if (isFirstCheck) {
                isFirstCheck = false
                if (!isMark(HAS_MODAL_SHOW)) {
                    EventBusUtil.post(SubscribeEvent.NoPromptDisplay())
                }
            }
            // For example, with seven showers all skipped, the index reaches 7, is reset to 0, and
            // runElse runs.
            if (currentIndex >= queue.size) {
                currentIndex = 0
                runElse?.invoke()
            }
        }
    }

    internal fun isModalCanShow(): Boolean {
        if (isMark(FORCE_UPDATE_SHOW)) {
            LogUtil.d { "force update mark true, ignore show" }
            return false
        }
        if (!isResume) {
            LogUtil.d { "is not resume, ignore show" }
            return false
        }
        return true
    }

    /**
     * Is any of [IModalShower.isShowing].
     */
    internal fun isShowing(): Boolean {
        // Returns false for an empty queue, such as after onDestroy.
        return queue.any { it.isShowing }
    }

    // Mark keys
    const val FTU_MODAL_SHOW = "ftu_modal_show"
    const val HAS_MODAL_SHOW = "has_modal_show"
    const val FORCE_UPDATE_SHOW = "force_update_show"
}
