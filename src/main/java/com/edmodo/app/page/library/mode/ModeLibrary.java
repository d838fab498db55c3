/*
 * Plain library mode that keeps every base behaviour except that the floating action menu is
 * always shown, whatever the editing state.
 */
package com.edmodo.app.page.library.mode;

import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment;

public class ModeLibrary extends ModeEdmodoLibrary {

    final EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.LIBRARY;

    public ModeLibrary(EdmodoLibraryFragment library) {
        super(library);
    }

    @Override
    public EdmodoLibraryFragment.Type getType() {
        return this.type;
    }

    @Override
    public void toggleFloatingActionMenu() {
        attach.showFloatingActionMenu();
    }
}
