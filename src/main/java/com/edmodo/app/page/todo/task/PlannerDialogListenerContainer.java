/*
 * Lazily created, process-wide holder that forwards radio-button selection events from a planner
 * dialog to a single registered listener. Both notify overloads call mListener directly, so
 * setListener must run before any notification, or a NullPointerException is thrown.
 */
package com.edmodo.app.page.todo.task;

import com.edmodo.app.model.datastructure.planner.GenericClass;

import java.util.ArrayList;
import java.util.HashMap;

public class PlannerDialogListenerContainer {

    private static PlannerDialogListenerContainer sInstance = null;
    private PlannerDialogListener mListener;

    public static PlannerDialogListenerContainer getInstance() {
        if (sInstance == null) {
            sInstance = new PlannerDialogListenerContainer();
        }
        return sInstance;
    }

    /**
     * Replaces any earlier listener, because only one receives events at a time.
     */
    public void setListener(PlannerDialogListener listener) {
        mListener = listener;
    }

    public void notifyRadioButtonChecked(String tag) {
        mListener.onRadioButtonChecked(tag);
    }

    public void notifyRadioButtonChecked(ArrayList<String> classOrder,
            HashMap<String, GenericClass> selectedClasses, String tag) {
        mListener.onRadioButtonChecked(classOrder, selectedClasses, tag);
    }

    public interface PlannerDialogListener {

        void onRadioButtonChecked(String tag);

        void onRadioButtonChecked(ArrayList<String> classOrder,
                HashMap<String, GenericClass> selectedClasses, String tag);
    }
}
