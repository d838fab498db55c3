/*
 * Mode for the user's own library, reported as LIBRARY. It keeps the base behaviour except that
 * the floating action menu is always shown.
 */
package com.edmodo.library.edmodo;

class ModeLibrary extends ModeEdmodoLibrary
{
    final EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.LIBRARY;

    ModeLibrary(EdmodoLibraryFragment fragment)
    {
        super(fragment);
    }

    @Override
    public EdmodoLibraryFragment.Type getType()
    {
        return type;
    }

    @Override
    void toggleFloatingActionMenu()
    {
        attach.showFloatingActionMenu();
    }
}
