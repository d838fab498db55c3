/*
 * Shows a student's profile body (badges, favorite quote, learning style and career goal) and lets
 * the profile's own user edit the last three through dialog activities. When the view is created,
 * it fills each section from the StudentProfile in the arguments and starts three downloads: quote
 * suggestions, learning styles and career categories, which the edit dialogs offer as choices. An
 * edit click opens its dialog at once if its download has finished. Otherwise it sets a pending
 * flag and shows a wait indicator; the matching success in onServiceResponse then opens the
 * dialog, while a failure clears the flag and hides the indicator. Dialog results come back
 * through onActivityResult, which writes the chosen value into mProfile and re-inits the matching
 * section.
 */
package com.edmodo.profile.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.BaseFragment;
import com.edmodo.Session;
import com.edmodo.datastructures.CareerCategory;
import com.edmodo.datastructures.Profile;
import com.edmodo.datastructures.StudentProfile;
import com.edmodo.datastructures.StudentProfileCareerGoals;
import com.edmodo.datastructures.StudentProfileLearningStyle;
import com.edmodo.datastructures.StudentProfileQuote;
import com.edmodo.profile.BadgeGallery;
import com.edmodo.profile.CareerGoalSection;
import com.edmodo.profile.FavoriteQuoteSection;
import com.edmodo.profile.LearningStyleSection;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.service.ServiceHelper;
import com.edmodo.service.ServiceRequestObject;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

/**
 * Each of the three sections calls back into this fragment through its listener interface when its
 * edit button is tapped.
 */
