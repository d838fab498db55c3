package com.edmodo.app.model.datastructure.stream

import androidx.annotation.IntDef

/**
 * The load state of a [NativeAd]: one of NativeAd.STATUS_INIT, STATUS_LOADING,
 * STATUS_LOAD_SUCCESS or STATUS_LOAD_FAIL.
 */
@IntDef(NativeAd.STATUS_INIT, NativeAd.STATUS_LOADING, NativeAd.STATUS_LOAD_SUCCESS, NativeAd.STATUS_LOAD_FAIL)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class NativeAdLoadStatus
