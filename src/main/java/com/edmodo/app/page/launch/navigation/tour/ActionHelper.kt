/*
 * Builds the guided tours for the home page and the classroom screen, and holds the step callbacks
 * those tours run. A tour is a sequence of TourStep objects added to a TourStepContainer in
 * display order. Each step names its target view by tag or content description. It can carry
 * prepare, action and back callbacks, all shaped (Context, TourStep) -> StepResult. Most callbacks
 * either move to the UI thread through withUI or call a package-level function of the same name;
 * some read the top activity from ViewHelper. The rest supports the What's New dialog: version
 * comparison, campaign binding and safe continuation resuming.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.isSchoolEnable
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.tour.adapter.BulletPointAdapter
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.track.TrackTour
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.util.ImageUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope

/**
 * Builds the guided tour steps and holds the actions the steps run; the longer actions live in
 * their own files of this package and are reached through the members here.
 */
object ActionHelper {

    /**
     * Adds five home page steps in display order and returns SUCCESS. A context that is not an
     * Activity adds nothing and returns CANCEL.
     */
    internal suspend fun prepareHomePageStep(
            context: Context,
            stepContainer: TourStepContainer
    ): StepResult {
        if (context !is Activity) {
            return StepResult.CANCEL
        }

        // Home page tips start
        stepContainer.addStep(
                TourStep(
                        desc = ViewDesc.ContentDesc("home_page_icon"),
                        tipInfo = TipText(
                                getString(R.string.tour_home_page_step1_bold),
                                getString(R.string.tour_home_page_step1)
                        ),
                        prepare = ::homePageIconAction
                )
        )

        // Leaving this step backwards closes the drawer again, since this step's prepare action
        // is what brought the profile into view.
        stepContainer.addStep(
                TourStep(
                        desc = ViewDesc.TagDesc("home_page_profile"),
                        tipInfo = TipText(
                                getString(R.string.tour_home_page_step2_bold),
                                getString(R.string.tour_home_page_step2)
                        ),
                        prepare = ::homePageProfileAction,
                        back = ::closeDrawLayout
                ).tracker(TrackTour.HomePageProfile())
        )

        // The third step depends on the account. A positive school id with schools enabled points
        // at the school entry and passes the id to the tracker; otherwise the settings entry is
        // used. Both variants scroll their target into view first and close the drawer as their
        // action.
        val schoolId = Session.getCurrentUserSchoolId()
        if (schoolId > 0 && isSchoolEnable()) { // school account
            stepContainer.addStep(
                    TourStep(
                            desc = ViewDesc.TagDesc("home_page_school"),
                            tipInfo = TipText(
                                    getString(R.string.tour_home_page_step3_bold),
                                    getString(R.string.tour_home_page_school_step3)
                            ),
                            prepare = ::scrollToStep,
                            action = ::closeDrawLayout,
                            tipPadding = Padding(Padding.DEFAULT_PADDING, Padding.POSITIVE_PADDING)
                    ).tracker(TrackTour.HomePageSchool(schoolId))
            )
        } else { // normal account
            stepContainer.addStep(
                    TourStep(
                            desc = ViewDesc.TagDesc("home_page_setting"),
                            tipInfo = TipText(
                                    getString(R.string.tour_home_page_step3_setting_bold),
                                    getString(R.string.tour_home_page_step3_setting)
                            ),
                            prepare = ::scrollToStep,
                            action = ::closeDrawLayout,
                            tipPadding = Padding(Padding.DEFAULT_PADDING, Padding.POSITIVE_PADDING)
                    )
            )
        }

        // The drawer was closed by step three's action, so going back from here reopens it, and
        // the previous target is visible again.
        stepContainer.addStep(
                TourStep(
                        desc = ViewDesc.TagDesc("home_page_class"),
                        tipInfo = TipText(
                                getString(R.string.tour_home_page_step4_bold),
                                getString(R.string.tour_home_page_step4)
                        ),
                        back = ::openDrawLayout
                ).tracker(TrackTour.HomePageClass())
        )

        stepContainer.addStep(
                TourStep(
                        desc = ViewDesc.TagDesc("home_page_stream"),
                        tipInfo = TipText(
                                getString(R.string.tour_home_page_step5_bold),
                                getString(R.string.tour_home_page_step5)
                        )
                ).tracker(TrackTour.HomePageStream())
        )
        // Called once, after every step for this tour is in the container.
        stepContainer.syncControl()
        return StepResult.SUCCESS
    }

