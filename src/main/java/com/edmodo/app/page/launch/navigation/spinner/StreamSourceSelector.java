package com.edmodo.app.page.launch.navigation.spinner;

import com.edmodo.app.model.datastructure.ParentStreamSource;

/**
 * Implemented by anything that can report the current parent stream source.
 */
public interface StreamSourceSelector {

    /**
     * Returns the currently selected stream source
     *
     * @return the stream source which the user currently selected
     */
    public ParentStreamSource getSelectedStreamSource();
}
