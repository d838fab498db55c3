package com.edmodo.androidlibrary.bridge;

/**
 * Interface Module Bridge is used for triggering methods which is in module but is supposed to be
 * called from other modules.
 */
public interface IBridge {
}
