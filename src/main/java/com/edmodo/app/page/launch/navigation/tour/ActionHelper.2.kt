package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.launch.navigation.tour.adapter.BulletPointAdapter
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.track.TrackTour
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.util.ImageUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object ActionHelper {


    internal suspend fun prepareHomePageStep(context: Context, stepContainer: TourStepContainer) = withUI {
        // Switches to the home stream only when the stream activity is not already on top and the
        // context can do the switch. Otherwise this does nothing, but the step still succeeds.
        if (ViewHelper.topActivity() !is EdmodoPhoneStreamActivity && context is EdmodoPhoneStreamActivity) {
            context.showHometeamStream()
        }
        StepResult.SUCCESS
    }

    internal suspend fun endHomePageStep(context: Context, stepContainer: TourStepContainer) = withUI {
        StepResult.CANCEL
    }

    internal suspend fun prepareClassroomStep(context: Context, stepContainer: TourStepContainer) = withUI {
        // The pre-steps run in the order they are added: wait for the post view, wait for the
        // group detail screen, then ask the user. The ask step is tracked as ClassModalGo.
        stepContainer.addPreStep(TourStep(getStepCount = ::waitClassroomPostView))
        stepContainer.addPreStep(TourStep(getStepCount = ::waitGroupDetailActivity))
        stepContainer.addPreStep(TourStep(getStepCount = ::askTourClassroom).tracker(TrackTour.ClassModalGo()))

        // The six steps below are in display order, and each targets a view by its tag string.
        // Renaming a tag in a layout silently breaks the matching step.
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_post"),
            tipText = TipText(
                title = context.getString(R.string.tour_classroom_step1_bold),
                desc = context.getString(R.string.tour_classroom_step1)),
            padding = Padding.ZERO,
            placePolicy = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_float"),
            tipText = TipText(
                title = context.getString(R.string.tour_classroom_step2_bold),
                desc = context.getString(R.string.tour_classroom_step2)),
            padding = Padding.ZERO,
            placePolicy = Padding.TIP_RIGHT
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_members"),
            tipText = TipText(
                title = context.getString(R.string.tour_classroom_step3_bold),
                desc = context.getString(R.string.tour_classroom_step3)),
            padding = Padding.HORIZONTAL,
            placePolicy = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_calendar"),
            tipText = TipText(
                title = context.getString(R.string.tour_classroom_step4_bold),
                desc = context.getString(R.string.tour_classroom_step4)),
            padding = Padding.ZERO,
            placePolicy = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_more"),
            tipText = TipText(
                title = context.getString(R.string.tour_classroom_step5_bold),
                desc = context.getString(R.string.tour_classroom_step5)),
            padding = Padding.DEFAULT
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_small_groups"),
            tipText = TipText(
                title = context.getString(R.string.tour_classroom_step6_bold),
                desc = context.getString(R.string.tour_classroom_step6)),
            initAction = ::scrollSmallGroup,
            padding = Padding.HORIZONTAL).tracker(TrackTour.ClassDone()))

        // Scopes this tour to GroupDetailActivity.
        stepContainer.interest(listOf(GroupDetailActivity::class.java))

        StepResult.SUCCESS
    }

    /**
     * Same steps as prepareClassroomStep, minus the wait for GroupDetailActivity, for use when
     * that screen is already open. Strings come from the application via getString because there
     * is no Context here. Any step change has to be made in both places.
     */
    internal fun setupDirectClassroomStep(stepContainer: TourStepContainer) {

        stepContainer.addPreStep(TourStep(getStepCount = ::waitClassroomPostView))
        stepContainer.addPreStep(TourStep(getStepCount = ::askTourClassroom).tracker(TrackTour.ClassModalGo()))

        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_post"),
            tipText = TipText(
                title = getString(R.string.tour_classroom_step1_bold),
                desc = getString(R.string.tour_classroom_step1)),
            padding = Padding.ZERO,
            placePolicy = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_float"),
            tipText = TipText(
                title = getString(R.string.tour_classroom_step2_bold),
                desc = getString(R.string.tour_classroom_step2)),
            padding = Padding.ZERO,
            placePolicy = Padding.TIP_RIGHT
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_members"),
            tipText = TipText(
                title = getString(R.string.tour_classroom_step3_bold),
                desc = getString(R.string.tour_classroom_step3)),
            padding = Padding.HORIZONTAL,
            placePolicy = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_calendar"),
            tipText = TipText(
                title = getString(R.string.tour_classroom_step4_bold),
                desc = getString(R.string.tour_classroom_step4)),
            padding = Padding.ZERO,
            placePolicy = Padding.TIP_CENTER
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_more"),
            tipText = TipText(
                title = getString(R.string.tour_classroom_step5_bold),
                desc = getString(R.string.tour_classroom_step5)),
            padding = Padding.DEFAULT
        ))
        stepContainer.addStep(TourStep(
            viewDesc = ViewDesc.TagDesc("classroom_small_groups"),
            tipText = TipText(
                title = getString(R.string.tour_classroom_step6_bold),
                desc = getString(R.string.tour_classroom_step6)),
            initAction =::scrollSmallGroup,
            padding = Padding.HORIZONTAL).tracker(TrackTour.ClassDone()))

        stepContainer.interest(listOf(GroupDetailActivity::class.java))
    }

    internal suspend fun prepareWhatsNewStep(context: Context, stepContainer: TourStepContainer): StepResult = withIO {
        // With no campaign data the what's-new tour is cancelled. Otherwise the dialog is queued
        // as a pre-step, and its result becomes the step result.
        val campaign = OnlineTourHelper.getWhatNewData()?.data
        if (campaign == null) {
            StepResult.CANCEL
        } else {
            stepContainer.addPreStep(TourStep(getStepCount = { context, _ ->
                val result = ActionHelper.showWhatsNewDialog(
                        context = context,
                        campaign = campaign,
                        learnMore = OnlineTourHelper::startBrowser,
                        updateNow = OnlineTourHelper::startAppTrackingFlow)
                result
            }))
            StepResult.SUCCESS
        }
    }

    internal suspend fun openDrawLayout(context: Context, step: TourStep) = withUI {
        ART.drawerToggle(isOpen = true)
        StepResult.SUCCESS
    }

    internal suspend fun closeDrawLayout(context: Context, step: TourStep) = withUI {
        ART.drawerToggle(isOpen = false)
        StepResult.SUCCESS
    }

    internal suspend fun scrollToStep(context: Context, step: TourStep) = withUI {

        val viewDesc = step.viewDesc
        // Scrolling only happens when the step's view belongs to the activity currently on top.
        // Otherwise the step still succeeds, so the tour is never blocked.
        if (viewDesc.activityName != ViewHelper.topActivity()?.componentName?.className) {
            return@withUI StepResult.SUCCESS
        }

        val view = viewDesc.getView()
        // Throws if getView() returns null. A view that is not shown is skipped and the step still
        // succeeds.
        if (!view!!.isShown) {
            return@withUI StepResult.SUCCESS
        }

        val parentID = viewDesc.parentID
        val isList = view.parent is RecyclerView
        // A nonzero parentID looks up the scroll container in the top activity. Zero falls back to
        // the view's direct parent.
        val parent = if (parentID != 0) ViewHelper.topActivity()?.findViewById<View>(parentID) else view.parent as View

        if (isList) {
            val listView = view.parent as RecyclerView
            // SNAP_TO_START brings the target item to the top of the list, so the highlighted view
            // is fully visible at the start of the viewport.
            val smoothScroller = object : LinearSmoothScroller(view.context) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
            smoothScroller.targetPosition = listView.getChildAdapterPosition(view)
            // Throws if the RecyclerView has no layout manager.
            listView.layoutManager!!.startSmoothScroll(smoothScroller)
        } else if (view is ScrollView || parent is ScrollView || view is NestedScrollView || parent is NestedScrollView) {
            // Scrolls the container so the view's top edge is aligned with it. view.top is
            // relative to the direct parent.
            parent?.scrollTo(0, view.top)
        }

        return@withUI StepResult.SUCCESS
    }

    internal suspend fun openResourceTab(context: Context, step: TourStep) = withUI {
        // Tab index 1 is selected only from the stream activity, and only when the resource screen
        // is not already on top.
        if (ViewHelper.topActivity() !is CollectionResourceActivity && context is EdmodoPhoneStreamActivity) {
                    context.setSelectedTab(1)
        }
        StepResult.SUCCESS
    }


    internal suspend fun openClassTab(context: Context, step: TourStep) = withUI {

        // Tab index 2 is shared by openClassTab and openCreateClassTab. Each skips the switch when
        // its own target activity is already on top.
        if (ViewHelper.topActivity() !is GroupDetailActivity && context is EdmodoPhoneStreamActivity) {
                    context.setSelectedTab(2)
        }
        StepResult.SUCCESS

    }

    internal suspend fun openCreateClassTab(context: Context, step: TourStep) = withUI {

        if (ViewHelper.topActivity() !is ManualAddClassActivity && context is EdmodoPhoneStreamActivity) {
                    context.setSelectedTab(2)

        }

        StepResult.SUCCESS
    }

    internal suspend fun waitStep(context: Context, step: TourStep) = withUI {
            StepResult.SUCCESS
    }

    /**
     * The outer timeout caps the wait at WAIT_TIMEOUT (3000 ms). Whether the delay finishes or the
     * timeout hits, the result is SUCCESS, so a longer delay is cut short rather than failing the
     * step.
     */
    private suspend fun waitAnimationDelay(activity: Activity, delayInMillis: Long) = withTimeoutOrNull(WAIT_TIMEOUT) {
        delay(delayInMillis)
        StepResult.SUCCESS
    } ?: StepResult.SUCCESS



    /**
     * Egypt-variant users get a different background image and different body text. The step's own
     * cancelable flag is passed through to the dialog.
     */
    internal suspend fun askTourHomePage(context: Context, step: TourStep): StepResult = showAskDialog(
            context,
            step,
            if (Session.isCurrentUserBelongsToMoeUser()) { R.drawable.bg_tour_homepage } else { R.drawable.bg_tour_homepage_normal },
            context.getString(R.string.welcome_to_edmodo),
            if (Session.isCurrentUserBelongsToMoeUser()) {
            context.getString(R.string.tour_egpyt_home_page_ask_content)
        } else {
            context.getString(R.string.tour_home_page_ask_content)
        },
            context.getString(R.string.get_started),
            step.cancelable
    )


    internal suspend fun askTourClassroom(context: Context, step: TourStep): StepResult {
        // The dialog is shown only when the group detail screen is both on top and the given
        // context. Otherwise the step is cancelled.
        if (ViewHelper.topActivity() is GroupDetailActivity && context is GroupDetailActivity) {
            val content: String = context.getString(R.string.tour_classroom_ask_content)
            val title = context.getString(R.string.tour_classroom_ask_title)
            val lets_go = context.getString(R.string.tour_classroom_lets_go)
            return showAskDialog(context, step, R.drawable.bg_tour_classroom, title, content, lets_go)
        } else {
            LogUtil.d { "askTourClassroom: top activity is not GroupDetailActivity" }
            return StepResult.CANCEL
        }
    }

    internal suspend fun startGroupDetailActivity(context: Context, step: TourStep) = withUI {
        context.startActivity(Intent(context, GroupDetailActivity::class.java))
        StepResult.SUCCESS
    }

    internal suspend fun waitGroupDetailActivity(context: Context, step: TourStep) = withUI {
        StepResult.SUCCESS
    }

    internal suspend fun waitClassroomPostView(context: Context, step: TourStep) = withUI {
        StepResult.SUCCESS
    }

    internal suspend fun scrollSmallGroup(context: Context, step: TourStep) = withUI {

        val groupDetailActivity = ViewHelper.topActivity()

        if (groupDetailActivity !is GroupDetailActivity) {
            return@withUI StepResult.SUCCESS
        }

            val stream_navigation_view_pager = groupDetailActivity.streamNavigationViewPager ?: return@withUI StepResult.SUCCESS

            // Smooth-scrolls down by the pager's measured height to reveal the small-groups
            // section. If the pager is missing, or the top activity is another screen, this is
            // skipped but the step still succeeds.
            stream_navigation_view_pager.smoothScrollTo(0, stream_navigation_view_pager.measuredHeight, null, 0)

        return@withUI StepResult.SUCCESS
    }

    private suspend fun showAskDialog(context: Context, step: TourStep, bgResId: Int, title: String, message:
    String, positiveButtonText: String, cancelable: Boolean = true) = withUI {
        // Suspends the tour until one of the dialog buttons resolves it. Positive gives SUCCESS
        // and negative gives CANCEL. If the dialog is dismissed some other way, this stays
        // suspended unless the caller is cancelled.
        suspendCancellableCoroutine<StepResult> { continuation ->
            val dialog = ActionDialog(context)
            dialog.setCancelable(cancelable)
            dialog.setBackGround(bgResId)
            dialog.setTitle(title)
            dialog.setDescription(message)
            dialog.setPositiveButton(positiveButtonText)

            dialog.setPositiveClickListener {
                DialogUtil.dismissDialog(dialog, context as? Activity)
                continuation.resumeOrIgnore(StepResult.SUCCESS)
            }

            dialog.setNegativeClickListener {
                DialogUtil.dismissDialog(dialog, context as? Activity)
                continuation.resumeOrIgnore(StepResult.CANCEL)
            }

            DialogUtil.showDialog(dialog, context as? Activity)
        }
    }

    private suspend fun showWhatsNewDialog(context: Context, campaign: AnnouncementCampaign, cancelable: Boolean = true, learnMore: () -> Unit, updateNow: () -> Unit) = withUI {
        // Both buttons resume with SUCCESS, so choosing learn-more does not cancel the tour. Each
        // button's action runs after the dialog is dismissed and before the tour resumes.
        suspendCancellableCoroutine<StepResult> { continuation ->
            val dialog = AnnouncementDialog(context)
            dialog.setCancelable(cancelable)
            dialog.setTitle(campaign.name)
            initCampaignInfo(campaign, dialog.header, dialog.subTitle, dialog.recyclerView)
            dialog.setNegativeButton(R.string.new_update_learn_more)
            dialog.setPositiveButton(R.string.update_now)
            dialog.setPositiveClickListener {
                DialogUtil.dismissDialog(dialog, context as? Activity)
                updateNow()
                continuation.resumeOrIgnore(StepResult.SUCCESS)
            }

            dialog.setNegativeClickListener {
                DialogUtil.dismissDialog(dialog, context as? Activity)
                learnMore()
                continuation.resumeOrIgnore(StepResult.SUCCESS)
            }
            DialogUtil.showDialog(dialog, context as? Activity)
        }
    }

    internal fun getString(@StringRes resId: Int, vararg formatArgs: Any) = Edmodo.getStringById(resId, *formatArgs)

    private fun isTablet(context: Context): Boolean {
        // Counts the screen as a tablet from the large size class upward, which includes xlarge.
        val tablet = (context.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        return tablet
    }

    /**
     * Compares dot-separated versions numerically, field by field. Non-numeric fields count as 0.
     * An empty or null server version means no update.
     */
    private fun isNeedUpdate(serverVersion: String?): Boolean {
        if (TextUtils.isEmpty(serverVersion)) {
            return false
        }
        val currentVersion = AppUtil.getFixedVersionName()
        // Throws if the app version name is null.
        val currentVersionNumbers = currentVersion!!.split(".")
        val serverVersionNumbers = serverVersion!!.split(".")

        val maxNumbersCompareCount = Math.min(currentVersionNumbers.size,
                serverVersionNumbers.size)

        // The first differing field decides the result. For example, current 3.5.2 against server
        // 3.10.0 gives 10 > 5, so true. A plain string comparison would put "10" before "5".
        for (i in 0 until maxNumbersCompareCount) {
            val currentVersionCode = currentVersionNumbers[i].toIntOrNull() ?: 0
            val serverVersionCode = serverVersionNumbers[i].toIntOrNull() ?: 0
            if (currentVersionCode != serverVersionCode) {
                return serverVersionCode > currentVersionCode
            }
        }

        // if is same online version, like 3.5 and 3.5.1, just check the length
        return serverVersionNumbers.size > currentVersionNumbers.size
    }

    private fun initCampaignInfo(campaign: AnnouncementCampaign, headerImageView: ImageView, subTitle: TextView, recyclerView: RecyclerView) {
        // An empty image list hides the header. Only the first image URL is used.
        val imageUrl = if (campaign.images.isNullOrEmpty()) null else campaign.images!![0]
        if (TextUtils.isEmpty(imageUrl)) {
            headerImageView.visibility = View.GONE
        } else {
            ImageUtil.loadImage(headerImageView.context, imageUrl, headerImageView)
            headerImageView.visibility = View.VISIBLE
        }

        val date = DateUtil.getSimpleDateTimeString(campaign.releaseDate)
        // The subtitle is hidden when the release date cannot be formatted.
        if (TextUtils.isEmpty(date)) {
            subTitle.visibility = View.GONE
        } else {
            subTitle.text = getString(R.string.date_update, date)
            subTitle.visibility = View.VISIBLE
        }

        //init Bullet
        val adapter = BulletPointAdapter(campaign)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    /**
     * Resumes only while the continuation is still active. A dialog button can fire after the
     * waiting coroutine was cancelled or already resumed, and resuming a second time would throw,
     * so late or repeated clicks are dropped.
     */
    private fun <T> CancellableContinuation<T>.resumeOrIgnore(value: T) {
        if (isActive) {
            resume(value)
        }
    }

    private const val WAIT_TIMEOUT = 3000L
}
