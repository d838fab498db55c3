/*
 * Gives typed, final references to the 22 required children of the quiz_composer_fragment layout
 * beneath its ScrollView root: one ImageButton, two AppCompatEditText fields, eight LinearLayouts,
 * five SwitchCompat toggles and six text views. Both inflate overloads produce the view tree and
 * pass it to bind. bind resolves every child by id in a fixed order and constructs the binding
 * only after the last lookup succeeds. Any absent id stops the chain and is reported by resource
 * name in a NullPointerException. A layout edit that drops or renames one of these ids therefore
 * fails when bind runs, not later at first use.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class QuizComposerFragmentBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it typed as a ScrollView rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btmCloseScheduled;

  @NonNull
  public final AppCompatEditText editTextTitle;

  @NonNull
  public final AppCompatEditText etTimeLimit;

  @NonNull
  public final LinearLayout linearLayoutDueDate;

  @NonNull
  public final LinearLayout linearLayoutRandomOrder;

  @NonNull
  public final LinearLayout linearLayoutRecipients;

  @NonNull
  public final LinearLayout linearLayoutSaveToGradebook;

  @NonNull
  public final LinearLayout linearLayoutShowResults;

  @NonNull
  public final LinearLayout linearLayoutShowScore;

  @NonNull
  public final LinearLayout llLockAfterDueDate;

  @NonNull
  public final SwitchCompat scLockAfterDueDate;

  @NonNull
  public final SwitchCompat scRandomizeQuestions;

  @NonNull
  public final SwitchCompat scSaveToGradebook;

  @NonNull
  public final SwitchCompat scShowResults;

  @NonNull
  public final SwitchCompat scShowScore;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewNumOfQuestions;

  @NonNull
  public final TextView textViewNumOfRecipients;

  @NonNull
  public final TextView textViewTotalPoints;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final AppCompatTextView tvTimeLimitLabel;

  /**
   * Only stores references and holds no other state. Because it is private, bind is the only way
   * to create an instance, so every field is known to be non-null.
   */
  private QuizComposerFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btmCloseScheduled, @NonNull AppCompatEditText editTextTitle,
      @NonNull AppCompatEditText etTimeLimit, @NonNull LinearLayout linearLayoutDueDate,
      @NonNull LinearLayout linearLayoutRandomOrder, @NonNull LinearLayout linearLayoutRecipients,
      @NonNull LinearLayout linearLayoutSaveToGradebook,
      @NonNull LinearLayout linearLayoutShowResults, @NonNull LinearLayout linearLayoutShowScore,
      @NonNull LinearLayout llLockAfterDueDate, @NonNull SwitchCompat scLockAfterDueDate,
      @NonNull SwitchCompat scRandomizeQuestions, @NonNull SwitchCompat scSaveToGradebook,
      @NonNull SwitchCompat scShowResults, @NonNull SwitchCompat scShowScore,
      @NonNull LinearLayout scheduleContainer, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewNumOfQuestions, @NonNull TextView textViewNumOfRecipients,
      @NonNull TextView textViewTotalPoints, @NonNull TextView tvSchedule,
      @NonNull AppCompatTextView tvTimeLimitLabel) {
    this.rootView = rootView;
    this.btmCloseScheduled = btmCloseScheduled;
    this.editTextTitle = editTextTitle;
    this.etTimeLimit = etTimeLimit;
    this.linearLayoutDueDate = linearLayoutDueDate;
    this.linearLayoutRandomOrder = linearLayoutRandomOrder;
    this.linearLayoutRecipients = linearLayoutRecipients;
    this.linearLayoutSaveToGradebook = linearLayoutSaveToGradebook;
    this.linearLayoutShowResults = linearLayoutShowResults;
    this.linearLayoutShowScore = linearLayoutShowScore;
    this.llLockAfterDueDate = llLockAfterDueDate;
    this.scLockAfterDueDate = scLockAfterDueDate;
    this.scRandomizeQuestions = scRandomizeQuestions;
    this.scSaveToGradebook = scSaveToGradebook;
    this.scShowResults = scShowResults;
    this.scShowScore = scShowScore;
    this.scheduleContainer = scheduleContainer;
    this.textViewDueDate = textViewDueDate;
    this.textViewNumOfQuestions = textViewNumOfQuestions;
    this.textViewNumOfRecipients = textViewNumOfRecipients;
    this.textViewTotalPoints = textViewTotalPoints;
    this.tvSchedule = tvSchedule;
    this.tvTimeLimitLabel = tvTimeLimitLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizComposerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root's layout_ attributes produce no
    // layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizComposerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while attachToRoot is false lets the inflater create layout params matching
    // the parent's type for the ScrollView, while the attach step stays under this method's
    // control.
    View root = inflater.inflate(R.layout.quiz_composer_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizComposerFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that failed to resolve.
    int id;
    // Lookups run in field order, and the first null result breaks out with id still set to it.
    // For example, if etTimeLimit and tvSchedule were both absent, the chain stops at the third
    // lookup and only etTimeLimit appears in the message, because the remaining nineteen ids are
    // never checked.
    missingId: {
      id = R.id.btmCloseScheduled;
      // findViewById searches the root and its descendants. The implicit cast to the declared type
      // throws ClassCastException if a view with this id has an unrelated class, instead of
      // breaking out.
      ImageButton btmCloseScheduled = rootView.findViewById(id);
      if (btmCloseScheduled == null) {
        break missingId;
      }

      id = R.id.editTextTitle;
      AppCompatEditText editTextTitle = rootView.findViewById(id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.etTimeLimit;
      AppCompatEditText etTimeLimit = rootView.findViewById(id);
      if (etTimeLimit == null) {
        break missingId;
      }

      id = R.id.linearLayoutDueDate;
      LinearLayout linearLayoutDueDate = rootView.findViewById(id);
      if (linearLayoutDueDate == null) {
        break missingId;
      }

      id = R.id.linearLayoutRandomOrder;
      LinearLayout linearLayoutRandomOrder = rootView.findViewById(id);
      if (linearLayoutRandomOrder == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecipients;
      LinearLayout linearLayoutRecipients = rootView.findViewById(id);
      if (linearLayoutRecipients == null) {
        break missingId;
      }

      id = R.id.linearLayoutSaveToGradebook;
      LinearLayout linearLayoutSaveToGradebook = rootView.findViewById(id);
      if (linearLayoutSaveToGradebook == null) {
        break missingId;
      }

      id = R.id.linearLayoutShowResults;
      LinearLayout linearLayoutShowResults = rootView.findViewById(id);
      if (linearLayoutShowResults == null) {
        break missingId;
      }

      id = R.id.linearLayoutShowScore;
      LinearLayout linearLayoutShowScore = rootView.findViewById(id);
      if (linearLayoutShowScore == null) {
        break missingId;
      }

      id = R.id.llLockAfterDueDate;
      LinearLayout llLockAfterDueDate = rootView.findViewById(id);
      if (llLockAfterDueDate == null) {
        break missingId;
      }

      id = R.id.scLockAfterDueDate;
      // Each of the five toggles must resolve to a SwitchCompat or a subclass of it; a plain
      // framework Switch under one of these ids would fail the cast.
      SwitchCompat scLockAfterDueDate = rootView.findViewById(id);
      if (scLockAfterDueDate == null) {
        break missingId;
      }

      id = R.id.scRandomizeQuestions;
      SwitchCompat scRandomizeQuestions = rootView.findViewById(id);
      if (scRandomizeQuestions == null) {
        break missingId;
      }

      id = R.id.scSaveToGradebook;
      SwitchCompat scSaveToGradebook = rootView.findViewById(id);
      if (scSaveToGradebook == null) {
        break missingId;
      }

      id = R.id.scShowResults;
      SwitchCompat scShowResults = rootView.findViewById(id);
      if (scShowResults == null) {
        break missingId;
      }

      id = R.id.scShowScore;
      SwitchCompat scShowScore = rootView.findViewById(id);
      if (scShowScore == null) {
        break missingId;
      }

      id = R.id.scheduleContainer;
      LinearLayout scheduleContainer = rootView.findViewById(id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.textViewDueDate;
      TextView textViewDueDate = rootView.findViewById(id);
      if (textViewDueDate == null) {
        break missingId;
      }

      id = R.id.textViewNumOfQuestions;
      TextView textViewNumOfQuestions = rootView.findViewById(id);
      if (textViewNumOfQuestions == null) {
        break missingId;
      }

      id = R.id.textViewNumOfRecipients;
      TextView textViewNumOfRecipients = rootView.findViewById(id);
      if (textViewNumOfRecipients == null) {
        break missingId;
      }

      id = R.id.textViewTotalPoints;
      TextView textViewTotalPoints = rootView.findViewById(id);
      if (textViewTotalPoints == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = rootView.findViewById(id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvTimeLimitLabel;
      // This label is required to be an AppCompatTextView, while the other text views are bound as
      // plain TextView, so this id must map to an AppCompatTextView or a subclass.
      AppCompatTextView tvTimeLimitLabel = rootView.findViewById(id);
      if (tvTimeLimitLabel == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed, and the root must be a ScrollView or this cast
      // throws. The argument order must match the constructor's parameters, because many
      // neighbouring parameters share a type and a swap would still compile.
      return new QuizComposerFragmentBinding((ScrollView) rootView, btmCloseScheduled,
          editTextTitle, etTimeLimit, linearLayoutDueDate, linearLayoutRandomOrder,
          linearLayoutRecipients, linearLayoutSaveToGradebook, linearLayoutShowResults,
          linearLayoutShowScore, llLockAfterDueDate, scLockAfterDueDate, scRandomizeQuestions,
          scSaveToGradebook, scShowResults, scShowScore, scheduleContainer, textViewDueDate,
          textViewNumOfQuestions, textViewNumOfRecipients, textViewTotalPoints, tvSchedule,
          tvTimeLimitLabel);
    }
    // getResourceName converts the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