public class StudentProfileOverviewFragment
        extends BaseFragment
        implements FavoriteQuoteSection.FavoriteQuoteSectionListener,
                   LearningStyleSection.LearningStyleSectionListener,
                   CareerGoalSection.CareerGoalSectionListener {

    private static final Class CLASS = StudentProfileOverviewFragment.class;
    private static final String ARG_KEY_PROFILE =
            "StudentProfileFragment_argKeyProfile";

    private BadgeGallery mBadgeGallery;
    private FavoriteQuoteSection mFavoriteQuoteSection;
    private LearningStyleSection mLearningStyleSection;
    private CareerGoalSection mCareerGoalSection;
    private StudentProfile mProfile;
    /**
     * Pending flags record an edit tap that arrived before its download finished; they are read
     * and written inside synchronized(this), next to the matching complete flag.
     */
    private boolean mFavoriteQuoteEditButtonPending;
    private boolean mLearningStyleEditButtonPending;
    private boolean mCareerGoalEditButtonPending;
    /**
     * Complete flags are only ever set to true, so a rebuilt view reuses the stored lists instead
     * of requesting them again. A failed download leaves its flag false, so the next onCreateView
     * requests it again.
     */
    private boolean mQuoteSuggestionsDownloadComplete;
    private boolean mLearningStylesDownloadComplete;
    private boolean mCareerCategoriesDownloadComplete;
    /**
     * Choice lists handed to the edit dialogs; each stays null until its download succeeds.
     */
    private ArrayList<StudentProfileQuote> mQuoteSuggestions;
    private ArrayList<StudentProfileLearningStyle> mLearningStyles;
    private ArrayList<CareerCategory> mCareerCategories;
    /**
     * Style id reported by the learning style section's edit button and forwarded to its dialog;
     * it stays -1 until the first such click.
     */
    private int mCurrentLearningStyleId = -1;


    /**
     * Any Profile is accepted here, but onCreate casts it back to StudentProfile, so callers must
     * pass a StudentProfile or creation fails with ClassCastException.
     */
    public static StudentProfileOverviewFragment newInstance(Profile profile) {
        StudentProfileOverviewFragment f = new StudentProfileOverviewFragment();

        Bundle args = new Bundle();

        args.putParcelable(ARG_KEY_PROFILE, profile);
        f.setArguments(args);

        return f;
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProfile = (StudentProfile) getArguments().getParcelable(
                        ARG_KEY_PROFILE);

        // The null checks create each section only once per fragment instance; each receives this
        // fragment, which implements its listener interface.
        if (mBadgeGallery == null) {
            mBadgeGallery = new BadgeGallery(this);
        }

        if (mFavoriteQuoteSection == null) {
            mFavoriteQuoteSection = new FavoriteQuoteSection(this);
        }

        if (mLearningStyleSection == null) {
            mLearningStyleSection = new LearningStyleSection(this);
        }

        if (mCareerGoalSection == null) {
            mCareerGoalSection = new CareerGoalSection(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        View v =
                inflater.inflate(R.layout.student_profile_body_fragment,
                                 container, false);

        // Sections build their views inside the freshly inflated root, which is why this happens
        // here rather than in onCreate.
        mBadgeGallery.onCreateView(inflater, v, mProfile.getBadges());

        // Editing is offered only when the profile belongs to the signed-in user: profile user id
        // 42 with current user id 42 gives true, and any other pair gives false.
        boolean editable = (mProfile.getUserId() == Session.getCurrentUserId());

        mFavoriteQuoteSection.onCreateView(v, mProfile.getQuote(), editable);
        mLearningStyleSection.onCreateView(v, mProfile.getStyle(), editable);
        mCareerGoalSection.onCreateView(v, mProfile.getCareer(), editable);

        // A download is skipped once it has succeeded, so rebuilding the view after that does not
        // fetch the list again; replies arrive in onServiceResponse, keyed by action.
        if (mQuoteSuggestionsDownloadComplete == false) {
            mEdmodoManager.getQuotesSuggestions();
        }

        if (mLearningStylesDownloadComplete == false) {
            mEdmodoManager.getLearningStyles();
        }

        if (mCareerCategoriesDownloadComplete == false) {
            mEdmodoManager.getCareerCategories();
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed dialogs change nothing, and their request codes are not passed to
        // super either.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request codes are compared by ordinal against ProfileActivity.RequestCode; the
        // edit-click methods start their dialogs with the same enum constants.
        if (requestCode ==
                ProfileActivity.RequestCode.FAVORITE_QUOTE.ordinal()) {
            onEditFavoriteQuoteActivityResult(data);
        } else if (requestCode ==
                ProfileActivity.RequestCode.LEARNING_STYLE.ordinal()) {
            onEditLearningStyleActivityResult(data);
        } else if (requestCode ==
                ProfileActivity.RequestCode.CAREER_GOAL.ordinal()) {
            onEditCareerGoalActivityResult(data);
        } else {
            // Must be in super.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFavoriteQuoteEditButtonClick() {
        // The lock keeps this check consistent with onQuoteSuggestionsDownload and the failure
        // branch of onServiceResponse, which use the same flag under the same lock. For example, a
        // tap before the suggestions arrive sets the flag and shows the wait indicator; the later
        // success hides it and opens the dialog.
        synchronized(this) {
            if (mQuoteSuggestionsDownloadComplete) {
                onFavoriteQuoteEditClick();
            } else{
                mFavoriteQuoteEditButtonPending = true;
                showWaitIndicator();
            }
        }
    }

    @Override
    public void onLearningStyleEditButtonClick(int currentStyleId) {
        // The id is stored before the check so that a deferred launch from
        // onLearningStylesDownload still forwards the style that was current at click time.
        mCurrentLearningStyleId = currentStyleId;
        synchronized(this) {
            if (mLearningStylesDownloadComplete) {
                onLearningStyleEditClick();
            } else {
                mLearningStyleEditButtonPending = true;
                showWaitIndicator();
            }
        }
    }

    @Override
    public void onCareerGoalEditButtonClick() {
        synchronized(this) {
            if (mCareerCategoriesDownloadComplete) {
                onCareerGoalsEditClick();
            } else {
                mCareerGoalEditButtonPending = true;
                showWaitIndicator();
            }
        }
    }

    @Override
    public void onServiceResponse(boolean isSuccess,
                                         ServiceRequestObject requestObj,
                                         Bundle extraValues) {

        ServiceHelper.ServiceAction action = requestObj.getAction();

        // On failure the complete flag stays false; a waiting click is dropped and its wait
        // indicator hidden.
        if (isSuccess == false) {
            LogUtil.e(CLASS, "onServiceResponse() : " + action);
            synchronized(this) {
                boolean wasPending = false;
                switch (action) {
                case ACTION_GET_QUOTE_SUGGESTION:
                    wasPending = mFavoriteQuoteEditButtonPending;
                    mFavoriteQuoteEditButtonPending = false;
                    break;
                case ACTION_GET_LERANING_STYLES:
                    wasPending = mLearningStyleEditButtonPending;
                    mLearningStyleEditButtonPending = false;
                    break;
                case ACTION_GET_CAREER_CATEGORIES:
                    wasPending = mCareerGoalEditButtonPending;
                    mCareerGoalEditButtonPending = false;
                    break;
                default:
                    break;
                }
                // The indicator is hidden only if this action had a waiting click, because only
                // then was it shown for this action.
                if (wasPending) {
                    hideWaitIndicator();
                }
            }
            return;
        }

        switch (action) {
        case ACTION_GET_QUOTE_SUGGESTION:
            onQuoteSuggestionsDownload(extraValues);
            break;
        case ACTION_GET_LERANING_STYLES:
            onLearningStylesDownload(extraValues);
            break;
        case ACTION_GET_CAREER_CATEGORIES:
            onCareerCategoriesDownload(extraValues);
            break;
        default:
            // Successful responses for other actions go to the base class, while failed ones for
            // other actions are only logged above.
            super.onServiceResponse(isSuccess, requestObj, extraValues);
        }
    }

    /**
     * Updates both the stored profile and the visible section, the same two steps the
     * activity-result handlers perform.
     */
    protected void refreshFavoriteQuote(StudentProfileQuote quote) {
        mProfile.setQuote(quote);
        mFavoriteQuoteSection.init(quote);
    }

    protected void refreshLearningStyle(StudentProfileLearningStyle style) {
        mProfile.setStyle(style);
        mLearningStyleSection.init(style);
    }

    protected void refreshCareerGoal(StudentProfileCareerGoals career) {
        mProfile.setCareer(career);
        mCareerGoalSection.init(career);
    }

    private void onQuoteSuggestionsDownload(Bundle extraValues) {
        // The complete flag is set first so a later edit tap opens the dialog directly; the list
        // is read from the "quotes" key of the response extras.
        mQuoteSuggestionsDownloadComplete = true;

        mQuoteSuggestions = extraValues.getParcelableArrayList("quotes");

        synchronized(this) {
            // A tap that waited for this download is served now: the wait indicator comes down and
            // the dialog opens with the list just stored.
            if (mFavoriteQuoteEditButtonPending) {
                hideWaitIndicator();
                onFavoriteQuoteEditClick();
            }
        }
    }

    private void onLearningStylesDownload(Bundle extraValues) {
        mLearningStylesDownloadComplete = true;

        mLearningStyles =
                extraValues.getParcelableArrayList("learning_styles");

        synchronized(this) {
            if (mLearningStyleEditButtonPending) {
                hideWaitIndicator();
                onLearningStyleEditClick();
            }
        }
    }

    private void onCareerCategoriesDownload(Bundle extraValues) {
        mCareerCategoriesDownloadComplete = true;

        mCareerCategories =
                extraValues.getParcelableArrayList("categories");

        synchronized(this) {
            if (mCareerGoalEditButtonPending) {
                hideWaitIndicator();
                onCareerGoalsEditClick();
            }
        }
    }

    /**
     * The launch goes through getParentFragment() with the FAVORITE_QUOTE request code, which
     * onActivityResult matches by ordinal when the result reaches this fragment.
     */
    private void onFavoriteQuoteEditClick() {
        Intent intent =
            new Intent(getActivity(), EditFavoriteQuoteDialogActivity.class);

        intent.putExtra("argKeyQuoteSuggestions",
                        mQuoteSuggestions);

        ActivityUtil.startActivityForResult(getParentFragment(),
                                            intent,
                                            ProfileActivity.RequestCode.
                                                FAVORITE_QUOTE);
    }

    private void onLearningStyleEditClick() {
        Intent intent =
            new Intent(getActivity(),EditLearningStyleDialogActivity.class);

        intent.putExtra("stylesKey",
                        mLearningStyles);

        // -1 is sent when the section has not yet reported a style id.
        intent.putExtra("currentStyleIdKey",
                        mCurrentLearningStyleId);

        ActivityUtil.startActivityForResult(getParentFragment(),
                                            intent,
                                            ProfileActivity.RequestCode.
                                                LEARNING_STYLE);
    }

    private void onCareerGoalsEditClick() {
        Intent intent =
                new Intent(getActivity(), EditCareerGoalDialogActivity.class);

        intent.putExtra("categoriesKey",
                        mCareerCategories);

        ActivityUtil.startActivityForResult(getParentFragment(),
                                            intent,
                                            ProfileActivity.RequestCode.
                                                CAREER_GOAL);
    }

    private void onEditFavoriteQuoteActivityResult(Intent data) {
        StudentProfileQuote quote =
                (StudentProfileQuote) data.getParcelableExtra(
                        "resultKeySelectedQuote");

        // The update needs both a returned quote and a profile; the confirmation toast is shown
        // whether or not the update happened.
        if (quote != null && mProfile != null) {
            mProfile.setQuote(quote);
            mFavoriteQuoteSection.init(quote);
        }

        ToastUtil.showShort(R.string.favorite_quote_updated);
    }

    private void onEditLearningStyleActivityResult(Intent data) {
        StudentProfileLearningStyle learningStyle =
            (StudentProfileLearningStyle) data.getParcelableExtra(
                    "learningStyleResultKey");

        if (learningStyle != null && mProfile != null) {
            mProfile.setStyle(learningStyle);
            mLearningStyleSection.init(learningStyle);
        }

        ToastUtil.showShort(R.string.learning_style_updated);
    }

    private void onEditCareerGoalActivityResult(Intent data) {
        StudentProfileCareerGoals careerGoals =
            (StudentProfileCareerGoals) data.getParcelableExtra(
                        "resultKeyCareerGoal");

        if (careerGoals != null && mProfile != null) {
            mProfile.setCareer(careerGoals);
            mCareerGoalSection.init(careerGoals);
        }

        ToastUtil.showShort(R.string.career_goal_updated);
    }
}
