/*
 * Shows a student's profile sections: parent code, school join state, classmates, two badge grids,
 * learning style and career goal. The user comes from the newInstance arguments or from saved
 * state. getInitData starts the section requests side by side, turns most network failures into
 * empty page results and packs everything into a Parcelable ProfileSections. onInitDataAvailable
 * then fills the views from that snapshot, and picker results and school change events later
 * update single sections. The section setters call requireView, so they only work while the
 * fragment has a view; EventBus registration in onCreate is paired with unregister in onDestroy.
 */
package com.edmodo.app.page.profile.student

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.datastructure.profile.CareerGoal
import com.edmodo.app.model.datastructure.profile.LearningStyle
import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.isSchoolEmpty
import com.edmodo.app.model.isSchoolPending
import com.edmodo.app.model.isSchoolPendingOrReject
import com.edmodo.app.model.isSchoolReject
import com.edmodo.app.model.obtainSchoolState
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.community.SelectSchoolActivity
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.page.profile.BadgeListActivity
import com.edmodo.app.page.profile.student.view.ClassmatesSectionAdapter
import com.edmodo.app.page.profile.view.BadgeSectionAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.util.ImageUtil
import com.fasterxml.jackson.annotation.JsonIgnore

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the listener for the join school dialog it opens, so the dialog's no-school-code
 * action lands in onHaveNotSchoolCodeClick.
 */
