/*
 * Base fragment that inflates a layout supplied by a subclass, finds the logo image and attaches
 * one shared focus listener to every EditText the subclass returns. On any focus change the
 * listener checks the whole list again. If any field holds focus and the logo is visible, it fades
 * the logo out over 500 ms and marks it GONE when the fade ends. If no field holds focus and the
 * logo is GONE, it fades the logo back in and marks it VISIBLE. onCreateView calls
 * initEditTextReferences before getListOfEditTexts, so subclasses can fill their references first
 * and then return them.
 */
package com.edmodo.authenticate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import com.edmodo.BaseFragment;
import com.edmodo.animation.AnimationUtil;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Base fragment that fades out its logo while any of its EditTexts has focus
 * and fades it back in once none of them has focus.
 */
public abstract class LogoFragment extends BaseFragment
{
    // ////////////////////////////////////////////////////////////////////////
    // Fields
    // ////////////////////////////////////////////////////////////////////////

    private ImageView mLogoImageView;

    // ////////////////////////////////////////////////////////////////////////
    // Methods
    // ////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(getLayoutResId(), container, false);

        // The layout from getLayoutResId must contain a view with id imageview_logo that is an
        // ImageView, since this cast and all later logo animations depend on it.
        mLogoImageView = (ImageView) view.findViewById(R.id.imageview_logo);

        // This must run before getListOfEditTexts so the subclass has its references ready. The
        // list is captured once as final, so fields added later never get the listener.
        initEditTextReferences(view);
        final List<EditText> listOfEditTexts = getListOfEditTexts();

        // One listener instance is shared by all fields. It ignores v and hasFocus and checks
        // every field instead, so when focus moves from one field to another the logo stays
        // hidden.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                boolean anyEditTextHasFocus = false;
                // The loop checks the whole list rather than stopping at the first hit. An empty
                // list leaves the flag false, so the logo is shown.
                for (int i = 0; i < listOfEditTexts.size(); i++)
                {
                    EditText currentEditText = listOfEditTexts.get(i);
                    if (currentEditText.hasFocus())
                    {
                        anyEditTextHasFocus = true;
                    }
                }

                if (anyEditTextHasFocus)
                {
                    // Hide the logo
                    Animation.AnimationListener animListener = new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            // GONE is set only when the fade finishes, so the view still reports
                            // VISIBLE while the fade is running.
                            mLogoImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }
                    };

                    // The fade starts only from VISIBLE, so moving focus between fields while the
                    // logo is already hidden starts no new animation.
                    if (mLogoImageView.getVisibility() == View.VISIBLE)
                    {
                        // No start delay (0 ms) and a duration of 500 ms, the same values the
                        // fade-in uses.
                        AnimationUtil.fadeOutView(getActivity(), mLogoImageView, 0L, 500L, animListener);
                    }
                }
                else
                {
                    // Show the logo
                    Animation.AnimationListener animListener = new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            mLogoImageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }
                    };

                    // The fade-in starts only from GONE, so a logo that is already showing is not
                    // animated again.
                    if (mLogoImageView.getVisibility() == View.GONE)
                    {
                        AnimationUtil.fadeInView(getActivity(), mLogoImageView, 0L, 500L, animListener);
                    }
                }
            }
        };

        // setOnFocusChangeListener keeps a single listener, so this replaces any focus listener a
        // field already had.
        for (int i = 0; i < listOfEditTexts.size(); i++)
        {
            EditText currentEditText = listOfEditTexts.get(i);
            currentEditText.setOnFocusChangeListener(onFocusChangeListener);
        }

        return view;
    }

    /**
     * Return the layout resource ID
     * 
     * @return Layout resource ID
     */
    protected abstract int getLayoutResId();

    /**
     * Initialize all EditText references
     * 
     * @param view Root View to find all EditText references
     */
    protected abstract void initEditTextReferences(View view);

    /**
     * Sub-classes must return a list of EditText references. Returned references must be pulled from initEditTextReferences
     * 
     * @return List of EditText references
     */
    protected abstract List<EditText> getListOfEditTexts();
}
