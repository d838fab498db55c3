/*
 * Edits a poll question and its answer list and returns the result as a Poll to the calling
 * activity. The fragment backs CreatePollAdapter through CreatePollAdapterListener, so
 * mQuestionText and mInputTextList hold what the user types and the adapter reads them back when
 * binding rows. State comes from the saved instance when there is one, otherwise from the "poll"
 * argument, and is saved again in onSaveInstanceState. The attach menu item runs validation and,
 * when it passes, sets RESULT_OK with the new Poll and finishes.
 */
package com.edmodo.composer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class CreatePollFragment extends BaseFragment implements CreatePollAdapter.CreatePollAdapterListener {

    private static final int MENU_ID = R.menu.composer_attach_menu;

    private static final String KEY_INPUT_TEXT_LIST = "input_text_list";

    /**
     * Both are created in the constructor so the adapter and a non-null list exist before onCreate
     * fills them; onCreate may replace the list with the saved one.
     */
    private CreatePollAdapter mAdapter;
    private ArrayList<String> mInputTextList;
    private String mQuestionText;

    public CreatePollFragment() {
        mAdapter = new CreatePollAdapter(this);
        mInputTextList = new ArrayList<>();
    }

    public static CreatePollFragment newInstance(Poll pollToEdit) {
        Bundle args = new Bundle();
        args.putParcelable("poll", pollToEdit);

        CreatePollFragment createPollFragment = new CreatePollFragment();
        createPollFragment.setArguments(args);
        return createPollFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Always need to instantiate mInputTextList first!
        // Base on the value of savedInstanceState to get the correct values.

        if (savedInstanceState != null) {
            mQuestionText = savedInstanceState.getString("question");
            mInputTextList = savedInstanceState.getStringArrayList(KEY_INPUT_TEXT_LIST);
        } else if (getArguments() != null) {
            Poll poll = getArguments().getParcelable("poll");
            if (poll == null) {
                // If there is no poll to edit
                mInputTextList.add(0, "");
                mInputTextList.add(1, "");
            } else {
                mQuestionText = poll.getContentText();

                // Answers of the edited poll are appended in their stored order.
                for (PollAnswer pollAnswer : poll.getPollAnswers()) {
                    mInputTextList.add(pollAnswer.getText());
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new EdmodoDividerItemDecoration(getActivity(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the base pause work runs.
        DeviceUtil.hideVirtualKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MENU_ID, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.mnu_attach) {
            addPoll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match the reads in onCreate, so a recreated fragment restores the typed question
        // and answers instead of the arguments.
        outState.putString("question", mQuestionText);
        outState.putStringArrayList(KEY_INPUT_TEXT_LIST, mInputTextList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getQuestionText() {
        return mQuestionText;
    }

    @Override
    public void setQuestionText(String questionText) {
        mQuestionText = questionText;
    }

    @Override
    public int getInputTextSize() {
        return mInputTextList.size();
    }

    @Override
    public String getInputText(int position) {
        return mInputTextList.get(position);
    }

    @Override
    public void setInputText(int position, String inputText) {
        // A null text leaves the stored answer unchanged.
        if (inputText != null) {
            mInputTextList.set(position, inputText);
        }
    }

    @Override
    public void addInputText() {
        // Appends at the end; the adapter then notifies the row just above the add button.
        mInputTextList.add("");
    }

    @Override
    public void removeInputText(int position) {
        // position is an adapter position: 4 maps to answer index 2, and the removal is notified
        // at the same adapter position 4.
        int listQuestionPosition = mAdapter.getListQuestionPosition(position);
        mInputTextList.remove(listQuestionPosition);
        mAdapter.notifyItemRemoved(position);
    }

    //region Override method
    @Override
    protected String getTitle() {
        return getString(R.string.add_poll);
    }

    @Override
    public int getLayoutId() {
        return R.layout.create_poll_fragment;
    }
    //endregion

    private void addPoll() {
        // A null or empty question stops with a toast and no result.
        if (Check.isNullOrEmpty(mQuestionText)) {
            ToastUtil.showShort(R.string.poll_question_empty_message);
        } else {
            List<PollAnswer> pollAnswers = new ArrayList<>();

            for (int i = 0; i < mInputTextList.size(); i++) {
                String text = mInputTextList.get(i);

                // The first answer that is null, empty or blank after trimming aborts the whole
                // save with a toast; answers that pass are stored as typed, untrimmed.
                if (Check.isNullOrEmpty(text) || Check.isNullOrEmpty(text.trim())) {
                    ToastUtil.showShort(R.string.poll_answer_empty_message);
                    return;
                }

                PollAnswer pollAnswer = new PollAnswer(text);
                pollAnswers.add(pollAnswer);
            }

            Intent intent = new Intent();
            // The result carries the question and answers under the "poll" key for the caller to
            // read.
            intent.putExtra("poll", new Poll(mQuestionText, pollAnswers));
            FragmentExtension.setResult(this, Activity.RESULT_OK, intent);
            FragmentExtension.finish(this);
        }
    }
}
