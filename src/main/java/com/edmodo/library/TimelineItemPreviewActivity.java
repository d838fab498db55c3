/*
 * Shows a preview of a quiz or assignment passed in the "attachment" extra.
 * createMainContentFragment picks the content: library items are routed by their numeric type,
 * while bare quiz content and assignments are matched by class. Anything else is logged as an
 * IllegalArgumentException and replaced by UnknownDetailFragment. The activity also hosts
 * QuizFragment, supplying the title setter, the bottom sheet container and the shade view that
 * onCreate looks up.
 */
package com.edmodo.library;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.handler.unknown.UnknownDetailFragment;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.assignments.AssignmentTemplatePreviewFragment;
import com.edmodo.quizzes.transaction.QuizFragment;

/**
 * Activity to show previews of timeline items.
 */
public class TimelineItemPreviewActivity extends BaseActivity implements QuizFragment.QuizFragmentListener
{
    /**
     * Handed to the quiz fragment through getBottomSheetContainerLayout, and null until onCreate
     * has found it.
     */
    private FrameLayout mFrameLayoutQuizBottomSheet;

    private View mViewBottomSheetShade;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_quiz_item_preview;
    }

    /**
     * Uses the same "attachment" key that createMainContentFragment reads.
     */
    public static Intent createIntent(Context context, Attachable attachable)
    {
        Intent intent = new Intent(context, TimelineItemPreviewActivity.class);
        intent.putExtra("attachment", attachable);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        mFrameLayoutQuizBottomSheet = findViewById(R.id.framelayout_quiz_bottom_sheet);
        // These lookups come after super.onCreate, which must already have set the layout for
        // findViewById to find them.
        mViewBottomSheetShade = findViewById(R.id.view_bottom_sheet_shade);
    }

    @Override
    protected void setStatusBarStyle()
    {
        // White status bar with dark icons where supported.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));

            View decor = getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set, so only the light status bar flag
            // remains set on the decor view.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            super.setStatusBarStyle();
        }
    }

    @Override
    protected Fragment createMainContentFragment()
    {
        Fragment fragmentResult = null;
        Attachable attachable = getIntent().getParcelableExtra("attachment");
        if (attachable instanceof EdmodoLibraryItem) {
            // New library item (quiz or assignment).
            EdmodoLibraryItem edmodoLibraryItem = (EdmodoLibraryItem) attachable;
            // Only assignment and quiz-content types have a preview. For example, a library item
            // of any other type is logged as invalid and shown with UnknownDetailFragment.
            switch (edmodoLibraryItem.getTypeInt()) {
                case EdmodoLibraryItem.TYPE_ASSIGNMENT:
                    fragmentResult = AssignmentTemplatePreviewFragment.newInstance(edmodoLibraryItem);
                    break;
                case EdmodoLibraryItem.TYPE_QUIZ_CONTENT:
                    // Casting through Object lets the instanceof compile whatever getItem's
                    // declared type is. A quiz-content item whose payload is not QuizContent falls
                    // back exactly like an unknown type.
                    if (((Object) edmodoLibraryItem.getItem()) instanceof QuizContent) {
                        setQuizTitle(getString(R.string.quiz_preview));
                        // The wrapping library item is passed along with the quiz id; a bare
                        // QuizContent further down passes null in its place.
                        fragmentResult = QuizFragment.quizPreview(edmodoLibraryItem, (((QuizContent) (Object) edmodoLibraryItem.getItem()).getId()));
                    } else {
                        ExceptionLogUtil.log(new IllegalArgumentException(TimelineItemPreviewActivity.class.getName() + " Invalid library type: " + edmodoLibraryItem.getTypeInt()));
                        fragmentResult = UnknownDetailFragment.newInstance();
                    }
                    break;
                default:
                    ExceptionLogUtil.log(new IllegalArgumentException(TimelineItemPreviewActivity.class.getName() + " Invalid library type: " + edmodoLibraryItem.getTypeInt()));
                    fragmentResult = UnknownDetailFragment.newInstance();
                    break;
            }
        } else {
            // Attachables that are not library items are matched by runtime class, with
            // QuizContent checked before Assignment.
            if (((Object) attachable) instanceof QuizContent) {
                setQuizTitle(getString(R.string.quiz_preview));
                fragmentResult = QuizFragment.quizPreview(null, ((QuizContent) (Object) attachable).getId());
            } else if (attachable instanceof Assignment) {
                fragmentResult = AssignmentTemplatePreviewFragment.newInstance((Assignment) attachable);
            } else {
                ExceptionLogUtil.log(new IllegalArgumentException(TimelineItemPreviewActivity.class.getName() + " Invalid attachable type"));
                fragmentResult = UnknownDetailFragment.newInstance();
            }
        }
        return fragmentResult;
    }

    @Override
    public void setQuizTitle(String title)
    {
        // QuizFragment sets its title through this method, so it appears as the activity title.
        setTitle(title);
    }

    @Override
    public FrameLayout getBottomSheetContainerLayout()
    {
        return mFrameLayoutQuizBottomSheet;
    }

    @Override
    public View getBottomSheetShadeView()
    {
        return mViewBottomSheetShade;
    }
}
