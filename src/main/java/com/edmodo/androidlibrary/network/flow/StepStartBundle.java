/*
 * Marker step: the requests that follow, up to StepEndBundle, form one bundle.
 */
package com.edmodo.androidlibrary.network.flow;

enum StepStartBundle implements Step {
    INSTANCE;
}
