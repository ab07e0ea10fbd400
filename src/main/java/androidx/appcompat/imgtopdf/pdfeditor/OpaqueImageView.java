/*
 * Image view that always reports itself opaque, letting the view system skip drawing whatever lies
 * behind it.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public final class OpaqueImageView extends AppCompatImageView {
   @Override
   public final boolean isOpaque() {
      return true;
   }

   public OpaqueImageView(Context context) {
      super(context, null);
   }
}
