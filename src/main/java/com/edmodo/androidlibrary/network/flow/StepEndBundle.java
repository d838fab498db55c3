/*
 * Marker step that closes a bundle and bounds the callback lookahead.
 */
package com.edmodo.androidlibrary.network.flow;

enum StepEndBundle implements Step {
    INSTANCE;
}
