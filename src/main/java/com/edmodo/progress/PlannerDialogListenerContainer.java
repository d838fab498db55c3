package com.edmodo.progress;

import com.edmodo.app.model.datastructure.planner.GenericClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A container which stores the listener implemented by the Activity that
 * starts a planner dialog, and proxies the calls of the methods defined in
 * PlannerDialogListener.
 */
public class PlannerDialogListenerContainer {

    /**
     * Single shared instance created lazily on first use, with no locking, so it assumes calls
     * from the main thread.
     */
    private static PlannerDialogListenerContainer sInstance;
    private PlannerDialogListener mListener;

    public static PlannerDialogListenerContainer getInstance() {
        if (sInstance == null) {
            sInstance = new PlannerDialogListenerContainer();
        }
        return sInstance;
    }

    /**
     * Only one listener is held; setting a new one replaces the previous, and null clears it.
     */
    public void setListener(PlannerDialogListener listener) {
        mListener = listener;
    }

    public void notifyRadioButtonChecked(String option) {
        // Throws if no listener has been set, so the starting activity must register one first.
        mListener.onRadioButtonChecked(option);
    }

    public void notifyRadioButtonChecked(ArrayList<String> optionList, HashMap<String, GenericClass> optionMap, String checked) {
        mListener.onRadioButtonChecked(optionList, optionMap, checked);
    }

    /**
     * Interface for the listener of PlannerDialog actions.
     */
    public interface PlannerDialogListener {
        void onRadioButtonChecked(String option);

        void onRadioButtonChecked(ArrayList<String> optionList, HashMap<String, GenericClass> optionMap, String checked);
    }
}
