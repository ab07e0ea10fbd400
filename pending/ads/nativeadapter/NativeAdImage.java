/*
 * Immutable holder that meets the AdImage contract with a drawable, its source URI and a scale
 * factor. All three are fixed at construction and returned unchanged by the overridden getters.
 */
package ads.nativeadapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import formats.AdImage;

public final class NativeAdImage extends AdImage {
    public final Drawable drawable;
    public final double scale;
    public final Uri uri;

    public NativeAdImage(Drawable drawable, Uri uri, double scale) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }
}
