package com.edmodo.library.ui.richtext.span;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述ImageSpan的对齐方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ImageAlign {
}
