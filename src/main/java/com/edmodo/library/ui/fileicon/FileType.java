/*
 * Marker annotation with no elements, kept at runtime so reflection can see it.
 */
package com.edmodo.library.ui.fileicon;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FileType {

}
