package com.edmodo.app.page.todo.quiz

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.QuizComposerFragmentBinding
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.ArrayList
import java.util.Date

/**
 * Assigns a quiz (a [QuizContent] from the library) to recipients: due date, optional schedule,
 * time limit in minutes and the quiz options. On success the host's [Listener] gets the new quiz.
 */
class QuizComposerFragment : BaseFragment() {

    interface Listener {
        fun onAssignQuizSuccessfully(quiz: Quiz)
    }

    private var mQuizContent: QuizContent? = null
    private val mRecipients = ArrayList<BaseRecipient>()
    private var mDueDate: Date? = null
    private var mSchedule: Date? = null
    private var mBinding: QuizComposerFragmentBinding? = null

    override fun getLayoutId(): Int = R.layout.quiz_composer_fragment

    override fun getTitle(): String = getString(R.string.assign_quiz)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val bundle = savedInstanceState ?: arguments
        mQuizContent = bundle?.getParcelable(KEY_QUIZ_CONTENT)
        bundle?.getParcelableArrayList<BaseRecipient>(KEY_RECIPIENTS)?.let { mRecipients.addAll(it) }
        mDueDate = bundle?.getSerializable(KEY_DUE_DATE) as? Date
        mSchedule = bundle?.getSerializable(KEY_SCHEDULE) as? Date
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = QuizComposerFragmentBinding.bind(view)
        mBinding = binding

        // The title belongs to the quiz content; it is shown, not edited here.
        binding.editTextTitle.setText(mQuizContent?.title)
        binding.editTextTitle.isEnabled = false
        binding.textViewNumOfQuestions.text = (mQuizContent?.numOfQuestions ?: 0).toString()
        binding.textViewTotalPoints.text = (mQuizContent?.totalPoints ?: 0).toString()
        // The options start from the quiz content; the user's changes come back with the views'
        // own saved state.
        if (savedInstanceState == null) {
            binding.etTimeLimit.setText((mQuizContent?.timeLimit ?: 0L).div(60).takeIf { it > 0 }?.toString())
            binding.scRandomizeQuestions.isChecked = mQuizContent?.isRandomOrder == true
            binding.scSaveToGradebook.isChecked = true
            binding.scShowResults.isChecked = true
            binding.scShowScore.isChecked = true
        }

        binding.linearLayoutDueDate.setOnClickListener {
            ActivityUtil.startActivityForResult(this, DateTimePickerActivity.createIntent(mDueDate ?: Date()), REQUEST_DUE_DATE)
        }
        binding.linearLayoutRecipients.setOnClickListener {
            val intent = SelectRecipientsActivity.createIntent(ShareType.ALL, mRecipients, false, true, "owner,co_teacher")
            ActivityUtil.startActivityForResult(this, intent, REQUEST_RECIPIENTS)
        }
        binding.scheduleContainer.setOnClickListener {
            ActivityUtil.startActivityForResult(this, DateTimePickerActivity.createIntent(mSchedule ?: Date()), REQUEST_SCHEDULE)
        }
        // Clearing the schedule assigns the quiz at once.
        binding.btmCloseScheduled.setOnClickListener {
            mSchedule = null
            setScheduleText()
        }
        binding.linearLayoutRandomOrder.setOnClickListener { binding.scRandomizeQuestions.toggle() }
        binding.linearLayoutSaveToGradebook.setOnClickListener { binding.scSaveToGradebook.toggle() }
        binding.linearLayoutShowResults.setOnClickListener { binding.scShowResults.toggle() }
        binding.linearLayoutShowScore.setOnClickListener { binding.scShowScore.toggle() }
        binding.llLockAfterDueDate.setOnClickListener { binding.scLockAfterDueDate.toggle() }

        setDueDateText()
        setRecipientsText()
        setScheduleText()
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    private fun setDueDateText() {
        mBinding?.textViewDueDate?.text = mDueDate?.let { DateUtil.getDateTimeString(it) } ?: getString(R.string.add_due_date)
    }

    private fun setRecipientsText() {
        mBinding?.textViewNumOfRecipients?.text =
            if (mRecipients.isNotEmpty()) mRecipients.size.toString() else getString(R.string.select_class)
    }