    /**
     * Switches the main screen to the home stream, unless another screen is on top. The step
     * succeeds either way.
     */
    internal suspend fun homePageIconAction(context: Context, step: TourStep) = withUI {
        // The identity check requires the context passed in to be the top activity itself, so the
        // tab switch is skipped while another screen covers the main one.
        if (ViewHelper.topActivity() === context && context is NavigationTabActivity) {
            context.switchTab(NavigationTabActivity.TAB_ID_STREAM)
        }
        StepResult.SUCCESS
    }

    /**
     * The profile sits in the drawer, so the drawer is opened before its tip is shown.
     */
    internal suspend fun homePageProfileAction(context: Context, step: TourStep) = openDrawLayout(context, step)

    internal suspend fun endHomePageStep(context: Context, stepContainer: TourStepContainer) =
            stepContainer.endHomePageStep(context)

    /**
     * Fully qualified so the call reaches the package-level function with this signature instead
     * of calling this member again.
     */
    internal suspend fun prepareClassroomStep(context: Context, stepContainer: TourStepContainer) =
            com.edmodo.app.page.launch.navigation.tour.prepareClassroomStep(context, stepContainer)

    /**
     * The classroom steps for when the group detail screen is already open. Strings come from the
     * application via getString because there is no Context here.
     */
    internal fun setupDirectClassroomStep(stepContainer: TourStepContainer) {

        // Pre-steps run in the order added: first wait for the post view, then ask. The ask
        // returns CANCEL unless the group detail screen is on top.
        stepContainer.addPreStep(TourStep(action = this::waitClassroomPostView))
        stepContainer.addPreStep(TourStep(action = ::askTourClassroom).tracker(TrackTour.ClassModalGo()))

        stepContainer.addStep(TourStep(
            desc = ViewDesc.TagDesc("classroom_post"),
            tipInfo = TipText(
                getString(R.string.tour_classroom_step1_bold),
                getString(R.string.tour_classroom_step1)),
            padding = Padding.ZERO,
            tipPadding = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            desc = ViewDesc.TagDesc("classroom_float"),
            tipInfo = TipText(
                getString(R.string.tour_classroom_step2_bold),
                getString(R.string.tour_classroom_step2)),
            padding = Padding.ZERO,
            tipPadding = Padding.TIP_RIGHT
        ))
        stepContainer.addStep(TourStep(
            desc = ViewDesc.TagDesc("classroom_members"),
            tipInfo = TipText(
                getString(R.string.tour_classroom_step3_bold),
                getString(R.string.tour_classroom_step3)),
            padding = Padding.HORIZONTAL,
            tipPadding = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            desc = ViewDesc.TagDesc("classroom_calendar"),
            tipInfo = TipText(
                getString(R.string.tour_classroom_step4_bold),
                getString(R.string.tour_classroom_step4)),
            padding = Padding.ZERO,
            tipPadding = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            desc = ViewDesc.TagDesc("classroom_more"),
            tipInfo = TipText(
                getString(R.string.tour_classroom_step5_bold),
                getString(R.string.tour_classroom_step5)),
            padding = Padding.DEFAULT
        ))
        // The last step scrolls the small groups section into view before its tip and reports
        // ClassDone to the tracker.
        stepContainer.addStep(TourStep(
            desc = ViewDesc.TagDesc("classroom_small_groups"),
            tipInfo = TipText(
                getString(R.string.tour_classroom_step6_bold),
                getString(R.string.tour_classroom_step6)),
            prepare = ::scrollSmallGroup,
            padding = Padding.HORIZONTAL).tracker(TrackTour.ClassDone()))

        // Registers GroupDetailActivity as the only activity class in the container's interest
        // list.
        stepContainer.interest(listOf(GroupDetailActivity::class.java))
    }

    /**
     * coroutineScope returns only after every coroutine started inside it has finished, and
     * cancels the others if one fails.
     */
    internal suspend fun prepareWhatsNewStep(context: Context, stepContainer: TourStepContainer): StepResult =
            coroutineScope { this.prepareWhatsNewStep(context, stepContainer) }

    internal suspend fun openDrawLayout(context: Context, step: TourStep) = openDrawLayoutStep(context)

