/*
 * Image preview screen for the gradebook that takes all its behaviour from
 * EdmodoItemImagePreviewActivity.
 */
package com.edmodo.gradebook;

import com.edmodo.EdmodoItemImagePreviewActivity;

public class ImagePreviewActivity extends EdmodoItemImagePreviewActivity {}
