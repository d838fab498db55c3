package com.edmodo.library.ui.uitableview.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注解用于获取获取 Activity/Fragment 的配置的 EdmUITableView 的属性
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EdmUITableViewStyle {
}
