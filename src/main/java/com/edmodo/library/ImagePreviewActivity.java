/*
 * Reuses the shared item image preview screen unchanged for the library.
 */
package com.edmodo.library;

import com.edmodo.EdmodoItemImagePreviewActivity;

public class ImagePreviewActivity extends EdmodoItemImagePreviewActivity {
}