    /**
     * The one-argument call cannot match this two-parameter member, so it resolves to the
     * package-level closeDrawLayout; the step is ignored.
     */
    internal suspend fun closeDrawLayout(context: Context, step: TourStep) = closeDrawLayout(context)

    /**
     * Qualified for the same reason as prepareClassroomStep; both context and step are passed
     * through.
     */
    internal suspend fun scrollToStep(context: Context, step: TourStep) =
            com.edmodo.app.page.launch.navigation.tour.scrollToStep(context, step)

    internal suspend fun openResourceTab(context: Context, step: TourStep) = openResourceTabStep(context)

    /**
     * Like closeDrawLayout above, this reaches the one-argument package-level openClassTab and
     * ignores the step.
     */
    internal suspend fun openClassTab(context: Context, step: TourStep) = openClassTab(context)

    /**
     * Unlike openResourceTab, this member wraps its package-level call in withUI itself.
     */
    internal suspend fun openCreateClassTab(context: Context, step: TourStep) = withUI {
        openCreateClassTabStep(context)
    }

    internal suspend fun waitStep(context: Context, step: TourStep) = waitStep(context)

    /**
     * Both the image and the content text are chosen by the same isCurrentUserBelongsToMoeUser
     * check. The step's cancelable flag is passed on to the dialog, and the dialog's result
     * becomes the step result.
     */
    internal suspend fun askTourHomePage(context: Context, step: TourStep): StepResult = withUI {
        showAskDialog(
            context,
            if (Session.isCurrentUserBelongsToMoeUser()) { R.drawable.bg_tour_homepage } else { R.drawable.bg_tour_homepage_normal },
            context.getString(R.string.get_started),
            context.getString(R.string.welcome_to_edmodo),
            if (Session.isCurrentUserBelongsToMoeUser()) {
                context.getString(R.string.tour_egpyt_home_page_ask_content)
            } else {
                context.getString(R.string.tour_home_page_ask_content)
            },
            step.cancelable
        )
    }

    /**
     * Requires both the top activity and the given context to be a GroupDetailActivity. The
     * strings are read before the switch to the UI thread, and this dialog is always cancelable.
     */
    internal suspend fun askTourClassroom(context: Context, step: TourStep): StepResult {
        if (ViewHelper.topActivity() is GroupDetailActivity && context is GroupDetailActivity) {
            val content: String = context.getString(R.string.tour_classroom_ask_content)
            val title = context.getString(R.string.tour_classroom_ask_title)
            val letsGo = context.getString(R.string.tour_classroom_lets_go)
            return withUI { showAskDialog(context, R.drawable.bg_tour_classroom, letsGo, title, content, true) }
        } else {
            LogUtil.d { "askTourClassroom: top activity is not GroupDetailActivity" }
            return StepResult.CANCEL
        }
    }

    internal suspend fun startGroupDetailActivity(context: Context, step: TourStep) = withUI {
        // Qualified so the call does not resolve back to this member.
        com.edmodo.app.page.launch.navigation.tour.startGroupDetailActivity(context, step)
    }

