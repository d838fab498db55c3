/*
 * Backs a poll composer: it holds the question text and a list of answer strings that the adapter
 * reads and edits through the listener callbacks. onCreate seeds this state from saved instance
 * state when present, otherwise from a "poll" argument, and starts with two blank answers when
 * none survive. Picking the attach menu item checks the question and answers, wraps them in a Poll
 * under the "poll" extra, sets RESULT_OK and finishes.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.base.setResult
import com.edmodo.app.base.finish
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

class CreatePollFragment : BaseFragment(), CreatePollAdapter.CreatePollAdapterListener {

    private var mQuestionText: String? = null
    private val mAdapter = CreatePollAdapter(this)
    /**
     * Answer texts in display order; adapter positions must be mapped through
     * getListQuestionPosition before indexing this list.
     */
    private var mInputTextList: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.create_poll_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = layoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.let {
            // The divider orientation comes from the same layout manager that is set on the list
            // above.
            it.addItemDecoration(EdmodoDividerItemDecoration(activity, layoutManager.orientation))
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.adapter = mAdapter
        }
    }

    override fun getTitle(): String {
        return getString(R.string.add_poll)
    }

    override fun onPause() {
        // Hides the soft keyboard each time the fragment pauses.
        DeviceUtil.hideVirtualKeyboard(activity)
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.composer_attach_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnu_attach) {
            addPoll()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getQuestionText(): String? {
        return mQuestionText
    }

    override fun setQuestionText(questionText: String?) {
        mQuestionText = questionText
    }

    override fun getInputTextSize(): Int {
        return mInputTextList.size
    }

    override fun getInputText(position: Int): String {
        // An out-of-range position yields an empty string rather than throwing.
        return mInputTextList.getOrNull(position) ?: ""
    }

    override fun setInputText(position: Int, inputText: String?) {
        // A null input is stored as "", so the list never holds null; unlike getInputText, an
        // out-of-range position throws here.
        mInputTextList[position] = inputText ?: ""
    }

    override fun addInputText() {
        mInputTextList.add("")
    }

    override fun removeInputText(position: Int) {
        // The adapter position is converted to a list index before removal, while the adapter is
        // notified with the original adapter position.
        val questionPosition = mAdapter.getListQuestionPosition(position)
        mInputTextList.removeAt(questionPosition)
        mAdapter.notifyItemRemoved(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Restore from saved state, falling back to the fragment arguments
        val args = savedInstanceState ?: arguments
        args?.run {
            val poll: Poll? = getParcelable("poll")
            if (poll != null) {
                mQuestionText = poll.contentText
                // Answers that are null or have null text are dropped.
                mInputTextList = poll.pollAnswers
                    ?.mapNotNull { it?.text }
                    .orEmpty()
                    .toMutableList()
            } else {
                mQuestionText = getString("question")
                mInputTextList = (getStringArray(KEY_INPUT_TEXT_LIST) ?: emptyArray()).toMutableList()
            }
            // For example, a poll whose answers all lack text ends up with two blank answers here.
            if (mInputTextList.isEmpty()) {
                mInputTextList = mutableListOf("", "")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys match the else branch of onCreate.
        outState.putString("question", mQuestionText)
        outState.putStringArray(KEY_INPUT_TEXT_LIST, mInputTextList.toTypedArray())
        super.onSaveInstanceState(outState)
    }

    private fun addPoll() {
        if (mQuestionText.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.poll_question_empty_message)
            return
        }
        // Whitespace-only answers are rejected, whereas the question check above only rejects null
        // or empty text.
        if (mInputTextList.isEmpty() || mInputTextList.any { it.isBlank() }) {
            ToastUtil.showShort(R.string.poll_answer_empty_message)
            return
        }
        val pollAnswers = mInputTextList.map { PollAnswer(it) }
        val resultIntent = Intent()
        resultIntent.putExtra("poll", Poll(mQuestionText, pollAnswers))
        this.setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }

    companion object {

        /**
         * Used by both onSaveInstanceState and onCreate.
         */
        private const val KEY_INPUT_TEXT_LIST = "input_text_list"

        @JvmStatic
        fun newInstance(poll: Poll?): CreatePollFragment {
            // With a null poll, onCreate finds neither "question" nor a saved list, so the
            // question is null and two blank answers are shown.
            return CreatePollFragment().applyArguments {
                putParcelable("poll", poll)
            }
        }
    }
}
