package com.bumptech.glide.annotation.compiler;

/**
 * Index class that lets Glide's annotation processor discover EdmLaTeXModule from the
 * application module, so that its Glide extensions can be generated there.
 */
public class GlideIndexer_GlideModule_com_edmodo_library_ui_util_glide_EdmLaTeXModule {
}