class StudentProfileSectionsFragment : BaseDataFragment<StudentProfileSectionsFragment.ProfileSections>(),
    JoinSchoolDialog.JoinSchoolDialogListener {
    companion object {
        /**
         * Request codes that route picker results back through onActivityResult; each must stay
         * distinct from the other and from codes the base class handles.
         */
        private const val LEARNING_STYLE_REQUEST_CODE = 202
        private const val CAREER_GOAL_REQUEST_CODE = 203

        /**
         * A null user is stored as-is, and getInitData later turns it into
         * IgnoredNetworkError(404).
         */
        fun newInstance(user: User?): StudentProfileSectionsFragment {
            val fragment = StudentProfileSectionsFragment().also {
                // Keeps an existing arguments bundle or creates one, so the put below always has a
                // bundle to write to.
                it.arguments = it.arguments ?: Bundle()
            }
            fragment.arguments!!.putParcelable("user", user)
            return fragment
        }
    }


    /**
     * Computed once on first read and then reused for the fragment's lifetime.
     */
    private val currentUserId: Long by lazy(CurrentUserId)
    /**
     * Lazy, so the comparison is made once; replacing user later (for example in onProfileUpdated)
     * does not recompute it. With no user, userId is 0 and the result depends on whether
     * currentUserId is also 0.
     */
    val isCurrentUser: Boolean by lazy { currentUserId == userId}

    /**
     * Held so a visible dialog can be dismissed before a new one is shown in
     * startSelectSchoolActivity.
     */
    private var joinSchoolDialog: JoinSchoolDialog? = null
    private val classmatesAdapter = ClassmatesSectionAdapter()
    private val edmodoBadgesAdapter = BadgeSectionAdapter()
    private val teacherBadgesAdapter = BadgeSectionAdapter()
    private val selfJoinSchoolEnabled: Boolean by lazy(SelfJoinSchoolEnabled)

    private var user: User? = null
    /**
     * Falls back to 0 when no user is set; getPath treats 0 as "no path".
     */
    private val userId: Long
        get() = user?.id ?: 0L

    /**
     * Gives a real school state only when self-join is enabled, the profile is the current user's
     * and the school is pending or rejected; in every other case it gives Int.MIN_VALUE.
     */
    private val studentSchoolState: Int
        get() = if (selfJoinSchoolEnabled && isCurrentUser && isSchoolPendingOrReject()) obtainSchoolState() else Int.MIN_VALUE

    /**
     * Both picker branches read the returned User from the "user" extra, store it through
     * onProfileUpdated so initData stays in step, and then redraw only the section that changed;
     * results that are cancelled or carry no data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            LEARNING_STYLE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getParcelableExtra<User>("user")?.let {
                        onProfileUpdated(it)
                        this.setLearningStyle(it.learningStyle)
                    }
                }
            }

            CAREER_GOAL_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getParcelableExtra<User>("user")?.let {
                        onProfileUpdated(it)
                        this.setCareerGoal(it.career)
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments, so a user that was replaced after a picker
        // result and saved in onSaveInstanceState survives recreation.
        val bundle = savedInstanceState ?: arguments
        user = bundle?.getParcelable("user")

        // Must run before any UserSchoolChange event is posted, or onUserSchoolChanged will not
        // receive it.
        EventBusUtil.register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_student_profile_sections
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tvInviteParent).setOnClickListener(2000) {
            launchInviteParentActivity()
        }

        view.findViewById<TextView>(R.id.tvParentCode).setOnClickListener(2000) {
            DeviceUtil.copyToClipboard(initData?.parentCode)
            ToastUtil.showShort(R.string.parent_code_copied_toast_message)
        }

        view.findViewById<Button>(R.id.btnSelectSchool).setOnClickListener(2000) {
            startSelectSchoolActivity()
        }

        view.findViewById<GridView>(R.id.gvClassmates).setAdapter(classmatesAdapter)
        view.findViewById<GridView>(R.id.gvClassmates).setEmptyView(view.findViewById(R.id.tvClassmatesEmpty))
        // Any cell opens the full list; the clicked position is not used.
        view.findViewById<GridView>(R.id.gvClassmates).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                launchClassmatesListActivity()
            }
        }

        view.findViewById<GridView>(R.id.gvBadges).setAdapter(edmodoBadgesAdapter)
        view.findViewById<GridView>(R.id.gvBadges).setEmptyView(view.findViewById(R.id.tvBadgesEmpty))
        view.findViewById<GridView>(R.id.gvBadges).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The Edmodo grid and the teacher grid open the same list screen and differ only
                // in the owner type passed.
                launchBadgesListActivity(Badge.OWNER_TYPE_SYSTEM)
            }

        }

        view.findViewById<GridView>(R.id.gvTeacherBadges).setAdapter(teacherBadgesAdapter)
        view.findViewById<GridView>(R.id.gvTeacherBadges).setEmptyView(view.findViewById(R.id.tvTeacherBadgesEmpty))
        view.findViewById<GridView>(R.id.gvTeacherBadges).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                launchBadgesListActivity(Badge.OWNER_TYPE_USER)
            }
        }

        // Reads initData inside a UI coroutine once the listeners and adapters are attached.
        launchUI {
            initData
        }
    }

    override suspend fun getInitData(): ProfileSections {
        // Without a user there is nothing to load, so the load fails with a 404
        // IgnoredNetworkError.
        val user = user ?: throw IgnoredNetworkError(404)
        val userId = userId
        val isCurrentUser = isCurrentUser
        // The parent code is only fetched for the signed-in user's own profile; other profiles get
        // null, which hides the parent code rows.
        val parentCode = if (isCurrentUser) Session.getCurrentUserParentCode() else null

        // All requests start before any await, so they run at the same time and the total wait is
        // roughly that of the slowest one.
        val classmatesDef = asyncIO {classmatesDef(userId)()}
        // Only the current user's profile starts a school info request; for others the deferred is
        // null and the await below is skipped.
        val userSchoolInfoDef = if (isCurrentUser) asyncIO {userSchoolInfoDef()()} else null
        val edmodoBadgesDef = asyncIO {edmodoBadgesDef(userId)()}
        val teacherBadgesDef = asyncIO {teacherBadgesDef(userId)()}
        val profileMetadataDef = asyncIO {profileMetadataDef()()}

        // A NetworkError here becomes an empty page with total 0, so one failing section still
        // lets the rest of the profile load.
        val classmates: PageResult<User>? = try {classmatesDef.await()} catch (e: NetworkError) {PageResult(null, 0, 0)}
        // The school info result itself is not used
        try {userSchoolInfoDef?.await()} catch (e: NetworkError) {}
        val edmodoBadges: PageResult<Badge> = try {edmodoBadgesDef.await()} catch (e: NetworkError) {PageResult(null, 0, 0)}
        val teacherBadges: PageResult<Badge> = try {teacherBadgesDef.await()} catch (e: NetworkError) {PageResult(null, 0, 0)}

        // studentSchoolState is read after the school info await, so it sees whatever state that
        // request left. The metadata await sits outside any try block, so a NetworkError from it
        // leaves getInitData.
        return ProfileSections(
            user,
            parentCode,
            studentSchoolState,
            classmates,
            edmodoBadges,
            teacherBadges,
            profileMetadataDef.await()
        )
    }

    /**
     * Returns early when the fragment is detached. It stores the snapshot's user before the base
     * class sees the data, then sets up each section in turn.
     */
    override suspend fun onInitDataAvailable(initData: ProfileSections, isCache: Boolean) {
        val context = context ?: return

        user = initData.user
        val currentId = currentUserId

        super.onInitDataAvailable(initData, isCache)

        // Builds one spanned string: the copy label in color black3 and bold, then the code in
        // colorPrimary. With a 10-character label and a 6-character code, the label spans 0..10
        // and the code spans 10..16.
        if (!initData.parentCode.isNullOrEmpty()) {
            val copyLabel = context.getString(R.string.copy_parent_code)
            val parentCodeHeader = SpannableStringBuilder(copyLabel + initData.parentCode)
            val copyLabelLength = copyLabel.length
            val codeLabelLength = parentCodeHeader.length

            parentCodeHeader.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    context,
                                    R.color.black3
                            )
                    ), 0,
                    copyLabelLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            parentCodeHeader.setSpan(
                    StyleSpan(Typeface.BOLD), 0,
                    copyLabelLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            parentCodeHeader.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    context,
                                    R.color.colorPrimary
                            )
                    ),
                    copyLabelLength,
                    codeLabelLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            requireView().findViewById<TextView>(R.id.tvParentCode).text = parentCodeHeader
            requireView().findViewById<TextView>(R.id.tvParentCode)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvInviteParent)
                .visibility = View.VISIBLE
        } else {
            // With no parent code, which is always the case for another user's profile, both the
            // code row and the invite row are hidden.
            requireView().findViewById<TextView>(R.id.tvParentCode).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvInviteParent)
                .visibility = View.GONE
        }

        setSchoolState(initData.schoolState)

        var classmatesTotal = initData.classmatesTotalCount
        // The classmates getter builds a new mutable list on every read, so the removals below do
        // not change classmatesResult.
        val classmates = initData.classmates

        // Leave the current user out of the classmates section
        val iterator = classmates.iterator()
        // The total is lowered once for each match so the adapter's count stays in step with the
        // list. For example, a total of 25 with 20 loaded items that include the current user once
        // becomes 19 items and a total of 24.
        while (iterator.hasNext()) {
            if (iterator.next().id == currentId) {
                iterator.remove()
                classmatesTotal--
            }
        }

        classmatesAdapter.setItems(classmatesTotal, classmates)

        // This section stays visible when the total is 0, unlike the teacher badges section below,
        // which needs a total above 0.
        if(initData.edmodoBadgesTotalCount >= 0) {
            requireView().findViewById<TextView>(R.id.tvBadgesTitle)?.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.flBadges)?.visibility = View.VISIBLE
            edmodoBadgesAdapter.setItems(initData.edmodoBadgesTotalCount, initData.edmodoBadges)
        } else {
            requireView().findViewById<TextView>(R.id.tvBadgesTitle)?.visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.flBadges)?.visibility = View.GONE
        }

        if (initData.teacherBadgesTotalCount > 0) {
            requireView().findViewById<TextView>(R.id.tvTeacherBadgesTitle)?.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.flTeacherBadges)?.visibility = View.VISIBLE
            teacherBadgesAdapter.setItems(initData.teacherBadgesTotalCount, initData.teacherBadges)
        } else {
            requireView().findViewById<TextView>(R.id.tvTeacherBadgesTitle)?.visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.flTeacherBadges)?.visibility = View.GONE
        }

        // initData.user can be null after unparceling; both setters then show either the add
        // button or the empty text, depending on isCurrentUser.
        setLearningStyle(initData.user?.learningStyle)
        setCareerGoal(initData.user?.career)
    }

    /**
     * Returns null when no user id is known, which is the 0 fallback of userId.
     */
    override fun getPath(): String? = if (userId != 0L) "user/$userId" else null

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current user, which may have been replaced after the fragment was created, so
        // onCreate restores the latest version.
        outState.putParcelable("user", user)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(userSchoolChange: SubscribeEvent.UserSchoolChange?) {
        // setSchoolState calls requireView, which throws when there is no view, so events that
        // arrive before the view exists or after it is gone are dropped.
        view ?: return
        // Recomputes the state from the current school data instead of using the event payload.
        setSchoolState(studentSchoolState)
    }

    private fun onProfileUpdated(response: User) {
        user = response
        // Updates the cached snapshot too, so a later onInitDataAvailable or
        // launchInviteParentActivity sees the new user.
        initData?.user = response
    }

    /**
     * Three display modes: show a goal that is set; show the add button on the user's own profile;
     * otherwise show the empty text. The image comes from the matching career category in the
     * metadata, not from the goal itself.
     */
    private fun setCareerGoal(careerGoal: CareerGoal?){
        if (careerGoal != null) {
            ImageUtil.loadImage(
                    context,
                    getImageUrl(careerGoal, initData?.profileMetadata),
                    0,
                ImageView.ScaleType.FIT_CENTER,
                    requireView().findViewById<ImageView>(R.id.ivCareerGoal)
            )
            requireView().findViewById<TextView>(R.id.tvCareerGoalTitle)?.text = careerGoal.title
            requireView().findViewById<TextView>(R.id.tvCareerGoalDesc)?.text = careerGoal.description
            requireView().findViewById<View>(R.id.containerCareerGoal)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnAddCareerGoal)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEmptyCareerGoal)?.visibility = View.GONE
        } else if (isCurrentUser){
            requireView().findViewById<View>(R.id.containerCareerGoal)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnAddCareerGoal)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvEmptyCareerGoal)?.visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.containerCareerGoal)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnAddCareerGoal)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEmptyCareerGoal)?.visibility = View.VISIBLE
        }
    }

    /**
     * Same three modes as setCareerGoal; the image URL is taken directly from the learning style.
     */
    private fun setLearningStyle(learningStyle: LearningStyle?) {
        if (learningStyle != null){

            ImageUtil.loadImage(
                    context,
                    learningStyle.learningStyleImage,
                    0,
                ImageView.ScaleType.FIT_CENTER,
                    requireView().findViewById<ImageView>(R.id.ivLearningStyle)
            )

            requireView().findViewById<TextView>(R.id.tvLearningStyleName)?.text = learningStyle.type
            requireView().findViewById<TextView>(R.id.tvLearningStyleDesc)?.text = learningStyle.description
            requireView().findViewById<View>(R.id.containerLearningStyle)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnSelectLearningStyle)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEmptyLearningStyle)?.visibility = View.GONE
        } else if (isCurrentUser) {
            requireView().findViewById<View>(R.id.containerLearningStyle)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSelectLearningStyle)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvEmptyLearningStyle)?.visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.containerLearningStyle)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSelectLearningStyle)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEmptyLearningStyle)?.visibility = View.VISIBLE
        }
    }

    /**
     * Rejected or empty states offer the select school button; a pending state shows the pending
     * label without the button; any other value, including Int.MIN_VALUE from studentSchoolState,
     * hides the whole school block.
     */
    private fun setSchoolState(schoolState: Int) {
        if (isSchoolReject(schoolState) || isSchoolEmpty(schoolState)) {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility = View.VISIBLE
        } else if (isSchoolPending(schoolState)) {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility = View.GONE
        }
    }

    private fun launchClassmatesListActivity() {
        ActivityUtil.startActivity(this, ClassmatesListActivity.createIntent(userId))
    }

    private fun launchBadgesListActivity(badgeType: Int) {
        ActivityUtil.startActivity(this, BadgeListActivity.createIntent(userId, badgeType))
    }

    /**
     * If the metadata has not loaded yet, the picker is started with a null list.
     */
    fun launchLearningStyleListActivity() {
        ActivityUtil.startActivityForResult(
                this,
                LearningStyleListActivity.createIntent(initData?.profileMetadata?.learningStyles),
                LEARNING_STYLE_REQUEST_CODE
        )
    }

    /**
     * The whole metadata object is passed, and it may be null before loading finishes.
     */
    fun launchCareerGoalActivity() {
        ActivityUtil.startActivityForResult(
                this,
                CareerGoalActivity.createIntent(initData?.profileMetadata),
                CAREER_GOAL_REQUEST_CODE)
    }

    private fun launchInviteParentActivity() {
        // Does nothing until a snapshot with a user exists, even though the intent itself needs no
        // user data.
        initData?.user ?: return
        val intent = InviteParentActivity.createIntent()
        ActivityUtil.startActivity(this, intent)
    }

    /**
     * Only the current user's profile can start joining a school; on other profiles the click does
     * nothing.
     */
    private fun startSelectSchoolActivity() {
        launchUI {
            if (isCurrentUser) {
                // A visible dialog is dismissed, and the field is cleared either way before a new
                // dialog replaces it.
                joinSchoolDialog
                    ?.takeIf { it.isVisible }
                    ?.also { it.dismiss() }
                    .also { joinSchoolDialog = null }

                joinSchoolDialog = JoinSchoolDialog.newInstance("join_school_from_profile")
                joinSchoolDialog?.listener = this@StudentProfileSectionsFragment
                // The dialog is shown through showOnResume with the current activity.
                joinSchoolDialog?.showOnResume(activity)
            }
        }
    }
    /**
     * Called by JoinSchoolDialog; opens school selection with the same source tag the dialog was
     * created with.
     */
    override fun onHaveNotSchoolCodeClick() {
        val intent = SelectSchoolActivity.createIntent("join_school_from_profile")
        ActivityUtil.startActivity(activity, intent)
    }

    /**
     * Finds the career category whose id equals the goal's categoryId and returns its large avatar
     * URL. It returns an empty string when the metadata, the categories or a match is missing.
     */
    private fun getImageUrl(careerGoal: CareerGoal, profileMetadata: ProfileMetadata?): String {
        val edmGoal = profileMetadata?.careerCategories?.firstOrNull{ it?.id == careerGoal.categoryId }
        return edmGoal?.largeAvatarUrl ?: ""
    }

    /**
     * Snapshot handed from getInitData to onInitDataAvailable. Only the constructor fields are
     * parceled; the counts and lists below are derived from the page results each time they are
     * read.
     */
    class ProfileSections(
        var user: User?,
        val parentCode: String?,
        val schoolState: Int,
        val classmatesResult: PageResult<User>?,
        val edmodoBadgesResult: PageResult<Badge>?,
        val teacherBadgesResult: PageResult<Badge>?,
        val profileMetadata: ProfileMetadata?
    ) : Parcelable {

        /**
         * JsonIgnore keeps Jackson from treating the derived getters as properties, so only the
         * constructor values are serialized.
         */
        @get:JsonIgnore
        val classmatesTotalCount: Int
            get() = classmatesResult?.total ?: 0

        @get:JsonIgnore
        val classmates: MutableList<User>
            get() = (classmatesResult?.data ?: listOf()).filterNotNull().toMutableList()

        @get:JsonIgnore
        val edmodoBadgesTotalCount: Int
            get() = edmodoBadgesResult?.total ?: 0

        @get:JsonIgnore
        val edmodoBadges: List<Badge>
            get() = (edmodoBadgesResult?.data ?: listOf()).filterNotNull()

        @get:JsonIgnore
        val teacherBadgesTotalCount: Int
            get() = teacherBadgesResult?.total ?: 0

        @get:JsonIgnore
        val teacherBadges: List<Badge>
            get() = (teacherBadgesResult?.data ?: listOf()).filterNotNull()

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable field is written as a flag int (1 present, 0 absent), followed by the
         * object's own parcel data when present. For example, a null user writes just 0, and
         * createFromParcel then reads 0 and skips User.CREATOR. The write order must match the
         * read order in CREATOR exactly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            user?.also {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
            // Strings need no flag, because writeString and readString carry null themselves.
            parcel.writeString(parentCode)
            parcel.writeInt(schoolState)
            classmatesResult?.also {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
            edmodoBadgesResult?.also {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
            teacherBadgesResult?.also {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
            profileMetadata?.also {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ProfileSections> {
                // Arguments are read in constructor order, which matches the write order above.
                // The PageResult casts only assert the element type, so what is read depends on
                // what writeToParcel wrote.
                override fun createFromParcel(parcel: Parcel): ProfileSections {
                    return ProfileSections(
                        if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString(),
                        parcel.readInt(),
                        if (parcel.readInt() != 0) PageResult.CREATOR.createFromParcel(parcel) as PageResult<User> else null,
                        if (parcel.readInt() != 0) PageResult.CREATOR.createFromParcel(parcel) as PageResult<Badge> else null,
                        if (parcel.readInt() != 0) PageResult.CREATOR.createFromParcel(parcel) as PageResult<Badge> else null,
                        if (parcel.readInt() != 0) ProfileMetadata.CREATOR.createFromParcel(parcel) else  null
                    )
                }

                // Required by Parcelable.Creator; returns an array of nulls of the requested size.
                override fun newArray(size: Int): Array<ProfileSections?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
