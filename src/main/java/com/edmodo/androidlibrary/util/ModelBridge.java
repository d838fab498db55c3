package com.edmodo.androidlibrary.util;

import androidx.annotation.Nullable;

import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Carries data between the library's models (com.edmodo.androidlibrary.datastructure) and the
 * app's models of the same name (com.edmodo.app.model.datastructure), where a screen of the library
 * meets a helper or a model of the app. Both describe the same server data under the same JSON
 * names, so a model is converted through its JSON form. Data that can't be converted gives null.
 */
public final class ModelBridge {

    private static final String LIBRARY_MODELS = "com.edmodo.androidlibrary.datastructure.";
    private static final String APP_MODELS = "com.edmodo.app.model.datastructure.";

    private ModelBridge() {
    }

    /**
     * The model as an instance of {@code type} (itself when it already is one), or null.
     */
    @Nullable
    public static <T> T convert(@Nullable Object model, Class<T> type) {
        if (model == null) {
            return null;
        }
        if (type.isInstance(model)) {
            return type.cast(model);
        }
        try {
            return JsonUtil.INSTANCE.getMapper().convertValue(model, type);
        } catch (IllegalArgumentException e) {
            LogUtil.w(e);
            return null;
        }
    }

    /**
     * Each model of the list as an instance of {@code type}; the ones that can't be converted are
     * left out.
     */
    public static <T> List<T> convertList(@Nullable List<?> models, Class<T> type) {
        if (models == null) {
            return Collections.emptyList();
        }
        List<T> result = new ArrayList<>(models.size());
        for (Object model : models) {
            T converted = convert(model, type);
            if (converted != null) {
                result.add(converted);
            }
        }
        return result;
    }

    /**
     * The app's model of the same kind as the library's {@code model} (e.g. a library File as the
     * app's File), or null when the app has no model of that name.
     */
    @Nullable
    public static com.edmodo.app.model.datastructure.Attachable toAppAttachable(@Nullable Object model) {
        if (model instanceof com.edmodo.app.model.datastructure.Attachable) {
            return (com.edmodo.app.model.datastructure.Attachable) model;
        }
        Class<?> type = counterpart(model, LIBRARY_MODELS, APP_MODELS);
        Object converted = type == null ? null : convert(model, type);
        return converted instanceof com.edmodo.app.model.datastructure.Attachable
                ? (com.edmodo.app.model.datastructure.Attachable) converted : null;
    }

    /**
     * The library's model of the same kind as the app's {@code model}, or null when the library has
     * no model of that name.
     */
    @Nullable
    public static com.edmodo.androidlibrary.datastructure.Attachable toLibraryAttachable(@Nullable Object model) {
        if (model instanceof com.edmodo.androidlibrary.datastructure.Attachable) {
            return (com.edmodo.androidlibrary.datastructure.Attachable) model;
        }
        Class<?> type = counterpart(model, APP_MODELS, LIBRARY_MODELS);
        Object converted = type == null ? null : convert(model, type);
        return converted instanceof com.edmodo.androidlibrary.datastructure.Attachable
                ? (com.edmodo.androidlibrary.datastructure.Attachable) converted : null;
    }

    /**
     * The library's models of the same kind as the app's {@code models}; the ones the library has no
     * model for are left out.
     */
    public static List<com.edmodo.androidlibrary.datastructure.Attachable> toLibraryAttachableList(
            @Nullable List<?> models) {
        if (models == null) {
            return Collections.emptyList();
        }
        List<com.edmodo.androidlibrary.datastructure.Attachable> result = new ArrayList<>(models.size());
        for (Object model : models) {
            com.edmodo.androidlibrary.datastructure.Attachable converted = toLibraryAttachable(model);
            if (converted != null) {
                result.add(converted);
            }
        }
        return result;
    }

    @Nullable
    private static Class<?> counterpart(@Nullable Object model, String fromPackage, String toPackage) {
        if (model == null || !model.getClass().getName().startsWith(fromPackage)) {
            return null;
        }
        try {
            return Class.forName(toPackage + model.getClass().getName().substring(fromPackage.length()));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