    /**
     * Brings the main screen's classes tab forward, where the create-class button is.
     */
    internal suspend fun startNavigationTabActivity(context: Context, step: TourStep) = withUI {
        // Works on the top activity, not the context argument. If that activity is already the
        // main screen, it switches tabs in place. Otherwise it starts the main screen from that
        // activity with the classes tab selected. Both cases return SUCCESS.
        val activity = ViewHelper.topActivity()
        if (activity is NavigationTabActivity) {
            activity.switchTab(NavigationTabActivity.TAB_ID_CLASSES)
        } else {
            ActivityUtil.startActivity(activity, NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_CLASSES))
        }
        StepResult.SUCCESS
    }

    /**
     * Checks the top activity once without waiting; failure is also written to step.result.
     */
    internal suspend fun waitNavigationTabActivity(context: Context, step: TourStep) = withUI {
        if (ViewHelper.topActivity() is NavigationTabActivity) {
            StepResult.SUCCESS
        } else {
            step.result = StepResult.FAIL
            StepResult.FAIL
        }
    }

    /**
     * The one-argument call reaches the package-level scrollSmallGroup, not this member.
     */
    internal suspend fun scrollSmallGroup(context: Context, step: TourStep) = withUI {
        scrollSmallGroup(context)
    }

    /**
     * Both buttons go on with the tour, each after its own action; closing the dialog ends it
     * with CANCEL.
     */
    internal suspend fun showWhatsNewDialog(context: Context, campaign: AnnouncementCampaign, cancelable: Boolean = true, learnMore: () -> Unit, updateNow: () -> Unit) = withUI {
        // Qualified so the call reaches the package-level dialog. The two callbacks are passed by
        // name, in the opposite order to this member's parameters.
        com.edmodo.app.page.launch.navigation.tour.showWhatsNewDialog(
                context, campaign, cancelable, updateNow = updateNow, learnMore = learnMore)
    }

    /**
     * Looks strings up through the application object, so step text can be built without a
     * Context; formatArgs are spread into the lookup.
     */
    internal fun getString(@StringRes resId: Int, vararg formatArgs: Any) = Edmodo.getStringById(resId, *formatArgs)

    /**
     * Masks out the screen size class and compares it. This is true for both large and xlarge
     * screens, because SCREENLAYOUT_SIZE_XLARGE is numerically above SCREENLAYOUT_SIZE_LARGE.
     */
    internal fun isTablet(context: Context): Boolean {
        return (context.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Compares dot-separated parts from left to right as integers; a part that does not parse
     * counts as 0. A null or empty server version never asks for an update.
     */
    internal fun isNeedUpdate(serverVersion: String?): Boolean {
        if (TextUtils.isEmpty(serverVersion)) {
            return false
        }
        val currentVersion = AppUtil.getFixedVersionName()
        val currentVersionNumbers = currentVersion!!.split(".")
        val serverVersionNumbers = serverVersion!!.split(".")

        val maxNumbersCompareCount = Math.min(currentVersionNumbers.size,
                serverVersionNumbers.size)

        // Only the positions both versions have are compared. Because the parts are compared as
        // numbers rather than text, current 3.10 stays ahead of server 3.9: 10 against 9 returns
        // false.
        for (i in 0 until maxNumbersCompareCount) {
            val currentVersionCode = currentVersionNumbers[i].toIntOrNull() ?: 0
            val serverVersionCode = serverVersionNumbers[i].toIntOrNull() ?: 0
            // The first differing part decides. For current 3.5 and server 3.5.1, no shared part
            // differs, so the longer server version wins below and the result is true; current
            // 3.5.1 against server 3.5 gives false.
            if (currentVersionCode != serverVersionCode) {
                return serverVersionCode > currentVersionCode
            }
        }

        // if is same online version, like 3.5 and 3.5.1, just check the length
        return serverVersionNumbers.size > currentVersionNumbers.size
    }

    internal fun initCampaignInfo(campaign: AnnouncementCampaign, headerImageView: ImageView, subTitle: TextView, recyclerView: RecyclerView) {
        // Only the first image is used. A null or empty list, or an empty first url, hides the
        // header instead of loading.
        val imageUrl = if (campaign.images.isNullOrEmpty()) null else campaign.images!![0]
        if (TextUtils.isEmpty(imageUrl)) {
            headerImageView.visibility = View.GONE
        } else {
            ImageUtil.loadImage(headerImageView.context, imageUrl, headerImageView)
            headerImageView.visibility = View.VISIBLE
        }

        // The subtitle is hidden when the release date formats to an empty string. Otherwise the
        // date is shown inside the date_update text.
        val date = DateUtil.getSimpleDateTimeString(campaign.releaseDate)
        if (TextUtils.isEmpty(date)) {
            subTitle.visibility = View.GONE
        } else {
            subTitle.text = getString(R.string.date_update, date)
            subTitle.visibility = View.VISIBLE
        }

        //init Bullet
        val adapter = BulletPointAdapter(campaign)

        // The bullet points are laid out as a vertical list, and the adapter builds them from the
        // whole campaign.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    /**
     * Resumes only while the continuation is still active. A continuation that was already resumed
     * or cancelled is left alone, so a late second callback does not throw.
     */
    internal fun <T> CancellableContinuation<T>.resumeOrIgnore(value: T) {
        if (isActive) {
            resume(value)
        }
    }

    /**
     * The extension above and this function have the same JVM signature, with the receiver
     * becoming the first parameter, so this one needs a distinct JVM name.
     */
    @JvmName("resumeContinuationOrIgnore")
    internal fun <T> resumeOrIgnore(continuation: CancellableContinuation<T>, value: T) =
            continuation.resumeOrIgnore(value)
}