    private fun setScheduleText() {
        mBinding?.tvSchedule?.text = mSchedule?.let { DateUtil.getDateTimeString(it) } ?: getString(R.string.send_now)
        mBinding?.btmCloseScheduled?.visibility = if (mSchedule != null) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_creation, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_create) {
            assignQuiz()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_DUE_DATE -> if (resultCode == Activity.RESULT_OK) {
                mDueDate = data?.getSerializableExtra("date") as? Date
                setDueDateText()
            }
            REQUEST_RECIPIENTS -> if (resultCode == Activity.RESULT_OK) {
                mRecipients.clear()
                data?.getParcelableArrayListExtra<BaseRecipient>("recipients")?.let { mRecipients.addAll(it) }
                setRecipientsText()
            }
            REQUEST_SCHEDULE -> if (resultCode == Activity.RESULT_OK) {
                mSchedule = data?.getSerializableExtra("date") as? Date
                setScheduleText()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * @return the error message for the first missing or wrong input, or null when all is set.
     */
    private fun getInputError(): Int? {
        val dueDate = mDueDate
        val schedule = mSchedule
        return when {
            mQuizContent == null -> R.string.error_general
            dueDate == null -> R.string.no_due_date_message
            schedule != null && schedule.after(dueDate) -> R.string.quiz_schedule_should_before_due
            mRecipients.isEmpty() -> R.string.quiz_recipient_empty
            else -> null
        }
    }

    private fun assignQuiz() {
        getInputError()?.let {
            ToastUtil.showShort(it)
            return
        }
        val binding = mBinding ?: return
        val quizContent = mQuizContent ?: return
        val dueDate = mDueDate ?: return
        // Typed in minutes; the server counts seconds.
        val timeLimit = (binding.etTimeLimit.text?.toString()?.toLongOrNull() ?: 0L) * 60
        val recipients = RecipientParams.create(mRecipients)
        val lockAfterDue = binding.scLockAfterDueDate.isChecked
        val saveToGradebook = binding.scSaveToGradebook.isChecked
        val randomOrder = binding.scRandomizeQuestions.isChecked
        val showResults = binding.scShowResults.isChecked
        val showScore = binding.scShowScore.isChecked

        showWaitIndicator(false)
        launchUI(fragment) {
            try {
                val quiz = withIO {
                    OneAPI.service.createQuiz(
                        quizContent.id, dueDate, mSchedule ?: Date(), timeLimit, recipients,
                        lockAfterDue, saveToGradebook, randomOrder, showResults,
                        // Sent as score_hidden, so a shown score is sent as false.
                        !showScore
                    )
                }
                EventBusUtil.post(SubscribeEvent.QuizOpr(SubscribeEvent.QuizOpr.QUIZ_ADD, quiz))
                (activity as? Listener)?.onAssignQuizSuccessfully(quiz)
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error assigning quiz." }
                ToastUtil.showShort(R.string.quiz_assign_error)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_QUIZ_CONTENT, mQuizContent)
        outState.putParcelableArrayList(KEY_RECIPIENTS, ArrayList(mRecipients))
        outState.putSerializable(KEY_DUE_DATE, mDueDate)
        outState.putSerializable(KEY_SCHEDULE, mSchedule)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_QUIZ_CONTENT = "quiz_content"
        private const val KEY_RECIPIENTS = "recipients"
        private const val KEY_DUE_DATE = "due_date"
        private const val KEY_SCHEDULE = "schedule"

        private const val REQUEST_DUE_DATE = 901
        private const val REQUEST_RECIPIENTS = 902
        private const val REQUEST_SCHEDULE = 903

        @JvmStatic
        fun newInstance(quizContent: QuizContent?, recipient: BaseRecipient?) =
            QuizComposerFragment().applyArguments<QuizComposerFragment> {
                putParcelable(KEY_QUIZ_CONTENT, quizContent)
                putParcelableArrayList(KEY_RECIPIENTS, ArrayList(listOfNotNull(recipient)))
            }
    }
}
