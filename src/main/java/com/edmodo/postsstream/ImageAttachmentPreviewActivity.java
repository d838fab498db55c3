/*
 * Adds nothing; every behavior is inherited from its image preview superclass.
 */
package com.edmodo.postsstream;

import com.edmodo.EdmodoItemImagePreviewActivity;

public class ImageAttachmentPreviewActivity extends EdmodoItemImagePreviewActivity {
}
