package com.edmodo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.seltadex.edmodo.R;

import java.util.Random;

/**
 * A ImageView that randomly displays a certain drawable background depending
 * on the current device orientation.
 * Each time setRandomBgDrawable is called, a it can generate a different
 * background drawable from the set of background drawables.
 *
 */
public class LoginBackgroundImageView extends ImageView
{
    @SuppressWarnings("rawtypes")
    private static final Class        CLASS                = LoginBackgroundImageView.class;

    /**
     * Portrait and landscape arrays are paired by index and must stay the same length, since
     * getNumberOfBgDrawables only reads the portrait array.
     */
    private static final int[]        PORTRAIT_DRAWABLES_RES  = new int[]
    {
        R.drawable.bkg_login_portrait0,
        R.drawable.bkg_login_portrait1,
        R.drawable.bkg_login_portrait2
    };
    private static final int[]        LANDSCAPE_DRAWABLES_RES = new int[]
    { 
        R.drawable.bkg_login_landscape0,
        R.drawable.bkg_login_landscape1,
        R.drawable.bkg_login_landscape2
    };

    public LoginBackgroundImageView(Context context)
    {
        super(context);
    }

    public LoginBackgroundImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LoginBackgroundImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public int getNumberOfBgDrawables()
    {
        // Can assume portrait and landscape bg array are the same length
        return PORTRAIT_DRAWABLES_RES.length;
    }

    public int setRandomBgDrawable()
    {
        // Randomly pick a background drawable to use
        final Random ran = new Random();
        // The result lies in 0 to length-1, so it is always accepted by setBgDrawable.
        final int index = ran.nextInt(getNumberOfBgDrawables());

        setBgDrawable(index);

        // The index is returned so the caller can apply the same background again, e.g. after a
        // rotation.
        return index;
    }

    public void setBgDrawable(int index)
    {
        // An out-of-range index is only logged, and the current image stays as it is.
        if(index >= 0 && index < getNumberOfBgDrawables())
        {
            // Any orientation that is not portrait, including undefined, uses the landscape image.
            if(DeviceUtil.isOrientationPortrait())
            {
                setImageResource(PORTRAIT_DRAWABLES_RES[index]);
            }
            else
            {
                setImageResource(LANDSCAPE_DRAWABLES_RES[index]);
            }
        }
        else
        {
            LogUtil.e(CLASS, "index must be within 0 to " + (getNumberOfBgDrawables() - 1));
        }
    }
}
