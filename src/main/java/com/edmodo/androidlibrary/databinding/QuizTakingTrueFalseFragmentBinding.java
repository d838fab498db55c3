/*
 * Binds the quiz_taking_true_false_fragment layout, holding two radio buttons, their radio group
 * and a view stub under a NestedScrollView root. The static inflate methods produce the view tree
 * and pass it to bind. bind fills every field or throws a NullPointerException that names the
 * first ID it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

  public final class QuizTakingTrueFalseFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RadioButton radiobuttonFalse;

    @NonNull
    public final RadioButton radiobuttonTrue;

    @NonNull
    public final RadioGroup radiogroupAnswer;

    @NonNull
    public final ViewStub stubTeacherComment;

    private QuizTakingTrueFalseFragmentBinding(@NonNull NestedScrollView rootView,
        @NonNull RadioButton radiobuttonFalse, @NonNull RadioButton radiobuttonTrue,
        @NonNull RadioGroup radiogroupAnswer, @NonNull ViewStub stubTeacherComment) {
      this.rootView = rootView;
      this.radiobuttonFalse = radiobuttonFalse;
      this.radiobuttonTrue = radiobuttonTrue;
      this.radiogroupAnswer = radiogroupAnswer;
      this.stubTeacherComment = stubTeacherComment;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
      return rootView;
    }

    @NonNull
    public static QuizTakingTrueFalseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizTakingTrueFalseFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout parameters here, and the explicit addView below performs
      // attachment. A caller asking to attach must therefore pass a non-null parent.
      View root = inflater.inflate(R.layout.quiz_taking_true_false_fragment, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static QuizTakingTrueFalseFragmentBinding bind(@NonNull View rootView) {
      int id;
      // The buttons are looked up before their group, so a layout missing both radiobutton_false
      // and radiogroup_answer reports radiobutton_false. id is overwritten just before each
      // lookup, so it always matches the failing check.
      missingId: {
        id = R.id.radiobutton_false;
        RadioButton radiobuttonFalse = rootView.findViewById(id);
        if (radiobuttonFalse == null) {
          break missingId;
        }

        id = R.id.radiobutton_true;
        RadioButton radiobuttonTrue = rootView.findViewById(id);
        if (radiobuttonTrue == null) {
          break missingId;
        }

        id = R.id.radiogroup_answer;
        // The buttons and the group are resolved independently from the root. Nothing here checks
        // that the buttons are actually children of this group.
        RadioGroup radiogroupAnswer = rootView.findViewById(id);
        if (radiogroupAnswer == null) {
          break missingId;
        }

        id = R.id.stub_teacher_comment;
        ViewStub stubTeacherComment = rootView.findViewById(id);
        if (stubTeacherComment == null) {
          break missingId;
        }

        // The root cast is the last step and throws ClassCastException if the layout root is not a
        // NestedScrollView.
        return new QuizTakingTrueFalseFragmentBinding((NestedScrollView) rootView,
            radiobuttonFalse, radiobuttonTrue, radiogroupAnswer, stubTeacherComment);
      }
      // Builds the error text from the resource name of whichever ID was current at the break.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
