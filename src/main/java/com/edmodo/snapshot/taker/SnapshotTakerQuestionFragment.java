/*
 * Shows one question as HTML in a web view and adds one selectable HTML choice per question choice
 * to a choice group. The host activity reads the selected position through getCheckedIndex and
 * switches input on or off through setEnabled.
 */
package com.edmodo.snapshot.taker;

import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.datastructure.snapshot.Choice;
import com.edmodo.androidlibrary.datastructure.snapshot.Question;
import com.edmodo.app.util.Check;
import com.edmodo.widget.HtmlChoice;
import com.edmodo.widget.HtmlChoiceGroup;
import com.edmodo.widget.SnapshotWebView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays a single Snapshot question. The question can have multiple
 * choices, but only one can be selected (it is a multiple choice question).
 */
public class SnapshotTakerQuestionFragment extends BaseFragment {
  /**
   * The bundle key is the constant's name, "QUESTION", from toString.
   */
  private enum ARGUMENT {
    QUESTION
  }

  public static SnapshotTakerQuestionFragment newInstance(final Question question) {
    SnapshotTakerQuestionFragment fragment = new SnapshotTakerQuestionFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARGUMENT.QUESTION.toString(), question);

    fragment.setArguments(args);
    return fragment;
  }

  private HtmlChoiceGroup mChoiceGroup;

  @Override
  public int getLayoutId() {
    return R.layout.snapshot_taker_question_fragment;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // With no arguments or no question, the web view stays empty and no choices are added.
    final Question question = getArguments() != null ?
        (Question) getArguments().getParcelable(ARGUMENT.QUESTION.toString()) : null;

    SnapshotWebView webView = (SnapshotWebView) view.findViewById(R.id.WebView_question);
    if (question != null && !Check.isNullOrEmpty(question.getContentHtml())) {
      webView.loadData(question.getContentHtml());
    }

    mChoiceGroup = (HtmlChoiceGroup) view.findViewById(R.id.HtmlChoiceGroup);
    // A null choice list becomes an empty list, so the loop adds nothing.
    List<Choice> choices = question != null && question.getChoices() != null ?
        question.getChoices() : new ArrayList<>();
    for (Choice choice : choices) {
      HtmlChoice htmlChoice = new HtmlChoice(getContext(), choice.getContentHtml());
      mChoiceGroup.addChoice(htmlChoice);
    }
    // The group starts disabled, and only setEnabled turns it back on.
    mChoiceGroup.setEnabled(false);
  }

  /**
   * mChoiceGroup is set only in onViewCreated, so this must run after the view exists.
   */
  public void setEnabled(final boolean enabled) {
    mChoiceGroup.setEnabled(enabled);
  }

  /**
   * The activity treats a value below zero as no selection, and otherwise uses the value to pick
   * the Choice from the question.
   */
  public int getCheckedIndex() {
    return mChoiceGroup.getCheckedIndex();
  }
}
