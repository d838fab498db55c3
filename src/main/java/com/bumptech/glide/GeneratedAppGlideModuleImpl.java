package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.edmodo.library.ui.util.glide.EdmLaTeXModule;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app (it does not run in this build): the
 * modules its indexers name, here {@link EdmLaTeXModule}, registered when Glide starts.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    new EdmLaTeXModule().registerComponents(context, glide, registry);
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
