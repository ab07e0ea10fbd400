/*
 * Builds a read-only map from the Bundle and Intent classes to formatter objects, once, when the
 * class is initialized.
 */
package app.logging;

import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import bundleformat.BundleFormatter;
import intentformat.IntentFormatter;

public final class TypeAdapterRegistry {

  public static final Map<Class<?>, Object> TYPE_ADAPTERS;

  static {
    final Map<Class<?>, Object> typeAdapters = new HashMap<>();
    typeAdapters.put(Bundle.class, new BundleFormatter(0));
    typeAdapters.put(Intent.class, new IntentFormatter());
    // The wrapper makes any later put or remove throw UnsupportedOperationException, so the two
    // entries stay fixed.
    TYPE_ADAPTERS = Collections.unmodifiableMap(typeAdapters);
  }
}
