/*
 * Holds a private tasks path template, visible only inside this file.
 */
@file:JvmName("DeleteTaskRequestKt")

package com.edmodo.app.model.network.delete

private const val API_NAME = "tasks/%s"
