/*
 * Drives the editor host's busy state around a background task. showProgress blanks the image,
 * paints the host white and adds a progress bar that shows only after 200 ms. onResult, given true
 * and a live bitmap, removes the bar, shows the bitmap and clears the background 300 ms later.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

public final class ProgressTask extends AsyncCallbackBase {
   public final EditorHost host;

   @Override
   public final void onResult(Object result) {
      Boolean b = (Boolean) result;
      if (b != null && b) {
         EditorHost view = this.host;
         Bitmap bitmap = view.bitmap;
         // A null or recycled bitmap leaves the spinner and white background in place.
         if (bitmap == null || bitmap.isRecycled()) {
            return;
         }

         view.removeView((View)view.busyIndicator);
         view.busyIndicator = null;
         view.imageView.setImageBitmap(view.bitmap);
         view.imageView.invalidate();
         view.imageView.postDelayed((Runnable)(new DelayedBackgroundReset(this)), 300L);
      }

   }

   @Override
   public final void showProgress() {
      EditorHost view = this.host;
      // -1 is opaque white as an ARGB int.
      view.setBackgroundColor(-1);
      view.imageView.setImageBitmap((Bitmap)null);
      view.imageView.invalidate();
      // Only one indicator is ever added; a repeat call while one exists just blanks the image
      // again.
      if (view.busyIndicator == null) {
         view.busyIndicator = new ProgressBar(view.context);
         view.busyIndicator.setIndeterminate(true);
         view.busyIndicator.setBackgroundColor(0);
         view.addView((View)view.busyIndicator);
         // It starts invisible and is revealed after 200 ms. The null check covers the case where
         // onResult has already removed it.
         view.busyIndicator.setVisibility(View.INVISIBLE);
         view.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
               View indicator = ProgressTask.this.host.busyIndicator;
               if (indicator != null) {
                  indicator.setVisibility(View.VISIBLE);
               }

            }
         }, 200L);
      }

   }

   public ProgressTask(EditorHost host, Task task) {
      super(task);
      this.host = host;
   }
}
