/*
 * Resolves a color resource ID into a ColorStateList for a context's resources and theme. It
 * checks a shared cache first, then inflates XML color selectors itself and caches them, and
 * finally hands anything else to the framework loader. The cache map, its lock and the
 * thread-local TypedValue all live in ColorResourceCompat, so every caller shares them. Drawables
 * are resolved separately through the AppCompat ResourceManagerInternal, a restricted API, hence
 * the lint suppression.
 */
package app.colorres;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;

import app.compat.ColorCompat;
import app.rescompat.ColorResourceCompat;
import app.rescompat.ColorXmlInflater;

@SuppressLint({"RestrictedAPI"})
public final class ColorResources {

    public static ColorStateList loadColorStateList(Context context, int i) {
        // Read only for its side effect of loading ColorCompat.
        Object objects = ColorCompat.lock;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateList colorStateList = null;

        // Cache entries are grouped per Resources/Theme pair; within a group the sparse array is
        // keyed by resource ID.
        ColorResourceCompat.CacheKey key = new ColorResourceCompat.CacheKey(resources, theme);
        Object object = ColorResourceCompat.cacheLock;
        synchronized (object) {
            SparseArray<ColorResourceCompat.CacheEntry> sparseArray = ColorResourceCompat.cache.get(key);
            ColorResourceCompat.CacheEntry entry = null;
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorResourceCompat.CacheEntry cached = sparseArray.get(i);
                if (cached != null) {
                    // An entry is reused only if it was stored with the same theme: a null theme
                    // matches a stored hash of 0, otherwise the hashes must be equal. A mismatch
                    // or a changed configuration evicts the entry so it is rebuilt below.
                    boolean colorCacheHasTheme = theme == null && cached.themeHash == 0 || theme != null && cached.themeHash == theme.hashCode();
                    if (cached.configuration.equals(resources.getConfiguration()) && colorCacheHasTheme) {
                        entry = cached;
                    } else {
                        sparseArray.remove(i);
                    }
                }
            }
            if (entry != null) {
                colorStateList = entry.value;
            }
            if (colorStateList != null) {
                return colorStateList;
            }
        }

        // One TypedValue per thread is reused across calls, so no lock is held while the value is
        // resolved.
        ThreadLocal<TypedValue> threadLocal = ColorResourceCompat.typedValueHolder;
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(i, typedValue, true);
        int type = typedValue.type;
        boolean isColorInt = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT;
        // Plain color ints are not inflated or cached here; they and any failed inflation fall
        // through to the framework loader.
        if (!isColorInt) {
            XmlResourceParser xml = resources.getXml(i);
            try {
                colorStateList = ColorXmlInflater.inflate(resources, xml, theme);
            } catch (Exception e) {
                colorStateList = null;
            }
        }

        if (colorStateList != null) {
            ColorResourceCompat.addToCache(key, i, colorStateList, theme);
            return colorStateList;
        }

        return ColorResourceCompat.FrameworkLoader.getColorStateList(resources, i, theme);
    }

    public static Drawable loadDrawable(Context context, int i) {
        int resId = i;
        ResourceManagerInternal manager = ResourceManagerInternal.get();
        Drawable drawable = manager.getDrawable(context, resId);
        return drawable;
    }
}
